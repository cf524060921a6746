/*
 * Composable callback that draws one text element. invoke casts its first argument to the Composer
 * and passes the stored text and v0.p_2 value to a text composable chosen by kind.
 */
package app.gartadex;

import Jb.Unit;
import Wb.Function2;
import app.compose.util.LazyUtils;
import app.util2.MiscUtils;
import j0.Composer;
import j0.b_2;

public final class KeyboardAction implements Function2 {
  public final int kind;
  public final String text;
  public final v0.p_2 source;

  public KeyboardAction(String title, v0.p_2 onBackClick, int extra, int kind) {
    this.kind = kind;
    this.text = title;
    this.source = onBackClick;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    // Kind 0 renders through LazyUtils.Caption and any other kind through MiscUtils.TitleText,
    // each given b_2.F(1) as its last argument.
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) $composer;
        int $changed2 = b_2.F(1);
        LazyUtils.Caption(this.text, this.source, composer, $changed2);
        return Unit.INSTANCE;
      default:
        Composer theme = (Composer) $composer;
        int modifier = b_2.F(1);
        MiscUtils.TitleText(this.text, this.source, theme, modifier);
        return Unit.INSTANCE;
    }
  }
}
