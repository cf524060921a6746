package com.syrono.ai.keyboard.app

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Composable lambda instances used as the content of the navigation routes.
 */
public object RoutesComposableLambdas {
  /**
   * Each entry wraps one branch of RoutesScreenLambda or RoutesScreenAltLambda, and the Int picks
   * that branch. The same id selects different screens in the two classes: 12 is the tutorial here
   * but sign-in in RoutesScreenLambda. The last argument is a key that differs for every entry.
   */
  @JvmField
  public val launchTutorialScreen2: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(12), false, -1760850252)
  @JvmField
  public val setupScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(9), false, 1809620061)
  /**
   * Renders nothing unless the route carries "source". verifyEmailScreen below behaves the same
   * way.
   */
  @JvmField
  public val signInScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(12), false, 2112507452)
  @JvmField
  public val verifyEmailScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(14), false, -1879572453)
  @JvmField
  public val forgotPasswordScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(6), false, -1273797671)
  /**
   * 29 has no branch of its own. It reaches the else case of RoutesScreenAltLambda, which is the
   * only path to the setup success screen.
   */
  @JvmField
  public val setupSuccessScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(29), false, -970910280)
  @JvmField
  public val subscriptionSupportScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(24), false, -668022889)
  @JvmField
  public val aiSettingsScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(23), false, -62248107)
  @JvmField
  public val selectPlanScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(18), false, 864921065)
  @JvmField
  public val referrerScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(2), false, 1167808456)
  @JvmField
  public val guideScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(4), false, 1470695847)
  @JvmField
  public val grammarProfileScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(7), false, 1773583238)
  @JvmField
  public val onBoardingKeyboardSettingsScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(11), false, 2076470629)
  @JvmField
  public val videoPlayerScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(15), false, -1915609276)
  @JvmField
  public val profileScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(10), false, -1612721885)
  @JvmField
  public val settingsScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(7), false, -1309834494)
  @JvmField
  public val listPromptsScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(1), false, -1006947103)
  @JvmField
  public val customTonesScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(25), false, -704059712)
  @JvmField
  public val customFixGrammarScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(5), false, 1664495594)
  /**
   * Branch 10 opens the prompt editor with a null id. addPromptsScreenForId below passes the
   * route's "id" and renders nothing without one.
   */
  @JvmField
  public val addPromptsScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(10), false, 1967382985)
  @JvmField
  public val addPromptsScreenForId: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(16), false, -2024696920)
  @JvmField
  public val promptScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(11), false, -1721809529)
  @JvmField
  public val localizationScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(8), false, -1418922138)
  @JvmField
  public val selectLocaleScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(3), false, -1116034747)
  @JvmField
  public val languagePackManagerScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(27), false, -813147356)
  /**
   * Branch 21 always passes a null subtype id. subtypeEditorScreen below parses the route's "id"
   * instead.
   */
  @JvmField
  public val newSubtypeEditorScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(21), false, -510259965)
  @JvmField
  public val subtypeEditorScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(17), false, -207372574)
  /**
   * 20 has no branch of its own. It reaches the else case of RoutesScreenLambda, which renders
   * ThemeScreen.
   */
  @JvmField
  public val themeScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(20), false, 95514817)
  @JvmField
  public val editThemeChooseBase: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(13), false, -1830897173)
  @JvmField
  public val editThemeScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(9), false, -1528009782)
  @JvmField
  public val themeManagerScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(4), false, -1225122391)
  @JvmField
  public val newKeyboardScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(28), false, -922235000)
  @JvmField
  public val feedbackScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(22), false, -619347609)
  @JvmField
  public val newInputFeedbackScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(19), false, -316460218)
  @JvmField
  public val newTypingScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(0), false, -13572827)
  @JvmField
  public val newGesturesScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(13), false, 289314564)
  @JvmField
  public val syroNoDictionaryScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(16), false, 592201955)
  @JvmField
  public val notesScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(19), false, 895089346)
  /**
   * Branch 2 always passes a null note id. noteEditorScreen below takes the id from the route.
   */
  @JvmField
  public val newNoteEditorScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(2), false, -1031322644)
  @JvmField
  public val noteEditorScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(26), false, -728435253)
  @JvmField
  public val newClipboardScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(20), false, -425547862)
  @JvmField
  public val newMediaScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(5), false, -122660471)
  @JvmField
  public val voiceTypingScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(8), false, 180226920)
  @JvmField
  public val advancedScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(15), false, 483114311)
  @JvmField
  public val backupScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(17), false, 786001702)
  @JvmField
  public val restoreScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(1), false, 1088889093)
  @JvmField
  public val devtoolsScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(3), false, 1391776484)
  @JvmField
  public val extensionEditScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(6), false, 1694663875)
  /**
   * The export, edit and view extension entries all pass the text "null" when the route has no
   * "id".
   */
  @JvmField
  public val extensionExportScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenAltLambda(18), false, -231748115)
  @JvmField
  public val extensionImportScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(0), false, 71139276)
  @JvmField
  public val extensionViewScreen: ComposableLambdaImpl = ComposableLambdaImpl(RoutesScreenLambda(14), false, 374026667)
}
