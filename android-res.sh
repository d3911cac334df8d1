#!/bin/sh
# Unpacks the library AARs (test ones onto the test class path) and links the app's resources
# with Debian's aapt into R and target/resources.ap_ (read by Robolectric). Run by Maven.
set -e
T=target
for a in $T/aar/*.aar $T/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}; mkdir -p $d; unzip -qo $a -d $d
  case $a in $T/aar-test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out
done
mkdir -p $T/generated-sources/r
S=""; P=""
for d in $T/aar/*/; do
  [ -d $d/res ] && S="$S -S $d/res" && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -A src/main/assets -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
