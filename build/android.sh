#!/usr/bin/env bash
# Android side of the build: unpacks the AAR libraries that Maven copied into target/aar and
# target/aar-test, runs Debian's aapt over the app's and the libraries' resources (R.java for each
# package, resources.ap_) and writes the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1 framework=$2
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # aar dir, classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    out=${aar%.aar}
    if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
      rm -rf "$out" && mkdir -p "$out"
      unzip -qo "$aar" -d "$out" 'classes.jar' 'AndroidManifest.xml' 'res/*' 'libs/*.jar' 2>/dev/null || true
    fi
    stamp="$2/../.${aar##*/}.unpacked"
    if [ ! -e "$stamp" ]; then
      for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
      done
      touch "$stamp"
    fi
  done
}
unpack "$target/aar" "$target/classes"
# test-only AARs (androidx.test:monitor …)
for aar in "$target"/aar-test/*.aar; do
  if [ -e "$target/aar/${aar##*/}" ]; then rm -f "$aar"; fi
done
unpack "$target/aar-test" "$target/test-classes"

args=() packages=()
for dir in "$target"/aar/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Debian's aapt predates the <id name=".."/> tag, and its framework (API 29) has no android:lStar
    sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' -e '/<attr[^>]*name="android:lStar"/d' \
      "$dir"/res/values*/*.xml 2>/dev/null || true
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]:-}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  ${extra:+--extra-packages "$extra"} -I "$framework" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.torrorio.app
PROPS
