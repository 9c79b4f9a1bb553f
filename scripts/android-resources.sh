#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the compile path and links
# the app's and the libraries' resources with Debian's aapt, which writes R for every package.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf target/aar-x target/generated-sources/r && mkdir -p target/aar-x target/classes target/generated-sources/r
res=() pkgs=()
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=target/aar-x/$name
  mkdir -p "$dir" && (cd "$dir" && jar xf "../../aar/$name.aar")
  [ -f "$dir/classes.jar" ] && (cd target/classes && jar xf "../aar-x/$name/classes.jar" && rm -rf META-INF)
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -J target/generated-sources/r --extra-packages "$extra" -F target/resources.ap_
