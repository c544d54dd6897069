#!/usr/bin/env bash
# Builds what Maven can't: the AARs' classes, the resource apk (Debian's aapt) with the numbers of
# the committed R.java, com.edmodo.cropper.R, the native libraries (gcc), Robolectric's
# test_config.properties and the stand-in server's key. Maven runs it in generate-sources with the build directory as $1.
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
T="${1:-$ROOT/target}"
MAIN="$ROOT/src/main"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/native" "$T/generated-sources/aapt"

# 1. The AARs' classes: the libraries' into the main classes, androidx.test:monitor into the tests'.
for a in cropper imagezoom monitor; do
  rm -rf "$T/aar/$a" && unzip -q -o "$T/aar/$a.aar" -d "$T/aar/$a"
done
unzip -q -o "$T/aar/cropper/classes.jar" -d "$T/classes"
unzip -q -o "$T/aar/imagezoom/classes.jar" -d "$T/classes"
unzip -q -o "$T/aar/monitor/classes.jar" -d "$T/test-classes"

# 2. Resources. public.xml pins every resource of R.java that exists to its number; ids.xml
#    defines R.java's ids.
RES="$T/res"
rm -rf "$RES" && mkdir -p "$RES/values" && cp -r "$MAIN/res/." "$RES/"
exists() { # type name: does the app's or cropper's res hold it?
  local type=$1 name=$2 dir
  for dir in "$MAIN/res" "$T/aar/cropper/res"; do
    case $type in
      drawable|layout|anim|raw|xml|mipmap)
        compgen -G "$dir/$type*/$name.*" > /dev/null && return 0 ;;
      *)
        local tag=$type pat="${name//_/[._]}"
        [ "$type" = array ] && tag='(string-|integer-)?array'
        [ "$type" = color ] && compgen -G "$dir/color*/$name.xml" > /dev/null && return 0
        grep -Eqs "<$tag[^>]* name=\"$pat\"" "$dir"/values*/*.xml && return 0 ;;
    esac
  done
  return 1
}
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk '/public static final class /{t=$5} t!="styleable" && /public static final int [A-Za-z0-9_]+=0x7f/{
         split($5, a, "="); sub(/;.*/, "", a[2]); print t, a[1], a[2] }' \
    "$MAIN/java/com/dormemex/hairandeyecolorchanger/R.java" |
  while read -r type name id; do
    if [ "$type" = id ] || exists "$type" "$name"; then
      [ "$type" = style ] && name="$(grep -rhoE "<style name=\"${name//_/[._]}\"" "$MAIN/res" "$T/aar/cropper/res" | sed -n 1p | cut -d'"' -f2)"
      echo "  <public type=\"$type\" name=\"$name\" id=\"$id\"/>"
    fi
  done
  echo '</resources>'
} > "$RES/values/public.xml"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -oE '<public type="id" name="[^"]+"' "$RES/values/public.xml" | cut -d'"' -f4 |
    sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'
} > "$RES/values/ids.xml"
ASSETS="$MAIN/assets"; mkdir -p "$ASSETS"
mkdir -p "$T/aapt-r"
aapt package -f -M "$MAIN/AndroidManifest.xml" -S "$RES" -S "$T/aar/cropper/res" --auto-add-overlay \
  -A "$ASSETS" -I "$FRAMEWORK" -F "$T/resources.ap_" \
  --extra-packages com.edmodo.cropper -J "$T/aapt-r"
# The committed R.java stays the app's R; aapt's last R (cropper's) goes where javac expects it.
mkdir -p "$T/generated-sources/aapt/com/edmodo/cropper"
grep -l '^package com.edmodo.cropper;' -r "$T/aapt-r" | sed -n 1p | xargs -I{} cp {} "$T/generated-sources/aapt/com/edmodo/cropper/R.java"

# 3. Native libraries: one per C file in src/main/jni, lib<file>.so.
JDK="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
for c in "$MAIN"/jni/*.c; do
  [ -e "$c" ] || continue
  gcc -O2 -ffp-contract=off -shared -fPIC -I"$JDK/include" -I"$JDK/include/linux" "$c" -o "$T/native/lib$(basename "$c" .c).so" -lm
done

# 4. Robolectric's binary resources.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=com.dormemex.hairandeyecolorchanger
EOF

# 5. The stand-in server's key and certificate for its HTTPS names; runs trust it (pom.xml).
[ -f "$T/standin.p12" ] || "$JDK/bin/keytool" -genkeypair -keystore "$T/standin.p12" -storetype PKCS12 \
  -storepass standin -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.feedback-server.example \
  -ext SAN=dns:www.feedback-server.example,dns:service.example
