/*
 * Creates two composable lambdas once, when the class initializes, and exposes them through static
 * getters so every caller shares the same two instances.
 */
package account.ui;

import lambdas.ComposableLambda;
import functions.ComposableFunction3;

public final class ActionButtonLambdas {

  public static final account.ui.ActionButtonLambdas INSTANCE;
  private static ComposableFunction3 leadingAction;
  private static ComposableFunction3 trailingAction;

  static {
    account.ui.ActionButtonLambdas instance = new account.ui.ActionButtonLambdas();
    INSTANCE = instance;
    // Variant 1 of SettingsItemsContent supplies the leading action's content, and the trailing
    // lambda below uses variant 2.
    SettingsItemsContent leadingContent = new SettingsItemsContent(1);
    leadingAction = new ComposableLambda(leadingContent, false, -339238231);
    SettingsItemsContent trailingContent = new SettingsItemsContent(2);
    trailingAction = new ComposableLambda(trailingContent, false, -81731040);
  }

  public static ComposableFunction3 getLeadingAction() {
    return leadingAction;
  }

  public static ComposableFunction3 getTrailingAction() {
    return trailingAction;
  }
}
