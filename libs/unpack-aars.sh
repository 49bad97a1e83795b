#!/usr/bin/env bash
# Unzips each AAR copied to $1/aars: classes.jar and libs/*.jar into $1/classes, res/, R.txt and
# AndroidManifest.xml into $1/aar/<name>/ for aapt. Drops res folders for API 31 and up, whose
# framework attributes the API 29 framework-res that Debian's aapt links against lacks.
set -euo pipefail
t=$1
mkdir -p "$t/classes" "$t/aar"
for a in "$t"/aars/*.aar; do
  n=$(basename "$a" .aar)
  d="$t/aar/$n"
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$t/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' 2>/dev/null || true
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[1-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    python3 "$(dirname "$0")/fix-res.py" "$d/res"
  fi
  touch "$d/.done"
done
