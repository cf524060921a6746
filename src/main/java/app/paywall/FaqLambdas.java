/*
 * Holds six composable lambdas for the FAQ screen. Each is created once when the class loads, by
 * wrapping a ShareLambda or ButtonLabelContent variant in r0.c_2 with a fixed int constant. Static
 * getters hand out these same instances, so callers reuse them instead of allocating new ones on
 * each call.
 */
package app.paywall;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FaqLambdas {

  public static final FaqLambdas INSTANCE = new FaqLambdas();

  /**
   * The Function2 wrappers take ShareLambda variants 4 to 7. The two Function3 wrappers,
   * dismissLambda and closeLambda, take ButtonLabelContent variants 0 and 1.
   */
  private static Function2 retryLambda =
      new r0.c_2(
          new ShareLambda(4),
          false,
          1234620387);

  private static Function2 expandLambda =
      new r0.c_2(
          new ShareLambda(5),
          false,
          2016535559);

  private static Function2 cardLambda =
      new r0.c_2(
          new ShareLambda(6),
          false,
          -1509982591);

  private static Function3 dismissLambda =
      new r0.c_2(
          new ButtonLabelContent(0),
          false,
          -1265903565);

  private static Function2 submitLambda =
      new r0.c_2(
          new ShareLambda(7),
          false,
          1170371950);

  private static Function3 closeLambda =
      new r0.c_2(
          new ButtonLabelContent(1),
          false,
          -654507950);

  /**
   * INSTANCE exists, but every getter is static and reads the same shared fields.
   */
  public FaqLambdas() {
    super();
  }

  public static Function2 getCardLambda() {
    return cardLambda;
  }

  public static Function3 getCloseLambda() {
    return closeLambda;
  }

  public static Function3 getDismissLambda() {
    return dismissLambda;
  }

  public static Function2 getExpandLambda() {
    return expandLambda;
  }

  public static Function2 getRetryLambda() {
    return retryLambda;
  }

  public static Function2 getSubmitLambda() {
    return submitLambda;
  }
}
