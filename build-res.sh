#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes on the class path and links all resources with Debian's aapt into
# R.java files and target/resources.ap_, which Robolectric loads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-$PWD/target}
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" src/main/assets
res=() pkgs=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"
  unzip -qo "$a" -d "$d"
  out="$T/classes"; case "$n" in androidx.*) out="$T/test-classes";; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' >/dev/null 2>&1; done
  case "$n" in androidx.*) continue;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# the project keeps its own Manifest.java (the permission names)
rm -f "$T/generated-sources/r/com/velrifen/jiaweishi/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.velrifen.jiaweishi
P
