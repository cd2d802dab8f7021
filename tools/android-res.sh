#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# the AARs into target/aar/main and target/aar/test. It
#  1. unzips every AAR, and the classes of its classes.jar (and libs/*.jar) into target/classes
#     (main AARs) or target/test-classes (test AARs), so they are on the compile and test class paths;
#  2. writes the test manifest: src/main/AndroidManifest.xml plus the <application> children of
#     src/test/AndroidManifest.xml and of the test AARs' manifests;
#  3. compiles src/main/res plus the res/ of every AAR with Debian's aapt (v1) against API 29's
#     framework-res.apk into target/resources.ap_, and generates R.java for every library package
#     into target/generated-sources/aapt (the app's own R is hand-written and stays in src/main/java);
#  4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
# usage: android-res.sh <project basedir> <build directory>
set -euo pipefail
BASE=$1
T=$2
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=shop.whitelabelcrm.app

command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] || {
  echo "android-res.sh: needs Debian's aapt, framework-res and unzip: apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
}

X=$T/aar/x
GEN=$T/generated-sources/aapt
rm -rf "$X" "$GEN"
mkdir -p "$GEN" "$T/classes" "$T/test-classes"

RES=()   # -S arguments for aapt, one per AAR with resources
PKGS=()  # the AARs' package names, for --extra-packages
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  scope=$(basename "$(dirname "$aar")")   # main or test
  d=$X/$scope/$(basename "$aar" .aar)
  mkdir -p "$d"
  # unzip exits with 11 when a pattern matches nothing (an AAR without libs/ or res/)
  unzip -qqo "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || [ $? -eq 11 ]
  [ "$scope" = main ] && out=$T/classes || out=$T/test-classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qqo "$jar" -x 'META-INF/MANIFEST.MF' -d "$out" 2>/dev/null || [ $? -eq 11 ]; }
  done
  if [ -d "$d/res" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done

# Two things in these AARs that aapt v1 rejects:
# - android:lStar (API 31) is not in API 29's framework; androidx.core declares it in the
#   ColorStateListItem styleable: drop that line (the only attr newer than API 29 here);
# - the short form <id name="x"/> (aapt2 only; activity, savedstate, lifecycle): spell it out.
grep -rlE 'android:lStar|<id ' "$X" --include='*.xml' |
  xargs -r sed -i -e '/android:lStar/d' -e 's#<id name="\([^"]*\)" */>#<item name="\1" type="id"/>#g'

# Robolectric builds its PackageManager from the manifest inside the resources apk, so test-only
# activities must be in it. The lines strictly inside <application ...> ... </application>:
app_children() {
  awk '/^[ \t]*<\/application>/ {p=0} p; /^[ \t]*<application/ {a=1}
       a && !done && /\/>/ {done=1}  a && !done && />/ {p=1; done=1}' "$1"
}
# aapt v1 knows no attribute newer than API 29: android:dataExtractionRules (API 31) is left out here.
MANIFEST=$T/AndroidManifest.xml
{
  sed -e '/^[ \t]*<\/application>/,$d' -e '/android:dataExtractionRules/d' "$BASE/src/main/AndroidManifest.xml"
  for m in "$BASE/src/test/AndroidManifest.xml" "$X"/test/*/AndroidManifest.xml; do
    [ -f "$m" ] && app_children "$m"
  done
  sed -n '/^[ \t]*<\/application>/,$p' "$BASE/src/main/AndroidManifest.xml"
} > "$MANIFEST"

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$BASE/src/main/res" "${RES[@]}" \
  -I "$FW" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -J "$GEN" \
  -F "$T/resources.ap_"

# The app's R.java is hand-written (src/main/java); check that aapt gave its resources the same ids
# (res/values/public.xml pins them), then drop aapt's copy so that the two do not clash.
APP_R=$GEN/${APP_PKG//.//}/R.java
grep -o '[A-Za-z0-9_]* = 0x[0-9a-f]*' "$BASE/src/main/java/${APP_PKG//.//}/R.java" | tr -d ' ' |
while read -r id; do
  grep -q "int $id;" "$APP_R" || { echo "android-res.sh: aapt did not give $id (see res/values/public.xml)" >&2; exit 1; }
done
rm "$APP_R"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PKG
EOF
