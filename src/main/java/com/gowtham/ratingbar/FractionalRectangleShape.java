/*
 * Builds a full-height rectangle outline that covers a horizontal slice of the drawn area, from
 * startFraction to endFraction of its width, so content can be clipped to part of its width.
 */
package com.gowtham.ratingbar;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.ResultKt;
import kotlin.UnsignedKt;

public final class FractionalRectangleShape implements Shape {
    public final float startFraction;
    public final float endFraction;


    public FractionalRectangleShape(float frac1, float frac2) {
        this.startFraction = frac1;
        this.endFraction = frac2;
    }

    @Override
    public Outline createOutline_Pq9zytI(long size, LayoutDirection layoutDirection, Density density) {
        UnsignedKt.checkNotNullParameter(layoutDirection, "layoutDirection");
        UnsignedKt.checkNotNullParameter(density, "density");
        // The left edge is clamped to at most width minus 1 and the right edge to at least 1. With
        // width 100, start 0 and end 0.5, the rectangle spans x 0 to 50.
        Rect rect = new Rect(
            ResultKt.coerceAtMost(Size.getWidth_impl(size) * startFraction, Size.getWidth_impl(size) - 1.0F),
            0.0F,
            ResultKt.coerceAtLeast(Size.getWidth_impl(size) * endFraction, 1.0F),
            Size.getHeight_impl(size)
        );
        return new Outline.Rectangle(rect);
    }
}
