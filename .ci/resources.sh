#!/usr/bin/env bash
# Puts each AAR's classes.jar on the class path (target/classes; androidx.test's into target/test-classes)
# and makes R for the app, net.duohuo.core and the libraries whose code reads their own R, with Debian's aapt.
set -euo pipefail
T=target
mkdir -p $T/classes $T/test-classes $T/aar-x $T/generated-sources/r
res=()
for f in $T/aar/*.aar $T/aar/*.jar $T/aar-test/*.aar; do
  n=$(basename "$f"); d=$T/aar-x/$n
  if [ ! -d "$d" ] && [ "${f%.aar}" != "$f" ]; then mkdir -p "$d"; unzip -qo "$f" -d "$d"; fi
  case "$f" in *aar-test*) out=$T/test-classes;; *) out=$T/classes;; esac
  case "$f" in *.jar) unzip -qo "$f" -d $out -x 'META-INF/*'; continue;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
done
libs=net.duohuo.core:com.facebook.drawee:android.support.v7.recyclerview:android.support.compat:android.support.coreui:android.support.fragment:android.support.v4
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ --extra-packages $libs
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=net.duohuo.magapp
P
