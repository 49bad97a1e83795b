#!/usr/bin/env bash
# Runs before compiling: copies ../src/main/java less the files in left-out.txt to target/src,
# and makes R.java (the app's and each library's package) and the resource apk with Debian's aapt
# from src/main/res and the libraries' res, plus test_config.properties for Robolectric.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/.." && pwd)
t="$here/target"
aars="$root/libs/target/aar"
mkdir -p "$t"
rm -rf "$t/src" "$t/generated-sources/r"
mkdir -p "$t/src" "$t/generated-sources/r"
grep -v '^\s*#' "$here/left-out.txt" | sed '/^\s*$/d' > "$t/left-out.list" || true
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | grep -vxF -f "$t/left-out.list" | while read -r f; do
  mkdir -p "$t/src/$(dirname "$f")"; ln "$f" "$t/src/$f" 2>/dev/null || cp "$f" "$t/src/$f"; done)
fw=/usr/share/android-framework-res/framework-res.apk
args=(-S "$root/src/main/res")
pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$fw" "${args[@]}" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
# framework-res (API 29) has no android:lStar, so fix-res.py drops it from ColorStateListItem; the
# compiled androidx.core still reads ColorStateListItem_android_lStar (colour state lists, e.g.
# MaterialCardView's): point it at the library's own lStar, the value it falls back to.
grep -rl 'int ColorStateListItem_lStar' "$t/generated-sources/r" | xargs -r sed -i \
  's/\(public static final int ColorStateListItem_lStar = \([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \2;/'
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.braterel.obvivan
PROPS
