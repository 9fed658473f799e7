#!/usr/bin/env bash
# Stand-in backend set-up (build time): a hosts file that maps the app's backend host names to
# this machine, a self-signed certificate for those names, and a trust store holding only it.
set -euo pipefail
out="$1"
ip="${2:-127.0.0.1}"
hosts="api.service.example api.app-one.example devquizapi.app-one.example payment.app-two.example
nagadpayment.app-two.example payment.service.example api.learning-partner.example media.example
cdn-files.example api.qurancdn.com maps.googleapis.com content.example hajj.service.example"
mkdir -p "$out"
: > "$out/stub-hosts"
san=""
for h in $hosts; do
  echo "$ip $h" >> "$out/stub-hosts"
  san="${san:+$san,}dns:$h"
done
# Made again when the host list changes (the certificate names them).
if [ ! -f "$out/stub-trust.p12" ] || [ "$(cat "$out/stub-san" 2>/dev/null)" != "$san" ]; then
  echo "$san" > "$out/stub-san"
  rm -f "$out/stub-trust.p12" "$out/stub-keystore.p12" "$out/stub-cert.pem"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub backend" \
    -ext "san=$san" -keystore "$out/stub-keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias stub -keystore "$out/stub-keystore.p12" -storepass changeit -rfc -file "$out/stub-cert.pem"
  keytool -importcert -noprompt -alias stub -file "$out/stub-cert.pem" -keystore "$out/stub-trust.p12" \
    -storetype PKCS12 -storepass changeit
fi
