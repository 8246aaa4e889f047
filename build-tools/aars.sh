#!/bin/bash
# Unpacks each AAR that Maven copied to <build dir>/aars, puts its classes into <build dir>/classes,
# and runs Debian's aapt once over the app's resources and every AAR's resources, which
# writes R.java (the app's and each AAR's package) and <build dir>/resources.ap_ for Robolectric.
# Its argument is the build folder (target by default).
set -e
cd "$(dirname "$0")/.."
T=$(realpath -m --relative-to=. "${1:-target}")
mkdir -p $T/aar $T/classes $T/generated-sources/r
extra=""
res=""
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$OLDPWD/$aar")
    if [ -f "$dir/classes.jar" ]; then (cd $T/classes && jar xf "$OLDPWD/$dir/classes.jar"); fi
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf "$OLDPWD/$j"); done
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && extra="$extra:$pkg"
  # androidx.core repeats support-compat's attributes in other formats: its R comes from theirs
  [ "$name" != androidx.core.core ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res="$res -S $dir/res"
done
rm -rf $T/classes/META-INF
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${extra#:}" -F $T/resources.ap_
