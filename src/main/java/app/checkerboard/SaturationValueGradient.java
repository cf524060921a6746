/*
 * Paints a two-layer saturation/value plane for one base color into a bitmap once, in the
 * constructor, and keeps the bitmap.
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

public final class SaturationValueGradient {
    public final ImageBitmap bitmap;

    public SaturationValueGradient(int width, int height, long color) {
        // The first layer runs horizontally from white on the left to the given color on the
        // right.
        LinearGradient saturationShader = ColorUtils.linearGradient(0, ColorTheme.offset((float) width, 0.0f), MediaSessionHelper.listOf(new ColorUtils2(ColorUtils2.WHITE), new ColorUtils2(color)), null);
        long bottom = ColorTheme.offset(0.0f, (float) height);
        // The second layer starts at (0, height) and ends at offset 0, going from black to
        // transparent, so it darkens toward the bottom.
        LinearGradient valueShader = ColorUtils.linearGradient(bottom, 0, MediaSessionHelper.listOf(new ColorUtils2(ColorUtils2.BLACK), new ColorUtils2(ColorUtils2.TRANSPARENT)), null);
        ImageBitmap image = ColorUtils.createImageBitmap(width, height, 0, 28);
        BitmapCanvas canvas = ColorUtils.createCanvas(image);
        GuardedAction saturationPaint = ColorUtils.createPaint();
        saturationPaint.setShader(saturationShader);
        canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, saturationPaint);
        GuardedAction valuePaint = ColorUtils.createPaint();
        valuePaint.setShader(valueShader);
        // This is drawn after the first layer so the black fade lies on top; swapping the two
        // draws would bury the fade under the first layer.
        canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, valuePaint);
        this.bitmap = image;
    }
}
