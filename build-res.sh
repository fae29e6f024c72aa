#!/usr/bin/env bash
# Android resource + AAR step for a plain Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies
# has copied every AAR dependency to target/aar/<groupId>.<artifactId>-<version>.aar
#  1. unzip each AAR to target/aars/<name>/ ; classes.jar (+ libs/*.jar) -> target/classes
#     (target/classes is on the javac, kotlinc and surefire classpath)
#  2. aapt (Debian, v1): app res + every AAR's res -> target/resources.ap_ (+ assets), and R.java
#     for the app package and for every AAR package (--extra-packages)
#  3. com/android/tools/test_config.properties telling Robolectric where the manifest and the
#     resource APK are (binary resources mode)
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
T=${1:-target}
AARS=$T/aars
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.evmeza.app.crtlensselector

rm -rf $AARS
mkdir -p $AARS $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar)
  unzip -qo "$a" -d "$AARS/$n"
  for j in "$AARS/$n/classes.jar" "$AARS/$n"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes ; fi
  done
done
# aapt v1 does not know the <id name="x"/> shorthand that newer AARs use in res/values*/*.xml
find $AARS -path '*/res/values*' -name '*.xml' \
  -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

res=(-S src/main/res)        # first -S wins: app resources override library resources
pkgs=()
for d in $AARS/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I $FW \
  "${res[@]}" \
  -A src/main/assets \
  -J $T/generated-sources/r \
  --extra-packages "$extra" \
  -F $T/resources.ap_
{ set +x; } 2>/dev/null

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=$APP_PKG
PROPS
