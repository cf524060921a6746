package media.extractor;

import a3.j_2;

public final class VarintReader {

    public final byte[] buffer = new byte[8];
    public int varintLength;
    public int length;

    /**
     * Returns the decoded value, -1 if the input ended before the first byte,
     * or -2 if the varint is longer than {@code maxLength}.
     */
    public final long readUnsignedVarint(j_2 input, boolean allowEndOfInput, boolean masked, int maxLength) {
        // If the read of the remaining bytes throws, length stays 1, so a retry reuses the stored
        // first byte instead of reading a new one.
        if (length == 0) {
            // Read the single length byte to determine the full varint length.
            if (!input.a(buffer, 0, 1, allowEndOfInput)) {
                return -1L;
            }
            // The first set bit from the top gives the length: 0x40 yields 2, 0x01 yields 8. A
            // zero byte has no set bit and is rejected.
            varintLength = lengthFromMask(buffer[0] & 0xff);
            if (varintLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            length = 1;
        }
        // An over-long varint is reported after its first byte only, and its remaining bytes stay
        // unread.
        if (varintLength > maxLength) {
            length = 0;
            return -2L;
        }
        if (varintLength != 1) {
            input.a(buffer, 1, varintLength - 1, false);
        }
        length = 0;
        return decodeVarint(buffer, varintLength, masked);
    }

    /**
     * Index i holds the marker bit of a varint that is i + 1 bytes long.
     */
    public static final long[] VARINT_MASKS = {
            0x80L,
            0x40L,
            0x20L,
            0x10L,
            0x8L,
            0x4L,
            0x2L,
            0x1L
    };

    public static int lengthFromMask(int mask) {
        for (int i = 0; i < VARINT_MASKS.length; i++) {
            if ((mask & VARINT_MASKS[i]) != 0) {
                return i + 1;
            }
        }
        return -1;
    }

    public static long decodeVarint(byte[] data, int varintLength, boolean removeLength) {
        long value = data[0] & 0xFF;
        // Bytes 0x41 0x02 of length 2 decode to 0x0102 = 258 with the marker removed, or to 0x4102
        // without it.
        if (removeLength) {
            // Clear the varint length mask
            value &= ~VARINT_MASKS[varintLength - 1];
        }

        for (int i = 1; i < varintLength; i++) {
            value <<= 8;
            value |= data[i] & 0xFF;
        }

        return value;
    }
}
