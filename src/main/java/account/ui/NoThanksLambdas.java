/*
 * Creates the two "no thanks" composable lambdas once, from FeedbackContent variants 8 and 9,
 * which render the same primary-colored label; static getters share them.
 */
package account.ui;

import lambdas.ComposableLambda;
import functions.SuspendFunction2;

public final class NoThanksLambdas {

  /**
   * Set by its initializer before the static block runs, since Java runs static initializers in
   * textual order.
   */
  public static final account.ui.NoThanksLambdas INSTANCE = new NoThanksLambdas();
  private static SuspendFunction2 noThanksBar;
  private static SuspendFunction2 noThanksFooter;

  static {
    FeedbackContent barContent = new FeedbackContent(8);
    noThanksBar = new ComposableLambda(barContent, false, -2056991097);
    FeedbackContent footerContent = new FeedbackContent(9);
    noThanksFooter = new ComposableLambda(footerContent, false, 1579263998);
  }

  public static SuspendFunction2 getNoThanksBar() {
    return noThanksBar;
  }

  public static SuspendFunction2 getNoThanksFooter() {
    return noThanksFooter;
  }
}
