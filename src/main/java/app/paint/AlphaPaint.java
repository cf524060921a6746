package app.paint;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Build;
import android.os.LocaleList;

import geometry.Points;

/**
 * Paint subclass whose variant 0 changes how alpha and text locales are handled; any other variant
 * passes both calls straight to Paint.
 */
public final class AlphaPaint extends Paint {

  public final int variant;

  public AlphaPaint() {
    super();
    this.variant = 0;
  }

  /**
   * For the default variant the alpha is clamped to 0..255; below API 30 it is
   * written straight into the color's alpha byte.
   * @param alpha The level of alpha.
   */
  @Override
  public void setAlpha(int alpha) {
    switch (this.variant) {
      case 0:
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
          int color = this.getColor();
          PointF point = Points.point;
          // Only the top byte changes: alpha 300 with color 0x80112233 gives 0xFF112233, and alpha
          // -5 gives 0x00112233.
          this.setColor(Math.max(0, Math.min(255, alpha)) << 24 | color & 0xffffff);
        } else {
          PointF point = Points.point;
          super.setAlpha(Math.max(0, Math.min(255, alpha)));
        }
        return;
      default:
        super.setAlpha(alpha);
        return;
    }
  }

  private void applyLocales(LocaleList localeList) {
  }

  /**
   * Ignored for the default variant; otherwise sets the paint's text locale list.
   * @param localeList the locales to use.
   */
  @Override
  public void setTextLocales(LocaleList localeList) {
    switch (this.variant) {
      case 0:
        // Variant 0 drops the new locale list, so the paint keeps its previous locales.
        break;
      default:
        super.setTextLocales(localeList);
        break;
    }
  }

  public AlphaPaint(int flags, int i) {
    super(flags);
    this.variant = i;
  }

  /**
   * This constructor always uses variant 0 and turns anti-aliasing on.
   */
  public AlphaPaint(PorterDuff.Mode mode) {
    super(Paint.ANTI_ALIAS_FLAG);
    this.variant = 0;
    Xfermode xfermode = new PorterDuffXfermode(mode);
    setXfermode(xfermode);
  }
}
