#!/usr/bin/env bash
# Prepares an Android module for a plain-JVM Maven build (no Gradle, no SDK). Run by exec-maven-plugin.
#  1. unzips the AARs that maven-dependency-plugin copied to target/aar/{main,test}; their classes.jar
#     (+ libs/*.jar) are unpacked into target/classes (main) or target/test-classes (test-only AARs);
#  2. aapt2 (Debian package "aapt") compiles src/main/res + every AAR's res/ and links them against
#     Debian's framework-res.apk (API 29) plus a stub of newer framework attrs (see STUB_ATTRS) into
#     target/resources.ap_ (loaded by Robolectric) and R.java for the app package and for every
#     library package whose bytecode references its own R class.
# Usage: android-prep.sh BASEDIR BUILD_DIR APP_PACKAGE
set -euo pipefail
export LC_ALL=C
BASE=$1; T=$2; APP_PKG=$3
AAPT2=${AAPT2:-aapt2}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT2" >/dev/null && [ -f "$FW" ] && command -v unzip >/dev/null || {
  echo "android-prep: needs: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

X=$T/aar/x; GEN=$T/generated-sources/r; FLAT=$T/aapt2
rm -rf "$X" "$GEN" "$FLAT"; mkdir -p "$X" "$GEN" "$FLAT" "$T/classes" "$T/test-classes"

# --- 1. AAR classes -------------------------------------------------------------------------------
extract() { # AAR CLASSES_OUT
  local d=$X/$(basename "$1" .aar)
  mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
  done
}
for a in "$T"/aar/main/*.aar; do extract "$a" "$T/classes"; done
for a in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$a")" ] || extract "$a" "$T/test-classes"
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# --- 2. resources ---------------------------------------------------------------------------------
# Library packages (from each AAR manifest) whose classes reference <pkg>/R$<type>.
MANIFEST_PKGS=$(for m in "$X"/*/AndroidManifest.xml; do grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2; done | sort -u)
USED_PKGS=$(for a in "$T"/aar/main/*.aar; do unzip -p "$X/$(basename "$a" .aar)/classes.jar" 2>/dev/null || true; done \
  | grep -a -o -E '[a-z][a-z0-9_]*(/[A-Za-z0-9_]+)+/R\$[a-z]+' | sed -E 's|/R\$[a-z]+$||; s|/|.|g' | sort -u)
PKGS=$(comm -12 <(echo "$MANIFEST_PKGS") <(echo "$USED_PKGS") | { grep -v -x "$APP_PKG" || true; } | paste -sd: -)
echo "android-prep: library R packages: $PKGS"

# Stub "android" package with framework attrs newer than Debian's API-29 framework-res.apk, each with
# its real public id (android.R.attr.* in android-all), so Robolectric's SDK 35 framework resolves them.
#   lStar (API 31): used by androidx.core 1.9 values.
STUB_ATTRS=${STUB_ATTRS:-"lStar:float:0x01010647"}
STUB=$FLAT/android-stub
mkdir -p "$STUB/res/values"
echo '<manifest package="android"/>' > "$STUB/AndroidManifest.xml"
{ echo '<resources>'
  for a in $STUB_ATTRS; do IFS=: read -r n f id <<< "$a"
    echo "  <attr name=\"$n\" format=\"$f\"/><public type=\"attr\" name=\"$n\" id=\"$id\"/>"; done
  echo '</resources>'; } > "$STUB/res/values/public.xml"
"$AAPT2" compile --dir "$STUB/res" -o "$STUB/res.zip"
"$AAPT2" link --manifest "$STUB/AndroidManifest.xml" -o "$STUB/android-stub.apk" "$STUB/res.zip"

# Overlays: libraries first, the app last (later -R overrides earlier).
OVERLAYS=()
for a in "$T"/aar/main/*.aar; do
  n=$(basename "$a" .aar)
  if [ -d "$X/$n/res" ]; then
    "$AAPT2" compile --dir "$X/$n/res" -o "$FLAT/$n.zip"
    OVERLAYS+=(-R "$FLAT/$n.zip")
  fi
done
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$FLAT/app.zip"
OVERLAYS+=(-R "$FLAT/app.zip")
ASSETS=()
if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi

"$AAPT2" link -o "$T/resources.ap_" -I "$FW" -I "$STUB/android-stub.apk" \
  --manifest "$BASE/src/main/AndroidManifest.xml" --auto-add-overlay "${OVERLAYS[@]}" "${ASSETS[@]}" \
  --java "$GEN" --custom-package "$APP_PKG" --extra-packages "$PKGS" --output-text-symbols "$T/R.txt"
echo "android-prep: $(find "$GEN" -name R.java | wc -l) R.java, $(ls "$X" | wc -l) AARs -> $T/resources.ap_"
