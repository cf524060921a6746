package account.ui;

import android.content.Context;
import android.widget.Toast;

import app.backup.StringResources;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both variants behave identically: onDone runs first, then a short thanks toast is shown.
 */
public final class RatingThanksAction implements Function0 {

  public final int variant;
  public final Function0 onDone;
  public final Context toastContext;
  public final Context stringContext;

  public RatingThanksAction(Function0 function0, Context context, Context context2, int i) {
    this.variant = i;
    this.onDone = function0;
    this.toastContext = context;
    this.stringContext = context2;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0: {
        this.onDone.invoke();
        int thanksForYourRating = StringResources.thanks_for_your_rating;
        // The text is resolved from stringContext while the toast is shown with toastContext; the
        // two may differ.
        String string = this.stringContext.getString(thanksForYourRating);
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.toastContext, string, 0).show();
        return Unit.INSTANCE;
      }
      default: {
        this.onDone.invoke();
        int thanksForYourRating = StringResources.thanks_for_your_rating;
        String string = this.stringContext.getString(thanksForYourRating);
        Toast.makeText(this.toastContext, string, 0).show();
        return Unit.INSTANCE;
      }
    }
  }
}
