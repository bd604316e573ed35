#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes) and links every
# res/ (the libraries' and src/main/res) with Debian's aapt2 into target/resources.ap_, the apk
# that Robolectric reads. The ids stay those of the committed h/apk/R.java (--stable-ids).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/res-z $T/generated-sources/r
mkdir -p $T/aar-x $T/res-z $T/classes $T/generated-sources/r

pkgs=()
zips=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar-x/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # folders for API 30 and above refer to framework values Debian's framework-res lacks
    find "$d/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9])([^0-9].*)?$' -exec rm -rf {} +
    aapt2 compile --dir "$d/res" -o $T/res-z/$name.zip
    zips+=(-R $T/res-z/$name.zip)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# stable ids from the committed R.java: "h.apk:type/name = 0x7f......" (a style's _ is a dot)
awk '
  /public static final class/ { t=$5; next }
  /public static final int [A-Za-z0-9_]+ = 0x/ {
    n=$5; v=$7; sub(/;/, "", v)
    if (t == "style") gsub(/_/, ".", n)
    print "h.apk:" t "/" n " = " v
  }' src/main/java/h/apk/R.java > $T/stable-ids.txt

aapt2 compile --dir src/main/res -o $T/res-z/app.zip
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^h\.apk$' | paste -sd: -)
aapt2 link --auto-add-overlay --no-version-vectors --warn-manifest-validation -I $FW \
  --manifest src/main/AndroidManifest.xml -o $T/resources.ap_ \
  --java $T/generated-sources/r --stable-ids $T/stable-ids.txt \
  --extra-packages "$extra" "${zips[@]}" -R $T/res-z/app.zip
# the committed R classes stay as they are
rm -f $T/generated-sources/r/h/apk/R.java $T/generated-sources/r/org/pellera/qspay/core/R.java
