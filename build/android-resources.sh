#!/usr/bin/env bash
# 由 pom.xml 在 generate-sources 阶段调用，参数是全部 AAR 依赖：
# 每个 AAR 的 classes.jar 解进 target/classes；应用的 res 与各 AAR 的 res 由 aapt 一次生成 R 和资源包 target/app.ap_。
set -euo pipefail
out=target/aar
gen=target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/classes
res=(-S src/main/res)
packages=()
for aar in "$@"; do
    dir="$out/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/app.ap_
