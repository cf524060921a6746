#!/usr/bin/env python3
"""Groups the whole-tree compile errors per file and per part (tools/whole-tree.sh runs it).

Usage: group-errors.py OUT_DIR PARTS_MD
Reads OUT_DIR/kotlin.log and OUT_DIR/javac.log; writes OUT_DIR/per-file.txt (part, errors, file),
OUT_DIR/per-part.txt (part, files with errors, errors, files in the part) and OUT_DIR/errors/<part>.txt
(each error line of that part's files); prints the per-part table.
"""
import collections, os, re, shutil, sys

SRC = "src/main/java/"
KOTLIN = re.compile(r"^\[ERROR\] (?:file://)?(/\S+?\.kt):(?:(\d+):(\d+)|\[(\d+),(\d+)\])\s*(.*)$")
JAVAC = re.compile(r"^(\S+?\.java):(\d+): error: (.*)$")


def parts_map(path):
    folders = {}
    part = None
    for line in open(path, encoding="utf-8"):
        m = re.match(r"^## (\S+)", line)
        if m:
            part = m.group(1)
        elif line.startswith("Folders:") and part:
            for f in line[len("Folders:"):].split():
                folders[f.replace("CSK", "com/syrono/ai/keyboard")] = part
    return folders


def part_of(rel, folders):
    if rel.startswith("stubs/"):
        return "stubs"
    best, owner = -1, "unassigned"
    for f, p in folders.items():
        if (rel == f or rel.startswith(f + "/")) and len(f) > best:
            best, owner = len(f), p
    return owner


def main():
    out, parts_md = sys.argv[1], sys.argv[2]
    folders = parts_map(parts_md)
    errors = collections.defaultdict(list)
    seen = set()
    for log, rx in (("kotlin.log", KOTLIN), ("javac.log", JAVAC)):
        p = os.path.join(out, log)
        if not os.path.exists(p):
            continue
        for line in open(p, encoding="utf-8", errors="replace"):
            m = rx.match(line.rstrip("\n"))
            if not m:
                continue
            path = m.group(1)
            i = path.find(SRC)
            if i >= 0:
                rel = path[i + len(SRC):]
            elif "stubs/java/" in path:
                rel = path[path.find("stubs/java/"):]
            else:
                continue
            if line in seen:  # the Kotlin plugin prints each error twice
                continue
            seen.add(line)
            errors[rel].append(line.rstrip("\n"))
    all_files = collections.Counter()
    for root, _, files in os.walk(SRC):
        for f in files:
            if f.endswith((".kt", ".java")):
                all_files[part_of(os.path.relpath(os.path.join(root, f), SRC), folders)] += 1
    per_part = collections.defaultdict(lambda: [0, 0])
    shutil.rmtree(os.path.join(out, "errors"), ignore_errors=True)
    os.makedirs(os.path.join(out, "errors"), exist_ok=True)
    by_part_lines = collections.defaultdict(list)
    with open(os.path.join(out, "per-file.txt"), "w") as f:
        for p, rel in sorted((part_of(r, folders), r) for r in errors):
            per_part[p][0] += 1
            per_part[p][1] += len(errors[rel])
            by_part_lines[p] += errors[rel]
            f.write(f"{p}\t{len(errors[rel])}\t{rel}\n")
    for p, lines in by_part_lines.items():
        open(os.path.join(out, "errors", p + ".txt"), "w").write("\n".join(lines) + "\n")
    rows = [f"{'part':16} {'files w/ errors':>15} {'errors':>8} {'files':>6}"]
    for p in sorted(set(per_part) | set(all_files)):
        rows.append(f"{p:16} {per_part[p][0]:>15} {per_part[p][1]:>8} {all_files[p]:>6}")
    rows.append(f"{'total':16} {sum(v[0] for v in per_part.values()):>15} {sum(v[1] for v in per_part.values()):>8} {sum(all_files.values()):>6}")
    open(os.path.join(out, "per-part.txt"), "w").write("\n".join(rows) + "\n")
    print("\n".join(rows))


if __name__ == "__main__":
    main()
