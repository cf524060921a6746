#!/usr/bin/env bash
# Not for CI. Compiles the whole of src/main/java (Kotlin frontend, then javac over the .java files
# against the libraries and what the build already compiled) and writes the errors grouped per
# file and per part of ../shared/PARTS.md to app/target/whole-tree/.
# Usage (from the project's root, after one `mvn install -DskipTests`):
#   tools/whole-tree.sh            # Kotlin and Java
#   tools/whole-tree.sh kotlin     # Kotlin only
set -uo pipefail
cd "$(dirname "$0")/.."
out=app/target/whole-tree
mkdir -p "$out"
what=${1:-all}
mvn -o -B -q -pl app dependency:build-classpath -Dmdep.outputFile="$PWD/$out/classpath.txt" >/dev/null
# everything but what app/out-of-build.txt names (library copies and the like, with reasons)
python3 - "$out/whole-list.txt" <<'PY'
import os, re, sys
out = [l.split("#")[0].strip() for l in open("app/out-of-build.txt")]
out = [l for l in out if l]
def excluded(p):
    return any(p == o or p.startswith(o.rstrip("/") + "/") for o in out) or re.search(r"\.2\.(kt|java)$", p)
files = []
for top in ("src/main/java", "stubs/java"):
    for root, _, names in os.walk(top):
        files += [os.path.join(root, n) for n in names if n.endswith((".kt", ".java"))]
open(sys.argv[1], "w").write("\n".join(sorted(f for f in files if not excluded(f))) + "\n")
PY
if [ "$what" != java ]; then
  echo "whole-tree: Kotlin frontend over src/main/java ..."
  mvn -o -B -Pwhole -pl app compile -Dkotlin.compiler.incremental=false > "$out/kotlin.log" 2>&1
fi
if [ "$what" != kotlin ]; then
  echo "whole-tree: javac over the .java files ..."
  { grep '\.java$' "$out/whole-list.txt"; find app/target/whole-build/android-res/r -name '*.java'; } > "$out/java-files.txt"
  javac -proc:none -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 1000000 -d "$out/javac-classes" \
    -cp "app/target/classes:$(cat "$out/classpath.txt")" @"$out/java-files.txt" > "$out/javac.log" 2>&1
fi
python3 tools/group-errors.py "$out" ../shared/PARTS.md
