#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks each resolved AAR's classes into
# target/classes, then has Debian's aapt compile the app's res with the libraries' res, generate R
# for the app and for every library package with resources, and pack target/resources.ap_, which
# Robolectric loads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aars
gen=target/generated-sources/r
mkdir -p "$out" "$gen" target/classes target/test-classes/com/android/tools
res=() pkgs=()
for aar in $(tr ':' ' ' < target/aars.txt); do
  case "$aar" in *.aar) ;; *) continue;; esac
  dir="$out/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes -x 'META-INF/*'
    done
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.gallelix.booksummaries --extra-packages "$extra" -J "$gen" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.gallelix.booksummaries
EOF
