#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that dependency:copy-dependencies put in
# target/aar-files, puts their classes in target/classes, and compiles the app's and the
# libraries' resources with Debian's aapt into R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/aapt" "$T/assets" "$T/test-classes/com/android/tools"

# Library classes: every classpath reads target/classes.
RES_ARGS=()
PACKAGES=()
for aar in "$T"/aar-files/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
        done
        # aapt 1 takes neither <id name=".."/> nor a format on an android: attr in a styleable.
        for values in "$dir"/res/values*/*.xml; do
            [ -f "$values" ] || continue
            sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$values"
        done
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -prune -o -name '*.xml' -print | xargs -r sed -i 's#"@id/#"@+id/#g'
        fi
    fi
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# The app's resources, staged: aapt 1 has no res/navigation and no forward @id/ references.
rm -rf "$T/res"
cp -r src/main/res "$T/res"
for nav in "$T"/res/navigation*; do
    [ -d "$nav" ] && mv "$nav" "$T/res/xml${nav##*/navigation}"
done
find "$T/res" -path '*/values*' -prune -o -name '*.xml' -print \
    | xargs -r sed -i -e 's#"@id/#"@+id/#g' -e 's#@navigation/#@xml/#g'

OUT="$T/generated-sources/aapt"
rm -rf "$OUT"
mkdir -p "$OUT"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S "$T/res" "${RES_ARGS[@]}" \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" \
    -J "$OUT" -F "$T/resources.ap_"

# Library R files repeat the whole table with javadoc; without the comments javac is twice as fast.
find "$OUT" -name R.java ! -path '*/com/calrolin/*' -exec sed -i -e '/^\s*\/\*\*/,/\*\//d' -e '/^\s*\/\//d' {} +

# Robolectric finds the app through this file.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
android_custom_package=com.calrolin.cacadordemusicas
EOF
