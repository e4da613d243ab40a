#!/bin/bash
# Unpacks the AARs that Maven copied: their classes on the class paths, their res with the app's into one
# resource apk (Debian's aapt), R for the app and every library package, and Robolectric's test config.
set -e
T=target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
ress=(); pkgs=()
for f in $T/aars/all/*.aar; do
  n=$(basename $f .aar); d=$T/aar/$n; out=$T/test-classes
  [ -e $T/aars/main/$n.aar ] && out=$T/classes
  mkdir -p $d && unzip -q -o $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do if [ -e $j ]; then unzip -q -o $j -d $out; fi; done
  if [ $out = $T/classes ] && [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    for v in $d/res/values*/*.xml; do
      if [ -e $v ]; then sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' -e '/<attr name="android:lStar"\/>/d' $v; fi
    done
    ress+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.example.chys$' | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${ress[@]}" -I $FW \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.apk
# the app's R is the checked-in one; res/values/public.xml keeps its ids
rm $T/generated-sources/r/com/example/chys/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.example.chys
P
