/*
 * Paints a hue strip into a bitmap of the given size once, in the constructor, and keeps that
 * bitmap.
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

public final class HueGradient {
    public final ImageBitmap bitmap;

    public HueGradient(int width, int height) {
        // The shader runs from start offset 0 to (width, 0) through red, yellow, green, cyan,
        // blue, magenta and red again, so the last stop repeats the first and the strip wraps like
        // the hue circle.
        LinearGradient shader = ColorUtils.linearGradient(0, ColorTheme.offset((float) width, 0.0f), MediaSessionHelper.listOf(new ColorUtils2(ColorUtils2.RED), new ColorUtils2(ColorUtils2.YELLOW), new ColorUtils2(ColorUtils2.GREEN), new ColorUtils2(ColorUtils2.CYAN), new ColorUtils2(ColorUtils2.BLUE), new ColorUtils2(ColorUtils2.MAGENTA), new ColorUtils2(ColorUtils2.RED)), null);
        ImageBitmap image = ColorUtils.createImageBitmap(width, height, 0, 28);
        BitmapCanvas canvas = ColorUtils.createCanvas(image);
        GuardedAction paint = ColorUtils.createPaint();
        paint.setShader(shader);
        // One rectangle covering the whole bitmap applies the shader to every pixel.
        canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, paint);
        this.bitmap = image;
    }
}
