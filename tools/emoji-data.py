#!/usr/bin/env python3
"""Writes the emoji palette's data (src/main/assets/ime/media/emoji/emoji.txt) from the Unicode emoji list
that Debian's unicode-data package ships (/usr/share/unicode/emoji/emoji-test.txt).

One line an emoji: group, name, then the emoji and its five skin-tone forms (when it has them), tab-separated."""
import re, sys

src = sys.argv[1] if len(sys.argv) > 1 else "/usr/share/unicode/emoji/emoji-test.txt"
out = sys.argv[2] if len(sys.argv) > 2 else "src/main/assets/ime/media/emoji/emoji.txt"
tone = re.compile(r"^(.*): (light|medium-light|medium|medium-dark|dark) skin tone$")
entries, by_name, group = [], {}, None
for line in open(src, encoding="utf-8"):
    if line.startswith("# group: "):
        group = line[len("# group: "):].strip()
    if line.startswith("#") or "; fully-qualified" not in line or group == "Component":
        continue
    emoji, name = re.match(r".*# (\S+) E\d+\.\d+ (.*)$", line.rstrip("\n")).groups()
    m = tone.match(name)
    if m and m.group(1) in by_name:
        by_name[m.group(1)][2].append(emoji)
        continue
    if "skin tone" in name:  # forms with two tones or of a base not listed: not in the palette
        continue
    entry = [group, name, [emoji]]
    entries.append(entry)
    by_name[name] = entry
with open(out, "w", encoding="utf-8") as f:
    for g, name, forms in entries:
        f.write("\t".join([g, name] + forms) + "\n")
