#!/bin/sh
set -e
dpkg -s aapt ivy >/dev/null || { apt-get update; apt-get install -y aapt ivy; }
npm ci
java -jar /usr/share/java/ivy.jar -retrieve 'target/lib/[artifact]-[revision].[ext]'
CAPACITOR=node_modules/@capacitor/android/capacitor/src/main
for aar in target/lib/*.aar; do
    dir=${aar%.aar}
    unzip -qo $aar -d $dir
    [ -d $dir/res ] && aapt2 compile --dir $dir/res -o $dir.zip
done
aapt2 compile --dir $CAPACITOR/res -o target/capacitor.zip
aapt2 compile --dir src/main/res -o target/app.zip
awk '/ class /{type=$5} / int /{if (type == "style") gsub("_", ".", $4)
    printf "com.welmebex.haremcards:%s/%s=0x%x\n", type, $4, $6}' src/main/java/com/welmebex/haremcards/R.java > target/ids
aapt2 link -o target/app.apk -I target/lib/android-all-*.jar --manifest src/main/AndroidManifest.xml --stable-ids target/ids \
    --java target/gen --custom-package com.getcapacitor.android \
    --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' target/lib/*/AndroidManifest.xml | paste -sd:) \
    -A $CAPACITOR/assets -A src/main/assets target/*.zip target/lib/*.zip
CLASSPATH=src/test/resources:target/classes:$(ls target/lib/*.jar target/lib/*/classes.jar | paste -sd:)
javac -d target/classes -cp $CLASSPATH -sourcepath $CAPACITOR/java $(find src target/gen -name '*.java')
java -cp $CLASSPATH org.junit.runner.JUnitCore com.welmebex.haremcards.MainActivityTest
