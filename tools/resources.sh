#!/usr/bin/env bash
# Called by Maven in generate-sources. Puts the unpacked AARs' classes on the class path (target/classes, and
# the test libraries' jars in target/test-libs) and makes R for the app and every library with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-libs $T/generated-sources/r
res=() pkgs=()
for f in $T/aar/*.aar; do
  d=${f%.aar}
  [[ -d $d ]] || unzip -qo $f -d $d
  case $(basename $d) in
    monitor|espresso-idling-resource) cp $d/classes.jar $T/test-libs/$(basename $d).jar; continue ;;
  esac
  for j in $d/classes.jar $d/libs/*.jar; do [[ -f $j ]] && unzip -qqo $j -d $T/classes; done
  # aapt is older than these files: three fixes.
  find $d/res -path '*/values*/*.xml' -exec sed -i -E 's|<id name="([^"]*)" */>|<item type="id" name="\1"/>|g' {} + 2>/dev/null || true
  [[ $(basename $d) == constraintlayout ]] && sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' $d/res/values/values.xml
  find $d/res -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} + 2>/dev/null || true
  [[ -d $d/res ]] && res+=(-S $d/res)
  pkgs+=($(sed -n -E 's/.*package="([^"]*)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
# The build's BuildConfig: a release build.
cat > $T/generated-sources/r/com/sydenex/apartment/BuildConfig.java <<'JAVA'
package com.sydenex.apartment;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
JAVA
