#!/bin/sh
# Android resource step for Maven (what AGP's merge/process-resources tasks do), with aapt1:
#  - public.xml generated from the hand-written R.java, so the resource table gets exactly its ids
#  - every AAR's res/ (from ../android-deps) as overlays, patched for aapt1 + API-29 framework-res
#  - R classes for every AAR package (--extra-packages) -> target/generated-sources/r (compiled);
#    aapt's R for the app package is only compared with the hand-written one, then dropped
#  - target/resources.ap_ + test_config.properties for Robolectric's binary resources mode
# usage: build-res.sh <project.basedir> <project.build.directory> <unpacked-aars dir> <app package>
set -eu
B=$1; T=$2; AARS=$3; PKG=$4
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "ERROR: aapt not found: apt-get install -y aapt android-framework-res"; exit 1; }
[ -f "$FW" ] || { echo "ERROR: $FW not found: apt-get install -y android-framework-res"; exit 1; }
PKG_DIR=$(echo "$PKG" | tr . /)
HAND_R="$B/src/main/java/$PKG_DIR/R.java"
W="$T/android-res"                      # scratch
rm -rf "$W" "$T/generated-sources/r"; mkdir -p "$W/app-res" "$W/aar-res" "$W/r" "$T/generated-sources/r"

# 1. app res + values/public.xml generated from the hand-written R.java (type classes + "int name = 0x...")
cp -r "$B/src/main/res/." "$W/app-res/"
mkdir -p "$W/app-res/values"
awk '
  /static final class [a-z_]+/ { for (i = 1; i <= NF; i++) if ($i == "class") type = $(i + 1); next }
  /static (final )?int [A-Za-z0-9_]+ *= *0x[0-9a-fA-F]+/ {
    line = $0; sub(/.*int /, "", line); split(line, kv, /[ =;]+/)
    if (type == "style") gsub(/_/, ".", kv[1])   # R names Theme_Aquasense, the style is Theme.Aquasense
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\" />\n", type, kv[1], kv[2] }
' "$HAND_R" > "$W/public.lines"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<!-- generated from src/main/java/'"$PKG_DIR"'/R.java -->'; echo '<resources>'
  cat "$W/public.lines"; echo '</resources>'; } > "$W/app-res/values/public.xml"

# 2. AAR resources: copy, then patch what aapt1 / the API-29 framework cannot read
aapt dump resources "$FW" 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$W/fw-attrs.txt"
S=""; P=""
for d in "$AARS"/*/; do
  n=$(basename "$d")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$p" in ""|*.anchor) ;; *) [ "$p" = "$PKG" ] || P="$P:$p";; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then cp -r "$d/res" "$W/aar-res/$n"; S="$S -S $W/aar-res/$n"; fi
done
P=$(echo "${P#:}" | tr ':' '\n' | sort -u | tr '\n' ':'); P=${P%:}
# aapt2-only shorthand <id name="x"/> -> <item name="x" type="id"/>
grep -rl '<id ' "$W/aar-res" | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g'
# android: attributes newer than API 29 (e.g. android:lStar in androidx.core): drop those lines
grep -rhoE 'name="android:[A-Za-z0-9_]+"' "$W/aar-res" | sed 's/name="android:\(.*\)"/\1/' | sort -u > "$W/used-attrs.txt"
for a in $(comm -23 "$W/used-attrs.txt" "$W/fw-attrs.txt"); do
  echo "build-res: dropping android:$a (unknown to $FW)"
  grep -rl "name=\"android:$a\"" "$W/aar-res" | xargs -r sed -i "/name=\"android:$a\"/d"
done

# 3. aapt1: first -S wins, later ones are overlays (--auto-add-overlay adds what only they define)
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$W/app-res" $S \
  $( [ -d "$B/src/main/assets" ] && echo "-A $B/src/main/assets" ) \
  -I "$FW" --extra-packages "$P" -F "$T/resources.ap_" -J "$W/r"

# 4. the hand-written R must match what aapt assigned; then aapt's app R is dropped
fields() { awk '/static final class [a-z_]+/ { for (i=1;i<=NF;i++) if ($i=="class") t=$(i+1) }
  /static (final )?int [A-Za-z0-9_]+ *= *0x/ { l=$0; sub(/.*int /,"",l); split(l,kv,/[ =;]+/); print t"."kv[1]"="tolower(kv[2]) }' "$1" | sort; }
fields "$HAND_R" > "$W/hand.txt"; fields "$W/r/$PKG_DIR/R.java" > "$W/aapt.txt"
missing=$(comm -23 "$W/hand.txt" "$W/aapt.txt")
[ -z "$missing" ] || { echo "ERROR: ids in $HAND_R that the resource table does not have:"; echo "$missing"; exit 1; }
rm "$W/r/$PKG_DIR/R.java"
cp -r "$W/r/." "$T/generated-sources/r/"

# 5. Robolectric: where the manifest and the processed resources are (keys read by DefaultManifestFactory)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOP
echo "build-res: $(wc -l < "$W/hand.txt") pinned app ids verified, $(echo "$P" | tr ':' '\n' | wc -l) library R packages, $T/resources.ap_"
