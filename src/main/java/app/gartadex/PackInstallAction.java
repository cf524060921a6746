/*
 * Composable callback that renders the stored ChatMessage. The first invoke argument is cast to
 * the Composer, and mode picks which view draws the message.
 */
package app.gartadex;

import Jb.Unit;
import Wb.Function2;
import chat.ChatMessage;
import helpers.CloseHelper;
import j0.Composer;
import j0.b_2;
import widgets.StateUtils;

public final class PackInstallAction implements Function2 {
  public final int mode;
  public final ChatMessage target;

  public PackInstallAction(ChatMessage initializer, int profileType, int mode) {
    this.mode = mode;
    this.target = initializer;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    // Mode 0 calls CloseHelper.MessageRow and any other mode calls StateUtils.MessageView, both
    // with b_2.F(1) as the last argument; the constructor does not keep profileType.
    switch (this.mode) {
      case 0:
        Composer composer = (Composer) $composer;
        int $changed2 = b_2.F(1);
        CloseHelper.MessageRow(this.target, composer, $changed2);
        return Unit.INSTANCE;
      default:
        Composer composer2 = (Composer) $composer;
        int $changed3 = b_2.F(1);
        StateUtils.MessageView(this.target, composer2, $changed3);
        return Unit.INSTANCE;
    }
  }
}
