#!/usr/bin/env bash
# generate-sources: unzips the AARs (copied by dependency:copy-dependencies to target/aar, test ones to target/aar-test),
# extracts their classes into target/classes (test ones into target/test-classes), runs Debian's aapt
# (R.java for the app and every library package with resources, and the resource APK), and writes
# com/android/tools/test_config.properties for Robolectric's binary resource mode.
set -euo pipefail
basedir=$1; target=$2; pkg=$3
manifest=$basedir/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
framework=${ANDROID_FRAMEWORK_RES:-$(dpkg -L android-framework-res 2>/dev/null | grep '/framework-res\.apk$' | head -1)}
[ -f "$framework" ] || { echo "framework-res.apk missing: apt-get install android-framework-res" >&2; exit 1; }

extract() { # zip dest
  mkdir -p "$2"; (cd "$2" && jar xf "$1" && rm -f META-INF/MANIFEST.MF)
}
mkdir -p "$target/classes" "$target/test-classes"
for kind in aar:classes aar-test:test-classes; do
  src=$target/${kind%%:*}; dest=$target/${kind#*:}
  for a in "$src"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}; rm -rf "$d"; extract "$a" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$dest"; done
  done
done

res_args=(-S "$basedir/src/main/res")
pkgs=()
for d in "$target"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
apk=$target/android/resources.ap_
mkdir -p "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res_args[@]}" -I "$framework" \
  -J "$gen" -F "$apk" ${extra:+--extra-packages "$extra"}

# aapt -m also writes <pkg>/Manifest.java for the manifest's <permission>s: the shipped one stays
(cd "$gen" && find . -name '*.java') | while read -r f; do
  if [ -f "$basedir/src/main/java/$f" ]; then rm "$gen/$f"; echo "android-resources: kept shipped $f"; fi
done

props=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$props")"
cat > "$props" <<EOT
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$pkg
EOT
echo "android-resources: R for $pkg + ${#pkgs[@]} library packages, APK $apk"
