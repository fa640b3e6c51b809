#!/bin/bash
# Called by exec-maven-plugin in generate-test-resources.  usage: standin-keys.sh <build dir>
# Makes the key of the outside-servers stand-in (stubs/server): one certificate naming the hosts
# the app calls over HTTPS, and a trust store holding that certificate for the test JVMs.
set -euo pipefail
OUT=$1
KEYS=$OUT/standin.p12; TRUST=$OUT/standin-trust.p12
[ -f "$KEYS" ] && [ -f "$TRUST" ] && exit 0
rm -f "$KEYS" "$TRUST" "$OUT/standin.crt"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
  -ext SAN=dns:www.kmoni.bosai.go.jp,dns:mirror-server.example,dns:history-video.example,dns:dynamodb.ap-northeast-1.amazonaws.com,dns:sns.ap-northeast-1.amazonaws.com,dns:cognito-identity.ap-northeast-1.amazonaws.com \
  -keystore "$KEYS" -storetype PKCS12 -storepass standin -keypass standin
keytool -exportcert -alias standin -keystore "$KEYS" -storepass standin -file "$OUT/standin.crt"
keytool -importcert -noprompt -alias standin -file "$OUT/standin.crt" -keystore "$TRUST" -storetype PKCS12 -storepass standin
