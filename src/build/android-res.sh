#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied every AAR
# to target/aar. Usage: android-res.sh <basedir> <build dir>
#  - unzips each AAR; its classes.jar and libs/*.jar go into target/classes, which is on the
#    compile and the test class path;
#  - runs Debian's aapt once over src/main/res plus every AAR's res/ (app first = wins),
#    writing R.java for the app package and, via --extra-packages, for com.lib, com.base and
#    every AAR package whose classes read their own R; and a resources apk for Robolectric;
#  - merges app + AAR assets into target/merged-assets (packed into the apk too).
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

X=$OUT/aar-exploded
GEN=$OUT/generated-sources/aapt
ASSETS=$OUT/merged-assets
rm -rf "$X" "$GEN" "$ASSETS"
mkdir -p "$X" "$GEN" "$ASSETS" "$OUT/classes"

RES=(-S "$BASE/src/main/res")
PKGS=(com.lib com.base)
for aar in "$OUT"/aar/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$OUT/classes"
  done
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # an R class is needed only where the library's code refers to <pkg>/R$...
  # (no grep -q here: with pipefail its early exit fails the pipeline through SIGPIPE)
  if [ -n "$pkg" ] && [ -f "$d/classes.jar" ] \
      && [ "$(unzip -p "$d/classes.jar" | grep -acF "${pkg//.//}/R\$")" != 0 ]; then
    PKGS+=("$pkg")
  fi
done
# the AARs' META-INF (version files, kotlin_module) is not wanted; the project's own
# META-INF resources are copied later, in process-resources
rm -rf "$OUT/classes/META-INF"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES[@]}" \
  -A "$ASSETS" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
echo "aapt: $(( ${#RES[@]} / 2 )) res dirs, R for $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra packages -> $OUT/resources.ap_"
