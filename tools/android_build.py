#!/usr/bin/env python3
"""Build step for the Android side under Maven (no Android SDK, no AGP).

Unpacks the AARs that Maven copied (classes into target/classes, test-only AARs into
target/test-classes), rewrites copies of their resources and the app's for Debian's
aapt v1 (framework API 29), links them into a resource APK, writes the app's R, one R
per library package from its own R.txt, and Robolectric's test_config.properties.
Usage: android_build.py <project dir> <target dir>
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
base, target = sys.argv[1], sys.argv[2]
work = os.path.join(target, 'android')
shutil.rmtree(work, ignore_errors=True)
os.makedirs(work)


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/([A-Za-z0-9_]+)', out))


FW_ATTRS = framework_attrs()
LOCAL_ATTRS = {}   # android_X -> format, for attrs the API 29 framework lacks
DEFINED, REFERENCED = set(), set()


def unpack(aar_dir, classes_out):
    libs = []
    if not os.path.isdir(aar_dir):
        return libs
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar'):
            continue
        dest = os.path.join(work, 'aar', name[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
            z.extractall(dest)
        for jar in ['classes.jar'] + ['libs/' + j for j in (os.listdir(os.path.join(dest, 'libs')) if os.path.isdir(os.path.join(dest, 'libs')) else [])]:
            path = os.path.join(dest, jar)
            if os.path.exists(path):
                with zipfile.ZipFile(path) as z:
                    for entry in z.namelist():
                        if not entry.endswith('/') and not entry.startswith('META-INF/versions/'):
                            z.extract(entry, classes_out)
        libs.append(dest)
    return libs


def version_of(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def rewrite_values(text, macros):
    text = re.sub(r'<overlayable\b.*?</overlayable>', '', text, flags=re.S)
    text = re.sub(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', '', text, flags=re.S)
    for name, value in macros.items():
        text = text.replace('@macro/' + name, value)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)

    def styleable(m):
        seen, parts = set(), []
        for a in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), flags=re.S):
            attr = a.group(0)
            name = re.search(r'name="([^"]+)"', attr).group(1)
            if name.startswith('android:'):
                short = name[8:]
                if short not in FW_ATTRS:
                    fmt = re.search(r'format="([^"]+)"', attr)
                    LOCAL_ATTRS.setdefault('android_' + short, fmt.group(1) if fmt else None)
                    name = 'android_' + short
                    attr = '<attr name="%s"/>' % name
                else:
                    attr = '<attr name="%s"/>' % name
            elif '>' in attr[:-2] and 'format=' not in attr and '<enum' not in attr and '<flag' not in attr or attr.endswith('/>') and 'format=' not in attr:
                REFERENCED.add(name)
            else:
                DEFINED.add(name)
            if name in seen:
                continue
            seen.add(name)
            parts.append(attr)
        return m.group(1) + '\n'.join(parts) + '</declare-styleable>'
    for a in re.finditer(r'<attr\b([^>]*?)(/?)>(\s*<(?:enum|flag))?', text):
        name = re.search(r'name="([^"]+)"', a.group(1))
        if name and ('format=' in a.group(1) or a.group(3)):
            DEFINED.add(name.group(1))
    text = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)

    def style_item(m):
        return '' if m.group(1) not in FW_ATTRS else m.group(0)
    text = re.sub(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>', style_item, text, flags=re.S)
    text = re.sub(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*/>', style_item, text)
    return text


def rewrite_xml(text, macros):
    for name, value in macros.items():
        text = text.replace('@macro/' + name, value)
    text = re.sub(r'"@id/', '"@+id/', text)

    def attr(m):
        return '' if m.group(1) not in FW_ATTRS else m.group(0)
    text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', attr, text)
    return text


def copy_res(src, dest, nav_items):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(src, folder)):
                t = open(os.path.join(src, folder, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', t, flags=re.S):
                    macros[m.group(1)] = m.group(2).strip()
    for _ in range(5):
        for name, value in macros.items():
            if value.startswith('@macro/'):
                macros[name] = macros.get(value[7:], value)
    for folder in sorted(os.listdir(src)):
        if version_of(folder) > 29:
            continue
        out_folder = 'xml' if folder == 'navigation' else folder
        os.makedirs(os.path.join(dest, out_folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dest, out_folder, f)
            if not f.endswith('.xml'):
                shutil.copy(s, d)
                continue
            t = open(s, encoding='utf-8').read()
            t = rewrite_values(t, macros) if folder.startswith('values') else rewrite_xml(t, macros)
            open(d, 'w', encoding='utf-8').write(t)
            if folder == 'navigation':
                nav_items.append(f[:-4])


def merge_manifests(app_manifest, libs, package):
    """What AGP's manifest merger does for the components: each library's <application> children
    join the app's (same-named ones merged by their children), with ${applicationId} filled in."""
    ns = 'http://schemas.android.com/apk/res/android'
    tools = 'http://schemas.android.com/tools'
    ET.register_namespace('android', ns)
    tree = ET.parse(app_manifest)
    app = tree.getroot().find('application')
    key = lambda e: (e.tag, e.get('{%s}name' % ns))
    index = {key(e): e for e in app}
    for lib in libs:
        lib_app = ET.parse(os.path.join(lib, 'AndroidManifest.xml')).getroot().find('application')
        if lib_app is None:
            continue
        for e in lib_app:
            if not isinstance(e.tag, str):
                continue
            for el in e.iter():
                for a in list(el.attrib):
                    if a.startswith('{%s}' % tools):
                        del el.attrib[a]
                    else:
                        el.set(a, el.get(a).replace('${applicationId}', package))
            if key(e) in index:
                known = {key(c) for c in index[key(e)]}
                for c in e:
                    if key(c) not in known:
                        index[key(e)].append(c)
            else:
                app.append(e)
                index[key(e)] = e
    out = os.path.join(work, 'AndroidManifest.xml')
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


