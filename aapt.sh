#!/bin/sh
# Unpacks the AARs onto the class paths, then makes R.java (target/r) and target/resources.ap_ with Debian's aapt2.
set -e
cd target
mkdir -p flat r classes test-classes/com/android/tools
for a in aar/*.aar aar-test/*.aar; do unzip -qo $a -d ${a%.aar}; done
for j in aar/*/classes.jar aar/*/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d classes; done
for j in aar-test/*/classes.jar; do unzip -qo $j -d test-classes; done
for d in aar/*/res; do aapt2 compile --dir $d -o flat/$(basename ${d%/res}).zip; done
aapt2 compile --dir ../src/main/res -o app.zip
aapt2 link --auto-add-overlay --manifest ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  $(for z in flat/*.zip; do echo -R $z; done) -R app.zip --java r -o resources.ap_ \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | paste -sd:)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $(cd ../src/main && pwd)/AndroidManifest.xml $PWD/resources.ap_ \
  > test-classes/com/android/tools/test_config.properties
