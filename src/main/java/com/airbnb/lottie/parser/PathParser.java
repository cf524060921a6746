/*
 * Converts Lottie JSON values into typed animation values: points, colors, scaled floats and ints,
 * and percent-based ScaleXY pairs. Each of the six shared instances is built with a fixed
 * `$r8$classId`, and `parse` switches on that id to choose which conversion to run. Every branch
 * reads from the caller's `JsonReader` and multiplies lengths by `scale`, except the color branch,
 * which ignores it.
 */
package com.airbnb.lottie.parser;

import android.graphics.Color;
import android.graphics.PointF;

import coil.request.CachePolicy$EnumUnboxingLocalUtility;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.ScaleXY;

public final class PathParser implements ValueParser {
    public static final PathParser INSTANCE$1 = new PathParser(1);
    public static final PathParser INSTANCE$2 = new PathParser(2);
    public static final PathParser INSTANCE$3 = new PathParser(3);
    public static final PathParser INSTANCE = new PathParser(0);
    public static final PathParser INSTANCE$4 = new PathParser(4);
    public static final PathParser INSTANCE$5 = new PathParser(5);
    /**
     * Picks the branch of `parse`; 0 to 4 have their own cases, and every other value falls
     * through to the ScaleXY `default` branch.
     */
    public final int $r8$classId;

    public PathParser(int i) {
        this.$r8$classId = i;
    }

    @Override // com.airbnb.lottie.parser.ValueParser
    public final Object parse(JsonReader reader, float scale) {
        switch (this.$r8$classId) {
            case 0:
                return JsonUtils.jsonToPoint(reader, scale);
            // Accepts a color either wrapped in an array or as bare numbers in an array the caller
            // has already opened. Only a wrapper this branch opened itself is closed here.
            case 1: {
                // 1 = BEGIN_ARRAY
                boolean isArray = reader.peek() == 1;
                if (isArray) {
                    reader.beginArray();
                }
                double red = reader.nextDouble();
                double green = reader.nextDouble();
                double blue = reader.nextDouble();
                double alpha;
                // 7 = NUMBER
                if (reader.peek() == 7) {
                    alpha = reader.nextDouble();
                } else {
                    alpha = 1.0;
                }
                if (isArray) {
                    reader.endArray();
                }
                // Normalized components are scaled to the 0..255 range
                if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
                    red *= 255.0;
                    green *= 255.0;
                    blue *= 255.0;
                    // Alpha is checked on its own, so a normalized RGB can come with an alpha
                    // already in the 0..255 range.
                    if (alpha <= 1.0) {
                        alpha *= 255.0;
                    }
                }
                return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
            }
            case 2:
                // Reads a bare number or the first element of an array through `valueFromObject`,
                // then scales it.
                return Float.valueOf(JsonUtils.valueFromObject(reader) * scale);
            case 3:
                // Math.round gives the nearest int, so 2.5 at scale 1 becomes 3.
                return Integer.valueOf(Math.round(JsonUtils.valueFromObject(reader) * scale));
            case 4: {
                int peek = reader.peek();
                PointF point;
                // 1 = BEGIN_ARRAY, 3 = BEGIN_OBJECT, 7 = NUMBER
                if (peek == 1) {
                    point = JsonUtils.jsonToPoint(reader, scale);
                } else if (peek == 3) {
                    point = JsonUtils.jsonToPoint(reader, scale);
                } else {
                    // Any token other than an array start, object start or number is rejected, and
                    // the message names that token.
                    if (peek != 7) {
                        throw new IllegalArgumentException("Cannot convert json to point. Next token is ".concat(CachePolicy$EnumUnboxingLocalUtility.stringValueOf$2(peek)));
                    }
                    // A bare number means the reader is already inside an array. The first two
                    // numbers become x and y, any extra values are skipped, and the caller closes
                    // the array.
                    point = new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                }
                return point;
            }
            default: {
                // 1 = BEGIN_ARRAY
                boolean z = reader.peek() == 1;
                if (z) {
                    reader.beginArray();
                }
                float nextDouble = (float) reader.nextDouble();
                float nextDouble2 = (float) reader.nextDouble();
                // Extra values, such as a third (z) component, are skipped so the reader stops at
                // the array end.
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                if (z) {
                    reader.endArray();
                }
                // Values are percentages. For example, [150, 50] at scale 2 gives ScaleXY(3.0,
                // 1.0).
                return new ScaleXY((nextDouble / 100.0f) * scale, (nextDouble2 / 100.0f) * scale);
            }
        }
    }
}
