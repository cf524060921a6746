/*
 * Holds one composable lambda, built once at class load from ButtonLabelContent variant 2 wrapped
 * in r0.c_2 and returned by the static getter.
 */
package app.paywall;

import kotlin.jvm.functions.Function3;

public final class OfferLambdas {

  public static final OfferLambdas INSTANCE = new OfferLambdas();

  private static Function3 offerLambda =
      new r0.c_2(
          new ButtonLabelContent(2),
          false,
          1409935356);

  public OfferLambdas() {
    super();
  }

  public static Function3 getOfferLambda() {
    return offerLambda;
  }
}
