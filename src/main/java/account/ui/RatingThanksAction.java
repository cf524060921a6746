/*
 * Callback that first runs the supplied onDone and then shows a short toast thanking the user for
 * the rating. Both variants behave identically.
 */
package account.ui;

import android.content.Context;
import android.widget.Toast;

import app.backup.StringResources;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RatingThanksAction implements Function0 {

  public final int variant;
  public final Function0 onDone;
  public final Context toastContext;
  /**
   * The toast text is resolved from stringContext, while the toast itself is created with
   * toastContext.
   */
  public final Context stringContext;

  public RatingThanksAction(Function0 onDone, Context toastContext, Context stringContext, int variant) {
    this.variant = variant;
    this.onDone = onDone;
    this.toastContext = toastContext;
    this.stringContext = stringContext;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0: {
        // onDone runs before the toast, so if it throws, no toast appears.
        this.onDone.invoke();
        String string = this.stringContext.getString(StringResources.thanks_for_your_rating);
        Toast.makeText(this.toastContext, string, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
      }
      default: {
        this.onDone.invoke();
        String string = this.stringContext.getString(StringResources.thanks_for_your_rating);
        Toast.makeText(this.toastContext, string, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
      }
    }
  }
}
