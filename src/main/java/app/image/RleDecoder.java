/*
 * Decodes run-length coded 2-bit colour indices from a bit stream into a pixel array, filling each
 * run with a colour from a four-entry palette. decodeRows writes alternate rows and stops after
 * the last row or when fewer than four bits remain.
 */
package app.image;

import app.referrer.BitReader;

import android.graphics.Rect;

import java.util.Arrays;

public final class RleDecoder {
    public final int[] palette = new int[4];
    public boolean isInterlaced;
    public boolean hasTransparency;
    public int offsetX;
    public int offsetY;
    public int lastKey = -1;
    public int lastValue = -1;
    public int[] pixelBuffer;
    public Rect clipBounds;

    /**
     * An index out of range falls back to colors[0], and an empty array throws.
     */
    public static int paletteAt(int[] colors, int index) {
        return (index >= 0 && index < colors.length)
                ? colors[index]
                : colors[0];
    }

    /**
     * Scales a 4-bit alpha by 0x11 into the top byte, so alpha 15 becomes 0xFF and alpha 8 becomes
     * 0x88, while the RGB bits are kept.
     */
    public static int withAlpha(int color, int alpha) {
        return (alpha * 0x11 << 24) | (color & 0xFFFFFF);
    }

    public final void decodeRows(BitReader reader, boolean interlaced, Rect bounds, int[] buffer) {
        int width = bounds.width();
        int height = bounds.height();
        // Only every second row is decoded: even rows when interlaced is true, odd rows otherwise.
        // pos indexes the full-width buffer, so the buffer must hold width * height pixels for
        // every row reached.
        int row = interlaced ? 0 : 1;
        int pos = row * width;

        while (true) {
            int x = 0;
            while (true) {
                int limit = 1;
                int value = 0;
                int colorIndex;
                int runLength;

                // Read nibbles until the code is long enough for its value
                while (true) {
                    // Each nibble is appended to value and limit grows fourfold, so reading stops
                    // once value reaches limit or after four nibbles. For example, nibbles 1 then
                    // 6 give value 0x16 = 22 with limit 16, so colorIndex is 22 & 3 = 2 and
                    // runLength is 22 >> 2 = 5. A final value below 4 fills the rest of the row.
                    if (value >= limit || limit > 64) {
                        colorIndex = value & 3;
                        runLength = value < 4 ? width : value >> 2;
                        break;
                    }
                    if (reader.bitsAvailable() < 4) {
                        // Out of data: -1 ends the decoding below, so palette[-1] is never read.
                        colorIndex = -1;
                        runLength = 0;
                        break;
                    }
                    value = value << 4 | reader.readBits(4);
                    limit <<= 2;
                }

                if (colorIndex < 0) {
                    return;
                }
                int remaining = width - x;
                int fillCount = Math.min(runLength, remaining);
                if (fillCount > 0) {
                    int endPos = pos + fillCount;
                    Arrays.fill(buffer, pos, endPos, palette[colorIndex]);
                    x += fillCount;
                    pos = endPos;
                }

                if (x >= width) {
                    row += 2;
                    if (row >= height) {
                        return;
                    }
                    pos = row * width;
                    // Each new row starts at a byte boundary in the stream.
                    reader.byteAlign();
                    break;
                }
            }
        }
    }
}
