#!/usr/bin/env bash
# Resource step of the build (run by maven-antrun in generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes into target/classes, links their resources with src/main/res into
# target/app.ap_ with Debian's aapt2, keeping the ids of the two committed R.java files, and writes the
# libraries' R classes into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
gen=$t/generated-sources/r
flat=$t/res-flat
rm -rf "$t/aar-unpacked" "$gen" "$flat"
mkdir -p "$t/aar-unpacked" "$gen" "$flat" "$t/classes"

libs=()
packages=()
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$t/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
        libs+=(-R "$flat/$name.zip")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # androidx.recyclerview.R is committed.
        if [ "$package" != androidx.recyclerview ]; then
            packages+=("$package")
        fi
    fi
done

# One stable id for each field of the committed R classes (decimal there), styleable left out; a style's
# name has dots where its field has underscores.
awk '/static final class/ { type = $5 }
     /public static int [A-Za-z0-9_]+ = [0-9]+;/ && type != "styleable" {
         name = $4; if (type == "style") gsub("_", ".", name)
         printf "com.meldavik.app:%s/%s = 0x%08x\n", type, name, $6 + 0 }' \
    src/main/java/com/meldavik/app/R.java src/main/java/androidx/recyclerview/R.java > "$t/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$t/app.ap_" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay --stable-ids "$t/stable-ids.txt" \
    "${libs[@]}" -R "$flat/app.zip" --java "$gen" --custom-package androidx.appcompat --extra-packages "$extra"
