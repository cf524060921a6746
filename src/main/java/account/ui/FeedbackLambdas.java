/*
 * Holds three composable lambdas built once at class initialization. The email and reason dialog
 * prompts come from FeedbackContent variants 0 and 1, and the option content comes from
 * SettingsItemsContent variant 0. Static getters return the same shared instances on every call.
 */
package account.ui;

import lambdas.ComposableLambda;
import functions.ComposableFunction3;
import functions.SuspendFunction2;

public final class FeedbackLambdas {

  public static final account.ui.FeedbackLambdas INSTANCE;
  private static SuspendFunction2 reasonDialogContent;
  private static ComposableFunction3 optionContent;
  private static SuspendFunction2 emailDialogContent;

  static {
    account.ui.FeedbackLambdas instance = new account.ui.FeedbackLambdas();
    INSTANCE = instance;
    FeedbackContent emailContent = new FeedbackContent(0);
    emailDialogContent = new ComposableLambda(emailContent, false, 91823749);
    FeedbackContent reasonContent = new FeedbackContent(1);
    reasonDialogContent = new ComposableLambda(reasonContent, false, -1094184850);
    SettingsItemsContent itemsContent = new SettingsItemsContent(0);
    // Exposed as ComposableFunction3, while the two dialog contents are typed as SuspendFunction2.
    optionContent = new ComposableLambda(itemsContent, false, 1894252671);
  }

  public static SuspendFunction2 getEmailDialogContent() {
    return emailDialogContent;
  }

  public static SuspendFunction2 getReasonDialogContent() {
    return reasonDialogContent;
  }

  public static ComposableFunction3 getOptionContent() {
    return optionContent;
  }
}
