#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aars/{main,test} into
# things javac/surefire/Robolectric can use:
#   * each AAR's classes.jar (+ libs/*.jar) unpacked into target/classes (main) or target/test-classes (test)
#   * R.java for the app package and for every AAR's package (aapt --extra-packages)
#   * a binary resource apk (target/android/resources.ap_) for Robolectric's binary resources mode
set -euo pipefail
cd "$(dirname "$0")/.."

T=${1:-target}          # the Maven build directory
X=$T/android/aar          # unpacked AARs
GEN=$T/generated-sources/aapt
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "prepare-android: $AAPT not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "prepare-android: $FRAMEWORK not found (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$T/android" "$GEN"
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes"

res_args=()
packages=()
for scope in main test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$X/$scope/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
    if [ "$scope" = main ]; then
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ]; then packages+=("$pkg"); fi
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$T/android/resources.ap_"
