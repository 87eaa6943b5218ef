#!/usr/bin/env bash
# What Android's build does before javac, run by Maven in generate-sources (pom.xml):
# unpacks the aars that maven-dependency-plugin copied to target/aar (their classes into
# target/classes), jetifies SmartRefreshLayout, runs Debian's aapt over the app's and the aars'
# resources (every R, and the resource table target/resources.ap_), and tells Robolectric where
# the manifest and that table are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes/.aars" "$t/aar-res" "$t/generated-sources/r"

# SmartRefreshLayout 2.0.5 is built on android.support: rewrite it to androidx once.
jetify=()
for aar in "$t"/aar/io.github.scwang90.*.aar; do
    out=$t/aar-jetified/$(basename "$aar")
    [ -f "$out" ] || jetify+=("$aar" "$out")
done
if [ ${#jetify[@]} -gt 0 ]; then
    mkdir -p "$t/aar-jetified"
    java -cp "$(echo "$t"/jetifier/*.jar | tr ' ' ':')" scripts/Jetify.java "${jetify[@]}"
fi

res=()
packages=()
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$t/aar-jetified/$name.aar" ] && aar=$t/aar-jetified/$name.aar
    dir=$t/aar-res/$name
    if [ ! -f "$t/classes/.aars/$name" ]; then
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
        done
        if [ -d "$dir/res" ]; then
            # what aapt v1 can't read: <id/> in values, formats on android: attrs, forward @id
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
        touch "$t/classes/.aars/$name"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$package" ] && packages+=("$package")
done

# the app's own libraries read their R from their own packages
packages+=(com.brarevio.alwaysnbbusinessbase com.brarevio.urhttp com.xy.domes.dtbase com.xy.domes.dtopendoor com.xy.domes.dttimepicker)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
    -I "$framework" -S src/main/res "${res[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.xy.domes.app
EOF
