/*
 * Small Context helpers for toasts, the clipboard, sharing, reading assets, language-bound
 * contexts, the widget launch intent and the Arabic font list. Most entry points are aliases that
 * forward to one implementation, so a change to that implementation reaches every alias.
 */
package com.dalvolin.utils

import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import com.dalvolin.BaseApplication
import com.dalvolin.R
import com.dalvolin.views.splash.SplashActivity
import java.util.Locale

// Toasts: extension and function forms, as the callers use both.

fun Context.toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
/**
 * The extension above also compiles to a static toast(Context, String), so this form needs a
 * different JVM name to avoid a clash.
 */
@JvmName("toastOf")
fun toast(context: Context, message: String) = context.toast(message)
fun Context.showToast(message: String) = toast(message)
@JvmName("showToastOf")
fun showToast(context: Context, message: String) = context.toast(message)

fun Context.copyToClipboard(text: String) {
    // The cast throws if the service is missing.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
}

@JvmName("copyToClipboardOf")
fun copyToClipboard(context: Context, text: String) = context.copyToClipboard(text)
fun Context.copyText(text: String) = copyToClipboard(text)

/** Opens the system share sheet with [text]. */
fun Context.shareText(text: String) {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context, such as the application.
    startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Reads the whole file into memory and throws IOException if the asset is absent. use closes the
 * reader even when the read fails.
 */
fun Context.readAsset(fileName: String): String =
    assets.open(fileName).bufferedReader().use { it.readText() }

// Contexts whose resources follow the app language (BaseApplication.language), keeping the theme.

fun Context.getLocalContext(): Context {
    val configuration = Configuration()
    configuration.setLocale(Locale(BaseApplication.language))
    // Each call returns a new wrapper. The override only holds if it is applied before the
    // wrapper's resources are first read, which is why it goes in here.
    return ContextThemeWrapper(this, theme).apply { applyOverrideConfiguration(configuration) }
}

fun Context.localizedContext(): Context = getLocalContext()
fun Context.wrapContext(): Context = getLocalContext()
fun Context.themedContext(): Context = getLocalContext()
fun resolveContext(context: Context): Context = context.getLocalContext()

// Widget taps: open the app at its launcher activity.

fun Context.getOpenAppIntent(): PendingIntent {
    val intent = Intent(this, SplashActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // Request code 0 and an equal intent give every caller the same PendingIntent. FLAG_IMMUTABLE
    // is required from Android 12.
    return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}

fun getWidgetClickIntent(context: Context): PendingIntent = context.getOpenAppIntent()
fun componentClickPendingIntent(context: Context): PendingIntent = context.getOpenAppIntent()
fun Context.getMainPendingIntent(): PendingIntent = getOpenAppIntent()

/** An Arabic script font the reader can pick; [fontId] is the value stored in the content setting. */
data class ArabicFont(val fontId: Int, val name: String, val fontRes: Int)

/**
 * A new list is built on every call. Ids run 1 to 3.
 */
fun Context.getFontLists(): List<ArabicFont> = listOf(
    ArabicFont(1, "Al Mushaf", R.font.al_mushaf),
    ArabicFont(2, "IndoPak", R.font.indopak),
    ArabicFont(3, "KFGQPC Hafs", R.font.qpc_hafs),
)
