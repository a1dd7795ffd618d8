#!/usr/bin/env bash
# What the Android build tools would do, for Maven: unpacks the classes of the support library's
# AARs onto the class path (the test-only ones onto the test class path) and makes R and the
# resource package target/resources.ap_ (resources and assets) with Debian's aapt.
set -euo pipefail
t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=(-S src/main/res)
packages=()
for a in $(tr ':' ' ' < "$t/test-aars.txt"); do
    d=$t/aar/$(basename "$a" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    if grep -qF "$a" "$t/aars.txt"; then
        (cd "$t/classes" && jar xf "$d/classes.jar")
        if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
        if [ -s "$d/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
        fi
    else
        (cd "$t/test-classes" && jar xf "$d/classes.jar")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
