#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AAR dependencies, makes R and the
# resource table with aapt, and compiles the native scanner library.
set -euo pipefail
base=$1
target=$2
aars=$target/aar
classes=$target/classes
mkdir -p "$classes" "$target/generated-sources/r" "$target/native"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then
      (cd "$classes" && jar xf "$dir/classes.jar")
      rm -rf "$classes/META-INF"
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done
# R packages that the code names besides the application's own.
packages+=(com.oh.app.common com.oh.minitools com.oh.clean com.pandroidh.rscts.boost.zoo)

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -Wall \
  -I "$java_home/include" -I "$java_home/include/linux" \
  -o "$target/native/lib.so" "$base"/src/main/c/*.c
