#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin:copy-dependencies has
# copied every AAR to target/aar/main/*.aar (compile+runtime scope) and target/aar/test/*.aar (test scope).
#  0. unzip each X.aar to X/ (when the .aar is newer)
#  1. each AAR's classes.jar and libs/*.jar -> target/classes (main) or target/test-classes (test)
#  2. aapt: R.java for the app package + every AAR package that has an R.txt, and the resource apk (-F)
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASEDIR=${1:?basedir}; T=${2:?build dir}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
GEN=$T/generated-sources/r
APK=$T/resources.ap_
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

aar_roots() { for a in "$1"/*.aar; do [ -f "$a" ] && echo "${a%.aar}"; done; }
manifest_pkg() { grep -o 'package="[^"]*"' "$1/AndroidManifest.xml" | head -1 | cut -d'"' -f2; }

# 0. unzip
for a in "$T"/aar/*/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
done

# 1. classes
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  mkdir -p "$out"
  for d in $(aar_roots "$T/aar/$kind"); do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
  done
done

# 2. aapt (skipped when nothing changed since the last run)
APP_PKG=$(manifest_pkg "$BASEDIR/src/main")
if [ -f "$APK" ] && [ -z "$(find "$MANIFEST" "$BASEDIR/src/main/res" "$T"/aar/main/*.aar -newer "$APK" -print -quit)" ]; then
  echo "aar-prep: resources up to date"
else
  RES=(-S "$BASEDIR/src/main/res"); PKGS=()
  for d in $(aar_roots "$T/aar/main"); do
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    p=$(manifest_pkg "$d")
    [ -s "$d/R.txt" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  done
  EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
  echo "aar-prep: --extra-packages $EXTRA"
  rm -rf "$GEN"; mkdir -p "$GEN"
  ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
    -J "$GEN" --extra-packages "$EXTRA" -F "$APK"
fi

# 3. Robolectric build-system API config
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
