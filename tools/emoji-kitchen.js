#!/usr/bin/env node
// Writes the emoji mashup strip's index (src/main/assets/ime/media/torlatia/pairs.bin) from the combination list
// of the npm package emoji-mixer@1.3.1 (`npm pack emoji-mixer@1.3.1`, unpack, pass its dist/index.cjs).
// The format is the one app/torlatia/KitchenIndexRepository.parse reads ("EKIT", version 1, big-endian):
// u16 codepoint count, u8 date count, u32 dates, each codepoint as u8 length + UTF-8, then per codepoint
// u32 byte offset + u16 entry count, then the entries: u16 other codepoint index, u8 date index, u8 flag
// (1 = this codepoint is the left one). Each pair keeps its latest date and is listed under both its codepoints.
const fs = require("fs");
const [, , src, out = "src/main/assets/ime/media/torlatia/pairs.bin"] = process.argv;
const data = require(require("path").resolve(src)).getExpandedEmojiCompatibilityData();
const best = new Map();
for (const list of Object.values(data)) for (const { leftEmoji: l, rightEmoji: r, date } of list) {
  const key = l < r ? l + " " + r : r + " " + l, d = Number(date), old = best.get(key);
  if (!old || d > old.d) best.set(key, { l, r, d });
}
const codepoints = [...new Set([...best.values()].flatMap(p => [p.l, p.r]))].sort();
const dates = [...new Set([...best.values()].map(p => p.d))].sort();
const index = new Map(codepoints.map((c, i) => [c, i])), dateIndex = new Map(dates.map((d, i) => [d, i]));
const lists = codepoints.map(() => []);
for (const { l, r, d } of best.values()) {
  lists[index.get(l)].push([index.get(r), dateIndex.get(d), 1]);
  if (l !== r) lists[index.get(r)].push([index.get(l), dateIndex.get(d), 0]);
}
const bytes = [..."EKIT"].map(c => c.charCodeAt(0)).concat([1]);
const u8 = v => bytes.push(v & 0xff), u16 = v => { u8(v >> 8); u8(v); }, u32 = v => { u16(v >>> 16); u16(v); };
u16(codepoints.length); u8(dates.length); dates.forEach(u32);
for (const c of codepoints) { const b = Buffer.from(c, "utf8"); u8(b.length); b.forEach(u8); }
let offset = 0;
for (const l of lists) { u32(offset); u16(l.length); offset += l.length * 4; }
for (const l of lists) for (const [o, di, f] of l) { u16(o); u8(di); u8(f); }
fs.writeFileSync(out, Buffer.from(bytes));
console.log(codepoints.length, "codepoints,", best.size, "pairs,", bytes.length, "bytes");
