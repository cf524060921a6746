/*
 * Decodes a picture metadata entry from a DataReader, field by field in a fixed order, into an
 * immutable value, and writes it back through DataWriter.writePicture. Equality and hashing cover
 * all eight fields, and the byte data is compared by content.
 */
package picture;

import metadata.DataWriter;
import metadata.MetadataEntry;
import metadata.Strings;

import app.dictionary.ui.AppUtils;

import app.referrer.DataReader;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stores picture data with metadata.
 *
 * <ul>
 *     <li>Picture type: `int`</li>
 *     <li>MIME type: `string`</li>
 *     <li>Description: `string`</li>
 *     <li>Dimensions and color information: `4 * int`</li>
 *     <li>Data: `int size + N * byte`</li>
 * </ul>
 */
public final class Picture implements MetadataEntry {
  public final int pictureType;
  public final String mimeType;
  public final String description;
  public final int width;
  public final int height;
  public final int depth;
  public final int colorCount;
  public final byte[] data;

  public Picture(int pictureType, String mimeType, String description,
                 int width, int height, int depth, int colorCount, byte[] data) {
    this.pictureType = pictureType;
    this.mimeType = mimeType;
    this.description = description;
    this.width = width;
    this.height = height;
    this.depth = depth;
    this.colorCount = colorCount;
    this.data = data;
  }

  /**
   * Decodes a [Picture] entry from the [reader].
   */
  public static Picture read(DataReader reader) {
    int pictureType = reader.readInt();
    // Each string is prefixed by its byte length; the MIME type is read as US-ASCII and passed
    // through Strings.normalize, while the description is read as UTF-8 and kept as is.
    String mimeType = Strings.normalize(reader.readString(reader.readInt(), StandardCharsets.US_ASCII));
    String description = reader.readString(reader.readInt(), StandardCharsets.UTF_8);
    int width = reader.readInt();
    int height = reader.readInt();
    int depth = reader.readInt();
    int colorCount = reader.readInt();
    int dataLength = reader.readInt();
    byte[] data = readData(reader, dataLength);

    return new Picture(pictureType, mimeType, description, width, height, depth, colorCount, data);
  }

  /**
   * Reads [length] bytes from the [reader] in chunks, so that memory grows only with the bytes actually present.
   */
  private static byte[] readData(DataReader reader, int length) {
    if (length < 0) {
      throw new IllegalArgumentException("Invalid picture data length: " + length);
    }
    // The buffer never exceeds 8192 bytes, so a large declared length allocates nothing up front;
    // a length of 20000 is read as 8192, 8192, then 3616 bytes, and a length of 0 skips the loop
    // and returns an empty array.
    byte[] chunk = new byte[Math.min(length, 8192)];
    ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
    int remaining = length;
    while (remaining > 0) {
      int count = Math.min(remaining, chunk.length);
      reader.readBytes(chunk, 0, count);
      out.write(chunk, 0, count);
      remaining -= count;
    }
    return out.toByteArray();
  }

  @Override
  public final void writeTo(DataWriter writer) {
    // Only the data bytes and the picture type are passed on; MIME type, description, dimensions
    // and color count are not written here.
    writer.writePicture(data, pictureType);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || Picture.class != o.getClass()) return false;
    Picture other = (Picture) o;
    if (pictureType != other.pictureType
        || !mimeType.equals(other.mimeType)
        || !description.equals(other.description)
        || width != other.width
        || height != other.height
        || depth != other.depth
        || colorCount != other.colorCount
        || !Arrays.equals(data, other.data))
      return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Folds the fields in the same order as equals with multiplier 31 and hashes data by content,
    // so pictures equal under equals get equal hashes.
    int result = ((((AppUtils.hashCombine(AppUtils.hashCombine((527 + pictureType) * 31, 31, mimeType), 31, description)
        + width) * 31 + height) * 31 + depth) * 31 + colorCount) * 31;
    return Arrays.hashCode(data) + result;
  }

  @Override
  public final String toString() {
    // Leaves out the type, dimensions, color count and data bytes.
    return "Picture: mimeType=" + mimeType + ", description=" + description;
  }
}
