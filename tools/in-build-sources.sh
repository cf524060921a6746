#!/usr/bin/env bash
# Copies the files and folders named in LIST (paths from the project's root SRC, one a line, '#' comments)
# to OUT (tests, under src/test/, to TEST_OUT), so that the build compiles only what is in.
# A folder stands for the .kt/.java files directly in it (A.2 files left out).
# Usage: in-build-sources.sh LIST SRC OUT TEST_OUT [CLASSES_DIR...]
# The CLASSES_DIRs are emptied, so that no class of a file that left the list stays on the class path.
set -euo pipefail
list=$1 src=$2 out=$3 test_out=$4
rm -rf "$out" "$test_out" "${@:5}"; mkdir -p "$out" "$test_out"
cd "$src"
{ grep -v '^\s*\(#\|$\)' "$list" || true; } | sed 's/\s*#.*//' | while read -r p; do
  [ -e "$p" ] || { echo "in-build: no such path: $p" >&2; exit 1; }
  if [ -d "$p" ]; then find "$p" -maxdepth 1 -type f \( -name '*.kt' -o -name '*.java' \) ! -name '*.2.kt' ! -name '*.2.java' ; else echo "$p"; fi
done | sort -u > "$out.list"
{ grep -v '^src/test/' "$out.list" || true; } | tar -cf - -T - | tar -xf - -C "$out"
{ grep '^src/test/' "$out.list" || true; } | tar -cf - -T - | tar -xf - -C "$test_out"
