#!/usr/bin/env bash
# Unpacks the support library AARs' classes onto the class path and runs Debian's aapt over
# src/main/res and the AARs' resources: R classes with final ids, and target/mobile.ap_ for Robolectric.
set -euo pipefail
aars=target/aars
gen=target/generated-sources/r
mkdir -p "$gen" target/classes target/test-classes
res=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [[ -d $dir ]] || unzip -qo "$aar" -d "$dir"
  if [[ -f $dir/classes.jar ]]; then
    # androidx.test's classes are for the tests only
    if [[ $dir == *androidx.test* ]]; then out=target/test-classes; else out=target/classes; fi
    (cd "$out" && unzip -qo "$OLDPWD/$dir/classes.jar" -x 'META-INF/*' || [[ $? == 11 ]])
  fi
  [[ $dir == *androidx.test* ]] && continue
  if [[ -d $dir/res && -n $(ls -A "$dir/res") ]]; then res+=(-S "$dir/res"); fi
  if [[ -s $dir/R.txt ]]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/mobile.ap_ --extra-packages "$extra"
# the first commit holds its own Manifest class
rm -f "$gen/com/tallatia/mobile/Manifest.java"
