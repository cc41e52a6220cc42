#!/bin/sh
# Builds the user32 stand-in (see user32.c) as <out>/libuser32.so; <out> defaults to target/ here.
here=$(dirname "$0")
out=${1:-$here/target}
mkdir -p "$out" && gcc -shared -fPIC -o "$out/libuser32.so" "$here/user32.c"
