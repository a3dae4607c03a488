#!/usr/bin/env bash
# Makes R (for the app and every R package that the code imports) and the resource apk that
# Robolectric loads, with Debian's aapt, from src/main/res and each AAR's res.
# Usage: gen-r.sh <project root> <app target dir>
set -euo pipefail
root=$1
target=$2
aars=$root/android-libs/target/aar-res
out=$target/generated-sources/r
rm -rf "$out" && mkdir -p "$out"
args=()
packages=(com.ithinkers.hamster com.velvetec.ecomsdk ru.yandex.money.android.sdk butterknife io.github.welvotec.fondy)
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  case "$(basename "$dir")" in monitor-*|tracing-*) continue;; esac
  [ -n "$pkg" ] && packages+=("$pkg")
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out" -F "$target/resources.ap_" \
  --extra-packages "$extra"
