#!/bin/bash
# Run by Maven (generate-sources) after the AARs are copied to target/aar: unpacks each AAR's classes
# into target/classes, compiles the app's resources over the AARs' with Debian's aapt into
# target/resources.ap_ (loaded by Robolectric) and generates the libraries' R classes in target/gen.
# No R is generated for com.qualador.smartscan: its R.java is the project's own code.
set -e
cd target
rm -rf aar-x gen && mkdir -p aar-x classes gen
res=() packages=()
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects the short <id name="x"/> form.
        grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
        res+=(-S "$dir/res")
    fi
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
extra=$(IFS=:; echo "${packages[*]:1}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ -J gen \
    --custom-package "${packages[0]}" --extra-packages "$extra"
