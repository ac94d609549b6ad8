#!/bin/bash
# Run by Maven at generate-sources: puts each AAR's classes on the classpath (Robolectric's androidx.test AARs
# on the tests' only), makes R and the resource package with aapt, and tells Robolectric where they are.
set -e
t=target; rm -rf $t/aar-x; mkdir -p $t/aar-x $t/aar-test-classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pkgs=
for a in $t/aar/*.aar; do
  x=$t/aar-x/$(basename $a .aar); unzip -qo $a -d $x
  out=$t/classes; [[ $a == */monitor-* || $a == */espresso-* ]] && out=$t/aar-test-classes
  for j in $x/classes.jar $x/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
  if [[ $out == $t/classes && -d $x/res ]]; then
    res+=(-S $x/res); pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages ${pkgs#:} -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.fenterio.pitaaka.tixxy\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
