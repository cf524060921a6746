/*
 * Supplies one route content lambda per screen, each a composable extension on
 * AnimatedContentScope that takes the NavBackStackEntry. Each lambda builds a RoutesScreenLambda
 * or RoutesScreenAltLambda with a fixed id and invokes it with its own receiver and entry, so the
 * choice of screen and the reading of route arguments all happen in those two classes' when
 * blocks. The ids here cover 0..20 of RoutesScreenLambda and 0..29 of RoutesScreenAltLambda once
 * each, so every branch, both else branches included, is reached by exactly one field. @JvmField
 * exposes each lambda to Java as a plain static field.
 */
package com.syrono.ai.keyboard.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Composable lambda instances used as the content of the navigation routes.
 */
public object RoutesComposableLambdas {
  /**
   * Each entry wraps one branch of RoutesScreenLambda or RoutesScreenAltLambda, and the Int picks
   * that branch. The same id selects different screens in the two classes: 12 is the tutorial in
   * RoutesScreenAltLambda but sign-in in RoutesScreenLambda.
   */
  @JvmField
  public val launchTutorialScreen2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(12)(this, it) }
  /**
   * Branch 9 reads no route arguments, so SetupScreen is rendered whatever the entry carries.
   */
  @JvmField
  public val setupScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(9)(this, it) }
  /**
   * Branch 12 reads the "source" argument and composes SignInScreen only when it is present; an
   * entry without it renders nothing.
   */
  @JvmField
  public val signInScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(12)(this, it) }
  /**
   * Like sign-in, branch 14 needs a "source" argument, here handed to VerifyEmailScreen; without
   * it nothing is composed.
   */
  @JvmField
  public val verifyEmailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(14)(this, it) }
  @JvmField
  public val forgotPasswordScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(6)(this, it) }
  /**
   * 29 has no explicit branch in RoutesScreenAltLambda, so it lands in the else branch, which
   * composes SetupSuccessScreen only if the entry has a "message" argument; the message value
   * itself is not passed on.
   */
  @JvmField
  public val setupSuccessScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(29)(this, it) }
  @JvmField
  public val subscriptionSupportScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(24)(this, it) }
  @JvmField
  public val aiSettingsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(23)(this, it) }
  @JvmField
  public val selectPlanScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(18)(this, it) }
  @JvmField
  public val referrerScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(2)(this, it) }
  @JvmField
  public val guideScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(4)(this, it) }
  @JvmField
  public val grammarProfileScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(7)(this, it) }
  @JvmField
  public val onBoardingKeyboardSettingsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(11)(this, it) }
  /**
   * Branch 15 passes the "type" argument to VideoPlayerScreen and renders nothing if it is
   * missing.
   */
  @JvmField
  public val videoPlayerScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(15)(this, it) }
  @JvmField
  public val profileScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(10)(this, it) }
  @JvmField
  public val settingsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(7)(this, it) }
  @JvmField
  public val listPromptsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(1)(this, it) }
  @JvmField
  public val customTonesScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(25)(this, it) }
  @JvmField
  public val customFixGrammarScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(5)(this, it) }
  /**
   * Branch 10 of RoutesScreenLambda calls AddPromptsScreen with no id, while addPromptsScreenForId
   * uses branch 16 of RoutesScreenAltLambda, which passes the "id" argument and composes nothing
   * when it is absent.
   */
  @JvmField
  public val addPromptsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(10)(this, it) }
  @JvmField
  public val addPromptsScreenForId: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(16)(this, it) }
  @JvmField
  public val promptScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(11)(this, it) }
  @JvmField
  public val localizationScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(8)(this, it) }
  @JvmField
  public val selectLocaleScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(3)(this, it) }
  @JvmField
  public val languagePackManagerScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(27)(this, it) }
  /**
   * Branch 21 passes null to SubtypeEditorScreen; subtypeEditorScreen's branch 17 instead parses
   * the "id" argument as a Long, so "42" becomes 42, and a missing or non-numeric id becomes null,
   * the same as here.
   */
  @JvmField
  public val newSubtypeEditorScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(21)(this, it) }
  @JvmField
  public val subtypeEditorScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(17)(this, it) }
  /**
   * 20 lies outside RoutesScreenLambda's 0..19, so ThemeScreen is rendered through that class's
   * else branch.
   */
  @JvmField
  public val themeScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(20)(this, it) }
  @JvmField
  public val editThemeChooseBase: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(13)(this, it) }
  @JvmField
  public val editThemeScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(9)(this, it) }
  /**
   * Branch 4 maps the "action" argument to the first ThemeManagerScreenAction with that id, or to
   * null when none matches or the argument is absent.
   */
  @JvmField
  public val themeManagerScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(4)(this, it) }
  @JvmField
  public val newKeyboardScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(28)(this, it) }
  @JvmField
  public val feedbackScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(22)(this, it) }
  @JvmField
  public val newInputFeedbackScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(19)(this, it) }
  @JvmField
  public val newTypingScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(0)(this, it) }
  @JvmField
  public val newGesturesScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(13)(this, it) }
  @JvmField
  public val syroNoDictionaryScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(16)(this, it) }
  @JvmField
  public val notesScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(19)(this, it) }
  /**
   * Branch 2 opens NoteEditorScreen with null, whereas noteEditorScreen's branch 26 forwards the
   * "id" argument, which is also null when absent.
   */
  @JvmField
  public val newNoteEditorScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(2)(this, it) }
  @JvmField
  public val noteEditorScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(26)(this, it) }
  @JvmField
  public val newClipboardScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(20)(this, it) }
  @JvmField
  public val newMediaScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(5)(this, it) }
  @JvmField
  public val voiceTypingScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(8)(this, it) }
  @JvmField
  public val advancedScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(15)(this, it) }
  @JvmField
  public val backupScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(17)(this, it) }
  @JvmField
  public val restoreScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(1)(this, it) }
  @JvmField
  public val devtoolsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(3)(this, it) }
  @JvmField
  public val extensionEditScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(6)(this, it) }
  /**
   * Branch 18 converts the "id" argument with toString, so a missing id arrives as the text "null"
   * rather than as null; extensionEditScreen and extensionViewScreen do the same.
   */
  @JvmField
  public val extensionExportScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenAltLambda(18)(this, it) }
  /**
   * Branch 0 looks up the "type" argument among ExtensionImportScreenType ids, defaulting to
   * EXT_ANY, and drops a "uuid" equal to the text "null".
   */
  @JvmField
  public val extensionImportScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(0)(this, it) }
  @JvmField
  public val extensionViewScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RoutesScreenLambda(14)(this, it) }
}
