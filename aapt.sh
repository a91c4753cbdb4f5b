#!/bin/sh
# unpack AARs, put their classes on the class path, link resources with aapt
set -e
T=target; mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r
RES=""; PK=""
for f in $(tr ":" " " < $T/aar.list); do n=$(basename $f .aar); mkdir -p $T/aars/$n; (cd $T/aars/$n && unzip -q -o $f); [ -f $T/aars/$n/classes.jar ] && (cd $T/classes && unzip -qq -o ../aars/$n/classes.jar -x 'META-INF/*'); [ -d $T/aars/$n/res ] && RES="$RES -S $T/aars/$n/res"; p=$(grep -o 'package="[^"]*"' $T/aars/$n/AndroidManifest.xml | cut -d'"' -f2); PK="$PK:$p"; done
# test-only AARs (androidx.test:monitor) go on the test class path alone
for f in $(tr ":" " " < $T/aar-test.list); do unzip -p $f classes.jar > $T/aars/test.jar; (cd $T/test-classes && unzip -qq -o ../aars/test.jar); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages ${PK#:} -F $T/app.ap_
mkdir -p $T/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.valtetor.ringtonemaker\n' "$(pwd)/$T/app.ap_" "$(pwd)/src/main/AndroidManifest.xml" > $T/classes/com/android/tools/test_config.properties