def main():
    libs = unpack(os.path.join(target, 'aars'), os.path.join(target, 'classes'))
    main_names = {os.path.basename(l) for l in libs}
    test_dir = os.path.join(target, 'test-aars')
    if os.path.isdir(test_dir):
        tmp = os.path.join(work, 'test-only')
        os.makedirs(tmp, exist_ok=True)
        for name in os.listdir(test_dir):
            if name[:-4] not in main_names:
                shutil.copy(os.path.join(test_dir, name), tmp)
        unpack(tmp, os.path.join(target, 'test-classes'))

    res_dirs, nav = [], []
    app_res = os.path.join(work, 'res', 'app')
    copy_res(os.path.join(base, 'src/main/res'), app_res, nav)
    res_dirs.append(app_res)
    lib_packages = []
    for lib in libs:
        manifest = open(os.path.join(lib, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if os.path.exists(os.path.join(lib, 'R.txt')):
            lib_packages.append((package, os.path.join(lib, 'R.txt')))
        if os.path.isdir(os.path.join(lib, 'res')) and os.listdir(os.path.join(lib, 'res')):
            dest = os.path.join(work, 'res', os.path.basename(lib))
            copy_res(os.path.join(lib, 'res'), dest, [])
            res_dirs.append(dest)
    values = os.path.join(app_res, 'values')
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, 'zz_build_generated.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for name, fmt in sorted(LOCAL_ATTRS.items()):
            f.write('  <attr name="%s" format="%s"/>\n' % (name, fmt or 'reference|string|color|dimension|float|integer|boolean'))
        for name in sorted(REFERENCED - DEFINED):
            f.write('  <attr name="%s" format="reference|string|color|dimension|float|integer|boolean"/>\n' % name)
        for g in nav:
            f.write('  <item type="navigation" name="%s">@xml/%s</item>\n' % (g, g))
        f.write('</resources>\n')

    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'app.ap_')
    assets = os.path.join(base, 'src/main/assets')
    app_package = re.search(r'package="([^"]+)"', open(os.path.join(base, 'src/main/AndroidManifest.xml')).read()).group(1)
    merged = merge_manifests(os.path.join(base, 'src/main/AndroidManifest.xml'), libs, app_package)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--extra-packages', 'com.dalvolin.sdk', '-J', gen, '--output-text-symbols', work,
           '-M', merged, '-I', FRAMEWORK, '-F', apk]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in res_dirs:
        cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(1)

    symbols = {}
    for line in open(os.path.join(work, 'R.txt'), encoding='utf-8'):
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        symbols[(typ, name)] = (kind, value)
    app_package = re.search(r'package="([^"]+)"', open(os.path.join(base, 'src/main/AndroidManifest.xml')).read()).group(1)
    done = {app_package}
    for package, rtxt in lib_packages:
        if package in done:
            continue
        done.add(package)
        types = {}
        for line in open(rtxt, encoding='utf-8'):
            parts = line.rstrip('\n').split(' ', 3)
            if len(parts) < 4:
                continue
            kind, typ, name, value = parts
            kind, value = symbols.get((typ, name), (kind, value))
            types.setdefault(typ, []).append((kind, name, value))
        path = os.path.join(gen, *package.split('.'))
        os.makedirs(path, exist_ok=True)
        with open(os.path.join(path, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('package %s;\n\npublic final class R {\n' % package)
            for typ, entries in types.items():
                f.write('  public static final class %s {\n' % typ)
                for kind, name, value in entries:
                    f.write('    public static final %s %s = %s;\n' % (kind, name, value))
                f.write('  }\n')
            f.write('}\n')

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.abspath(merged))
        f.write('android_resource_apk=%s\n' % os.path.abspath(apk))
        f.write('android_custom_package=%s\n' % app_package)


main()
