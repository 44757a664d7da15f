#!/usr/bin/env bash
# Android build steps Maven can't do. Run from the project dir (exec-maven-plugin, generate-sources),
# after maven-dependency-plugin copied the aar dependencies to target/aars.
#  1. each aar's classes.jar (+ libs/*.jar) -> target/classes (on the compile and test classpath);
#     META-INF/*.kotlin_module renamed per aar so none overwrites another
#  2. each aar's res/ -> target/aar-res/<aar>/, minus what aapt1 + API-29 framework can't compile
#  3. aapt: app res and assets + library res -> R.java for the app and every library package (compiled with javac
#     straight into target/classes), and target/resources.ap_ (the compiled resources Robolectric loads)
#  4. com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
shopt -s nullglob
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
APP_RES=src/main/res
APP_ASSETS=src/main/assets
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -1)
# the R packages the app's modules import (they all share the app's resources)
code_pkgs=(
  com.velrotor.reader dk.velrotor.news_modules dk.velrotor.my_downloads dk.velrotor.article_teaser
  dk.velrotor.search dk.velrotor.bookmarks dk.velrotor.newest_issue dk.velrotor.live_feed
  dk.velrotor.webview dk.velrotor.mobile_edition dk.velrotor.demo com.velrotor.reader.base
  dk.velrotor.section com.velrotor.reader.snowplow dk.velrotor.dfp dk.velrotor.publication
  com.velrotor.reader.weekli dk.velrotor.archive dk.velrotor.youtube dk.velrotor.spacer
  com.velrotor.reader.audio.universe com.velrotor.reader.ui.share
)
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# aapt1 + the API-29 framework can't compile some of what newer libraries ship (res is source in an aar):
#  - res dirs qualified -v30 and up (they use API 31+ framework colors like @android:color/system_accent1_0)
#  - framework attrs newer than API 29 (android:lStar): dropped where set (style items, xml attributes);
#    in a <declare-styleable> replaced by a local attr android_lStar, so that the library's R field
#    (R.styleable.ColorStateListItem_android_lStar, read by core's ColorStateListInflaterCompat) exists
#  - aapt2-only syntax: <id name=../> shorthand, <dimen>30%</dimen>, <macro> (material >= 1.7: inlined),
#    format= on android: attrs, forward @id/ references in layouts (made @+id/)
make_aapt1_compatible() {
  local xml
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
  mapfile -t xml < <(find "$1" -name '*.xml'); [ ${#xml[@]} -gt 0 ] || return 0
  T=$T FWATTRS=$T/framework-attrs.txt perl -0777 -i -pe '
    BEGIN { open my $h, "<", $ENV{FWATTRS} or die; %ok = map { ($_ => 1) } split /\n/, <$h>;
            for my $f (@ARGV) { open my $x, "<", $f; local $/; my $s = <$x>;
                                $m{$1} = $2 while $s =~ m{<macro name="([^"]+)">([^<]*)</macro>}g } }
    s{^\s*<macro name=.*?</macro>\n}{}gm;
    1 while s{\@macro/([\w.]+)}{$m{$1} // die "macro $1 undefined in $ARGV"}ge;
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<dimen name="([^"]+)">([-\d.]+%p?)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
    s{<attr\b([^>]*name="android:[^>]*)>}{ (my $a = $1) =~ s/\s+format="[^"]*"//; "<attr$a>" }ge;
    s{<attr name="android:(\w+)"\s*/>}{ $ok{$1} ? $& : do { $new{$1} = 1; "<attr name=\"android_$1\"/>" } }ge;
    END { open my $o, ">>", "$ENV{T}/compat-attrs.txt"; print $o "$_\n" for keys %new }
    s{^\s*<item name="android:(\w+)">[^\n]*</item>\n}{ $ok{$1} ? $& : "" }gme;
    s{\s+android:(\w+)="[^"]*"}{ $ok{$1} ? $& : "" }ge;
    s{"\@id/}{"\@+id/}g if $ARGV !~ m{/values[^/]*/};   # aapt1 rejects forward @id refs in a layout
  ' "${xml[@]}"
}

mkdir -p $T

# --- 1+2: unpack aars (only when the set of aars changed) ---------------------------------
unpack_aar() {  # $1 = aar, $2 = classes dir
  local name tmp jar km
  name=$(basename "$1" .aar); tmp=$T/aar-tmp/$name
  unzip -q -o "$1" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] || continue
    rm -rf "$tmp/x"; unzip -q -o "$jar" -d "$tmp/x"
    for km in "$tmp"/x/META-INF/*.kotlin_module; do mv "$km" "${km%/*}/${name}__${km##*/}"; done
    rm -f "$tmp/x/META-INF/MANIFEST.MF" "$tmp/x/module-info.class"
    cp -a "$tmp/x/." "$2/"
  done
  if [ -n "$(ls -A "$tmp/res" 2>/dev/null)" ]; then
    mv "$tmp/res" "$T/aar-res/$name"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 > "$T/aar-res/$name.package"
    make_aapt1_compatible "$T/aar-res/$name"
  fi
}
mkdir -p $T
[ -s $T/framework-attrs.txt ] || aapt dump resources "$FW" \
  | sed -n 's#^ *spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\): flags=0x4.*#\1#p' | sort -u > $T/framework-attrs.txt
sig=$( (ls -l $T/aars $T/aars-test 2>/dev/null || true) | md5sum | cut -c1-32)
if [ "$(cat $T/aars.unpacked 2>/dev/null)" != "$sig" ] || [ ! -d $T/classes/androidx ]; then
  rm -rf $T/aar-res $T/aar-tmp $T/compat-attrs.txt; mkdir -p $T/classes $T/test-classes $T/aar-res $T/aar-tmp
  for aar in $T/aars/*.aar; do unpack_aar "$aar" $T/classes; done
  for aar in $T/aars-test/*.aar; do unpack_aar "$aar" $T/test-classes; done
  mkdir -p $T/aar-res/zz-compat-attrs/values
  { echo '<resources>'; sort -u $T/compat-attrs.txt 2>/dev/null | sed 's#.*#  <attr name="android_&" format="reference|color|boolean|integer|float|dimension|fraction|string"/>#'
    echo '</resources>'; } > $T/aar-res/zz-compat-attrs/values/attrs.xml
  rm -rf $T/aar-tmp
  echo "$sig" > $T/aars.unpacked
fi

# --- 3: aapt -> R.java for app + library packages, compiled right away into target/classes -----
# (63 full R.java files are ~150 MB of source: javac does them in ~10 s; kotlinc/maven never see them)
if [ -f $T/classes/${app_pkg//.//}/R.class ] && [ $T/aars.unpacked -ot $T/resources.ap_ ] \
   && [ -z "$(find $MANIFEST $APP_RES $APP_ASSETS -newer $T/resources.ap_ | head -1)" ]; then
  echo "android-prepare: resources up to date"
else
  rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
  libres=(); pkgs=()
  for d in $T/aar-res/*/; do libres+=(-S "${d%/}"); [ -f "${d%/}.package" ] && pkgs+=("$(cat "${d%/}.package")"); done
  # androidx/viewpager/R.java is a source file of the app's: aapt leaves that package alone
  extra=$(printf '%s\n' "${pkgs[@]}" "${code_pkgs[@]}" | grep -vx androidx.viewpager | sort -u | paste -sd: -)
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M $MANIFEST -S $APP_RES -A $APP_ASSETS "${libres[@]}" -I "$FW" \
    -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
  javac -nowarn -encoding UTF-8 --release 17 -d $T/classes $(find $T/generated-sources/r -name R.java)
  echo "android-prepare: R for $app_pkg + ${#pkgs[@]} library packages, $T/resources.ap_"
fi

# --- 4: Robolectric build-system properties ------------------------------------------------
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$app_pkg
EOF
