/*
 * A Function2 whose role is chosen by kind. Kind 0 turns two Long counts, downloaded and total,
 * into a DOWNLOADING PackState posted to PackScheduler. Kinds 1 and 2 draw composables with name
 * and flag, casting the first argument to the Composer.
 */
package app.langpack;

import Jb.Unit;
import Wb.Function2;
import app.theme2.ThemeEditorUi;
import j0.Composer;
import j0.b_2;
import network.MathUtils;
import survey.SurveyScreensKt;

public final class ProgressCallback implements Function2 {
  public final int kind;
  public final String name;
  public final boolean flag;

  public ProgressCallback(String sub, boolean isPassword) {
    this.kind = 0;
    this.name = sub;
    this.flag = isPassword;
  }

  /**
   * The int marker is not stored and only selects the overload. This constructor gives kind 2, and
   * the one below gives kind 1.
   */
  public ProgressCallback(String sub, boolean orientation, int marker) {
    this.kind = 2;
    this.name = sub;
    this.flag = orientation;
  }

  public ProgressCallback(boolean canGoBack, String title, int marker) {
    this.kind = 1;
    this.flag = canGoBack;
    this.name = title;
  }

  @Override
  public final Object invoke(Object first, Object second) {
    switch (this.kind) {
      case 0:
        {
          long downloaded = ((Long) first).longValue();
          long total = ((Long) second).longValue();
          // A total of zero or less posts nothing, which also keeps the division below from
          // dividing by zero.
          if (total > 0) {
            // For example, 512 of 2048 gives 51200 / 2048 = 25. A downloaded count above total
            // gives more than 100, which the clamp brings back to 100.
            int percent = (int) ((downloaded * 100) / total);
            PackDownloadStatus packState2 = PackDownloadStatus.DOWNLOADING;
            int iT = MathUtils.clamp(percent, 0, 100);
            PackState packState =
                new PackState(this.name, packState2, 0, false, null, iT, this.flag, 28);
            PackScheduler packScheduler = PackScheduler.INSTANCE;
            packScheduler.getClass();
            PackScheduler.updateState(packState);
          }
          return Unit.INSTANCE;
        }
      case 1:
        {
          Composer composer = (Composer) first;
          int changed = b_2.F(1);
          ThemeEditorUi.ThemeEditorScreen(changed, composer, this.name, this.flag);
          return Unit.INSTANCE;
        }
      default:
        {
          Composer composer = (Composer) first;
          int changed = b_2.F(1);
          SurveyScreensKt.AnimatedLoadingStep(changed, composer, this.name, this.flag);
          return Unit.INSTANCE;
        }
    }
  }
}
