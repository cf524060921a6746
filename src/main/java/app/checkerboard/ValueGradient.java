/*
 * Paints a strip that fades from transparent on the left to the given color on the right, once in
 * the constructor, and keeps the bitmap.
 */
package app.checkerboard;

import app.keyboard.action.GuardedAction;
import colorspace.BitmapCanvas;
import colorspace.ColorUtils;
import colorspace.ColorUtils2;
import colorspace.ImageBitmap;
import geometry.ColorTheme;

import android.graphics.LinearGradient;
import android.support.v4.media.session.MediaSessionHelper;

public final class ValueGradient {
    public final ImageBitmap bitmap;

    public ValueGradient(int width, int height, long color) {
        LinearGradient shader = ColorUtils.linearGradient(0, ColorTheme.offset((float) width, 0.0f), MediaSessionHelper.listOf(new ColorUtils2(ColorUtils2.TRANSPARENT), new ColorUtils2(color)), null);
        ImageBitmap image = ColorUtils.createImageBitmap(width, height, 0, 28);
        BitmapCanvas canvas = ColorUtils.createCanvas(image);
        GuardedAction paint = ColorUtils.createPaint();
        paint.setShader(shader);
        // A single rectangle covering the whole bitmap applies the gradient, and nothing else is
        // drawn on it afterwards.
        canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, paint);
        this.bitmap = image;
    }
}
