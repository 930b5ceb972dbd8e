#!/bin/bash
# Unzips each AAR that Maven copied to target/aars, puts its classes on the class path (androidx.test
# ones on the test class path only), and runs Debian's aapt over the app's and the AARs' resources:
# R for the app and for each library package, and target/app.ap_ with the assets for Robolectric.
set -eu
cd "$(dirname "$0")"
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
res=() packages=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    case $(basename "$aar") in androidx.test.*) out=target/test-classes ;; *) out=target/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/app.ap_ --extra-packages "$extra"
