/*
 * Collects thirty three-argument function bodies in one class: the kind given to the constructor
 * picks which body invoke runs, and each body casts its three untyped arguments to the types it
 * needs. Kinds 0 to 28 each have their own body, and any other kind falls to the last one. Most
 * bodies draw UI through the composer passed as p2 and return Unit. Kind 2 merges two
 * GrammarSnapshot values, kind 4 forwards an analytics event, kind 11 returns a wrapped modifier,
 * kind 13 builds a ranged download call, and the last two add triangle points to a path. No state
 * is kept between calls beyond kind, so every invocation stands alone and depends only on its
 * three arguments.
 */
package app.grammar

import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.LocalContext
import app.analytics2.AnalyticsFacade
import app.autocorrect.DictionaryBucket
import app.backup.AppResolver
import app.backup.DrawableIds
import app.backup.StringResources
import app.currency.ForceMode
import app.currency.PointerHandler
import app.currency.TimestampHolder
import app.devtools.PrefStateHelper
import app.editor.compose.ComposeStrings
import app.editor.compose.ScreenScope
import app.editor.compose.ScreenScopeImpl
import app.emoji.EmojiSkinTone
import app.feedback.HapticVibrationMode
import app.feedback.InputFeedbackActivationMode
import app.home.GuideComponents
import app.navigation.AppPrefs
import app.navigation.LambdaAdapter
import app.navigation.LocalNavControllerHolder
import app.navigation.OffsetLambda
import app.preferences.widgets.InfoRows
import app.prefs.PrefObservers
import app.res.PainterResources
import preference.dialog.ListPreferenceBuilder
import preference.dialog.PrefState
import app.theme.AppColors
import app.theme.AppTextStylesKt
import app.ui.ComposeNodeHelpers
import app.widgets.Indicators
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * kind is fixed at construction and never reassigned, so one instance always runs the same body; a
 * value of 29, -1 or any other number outside 0..28 reaches the final else branch rather than
 * failing.
 */
class ScreenLambda(@JvmField val kind: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * The cast suppression is needed because several bodies cast to generic types such as
     * Map<String, Any?> or (Int) -> Int, which the runtime can check only as Map or Function. A
     * caller that passes the wrong argument types for its kind gets a ClassCastException at the
     * first failing cast, before that body emits anything.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {

                // Emits one fixed 80f-sized element from v0.p_2.a through I.d_2.d, guarded by the
                // same changed-flag check used by most composable kinds below.
                0 -> {
                    val itemScope = p1 as K.b_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    // The test is false only when bit 4 of changed is set and bit 0 is clear:
                    // changed = 16 gives 16 and false, changed = 17 gives 17 and true, changed = 0
                    // gives 0 and true.
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    // P receives the low bit of changed together with shouldCompose; when it
                    // returns false the else branch only calls S, so the body emits nothing on
                    // that pass.
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.g(v0.p_2.a, 80f))
                    } else {
                        // S is the sole call on the false path in this kind and in the other
                        // guarded kinds below.
                        composerImpl.S()
                    }
                    Unit
                }
            
                // Unlike kind 0, this body reads p3 only to check its type and does no
                // changed-flag test, so it runs its full emission on every call.
                1 -> {
                    val animatedVisibilityScope = p1 as A.F_2
                    val composer = p2 as j0.k
                    p3 as Int
                    // v0.p_2.a is the starting value for every modifier built in this body,
                    // including the one passed to v0.a_2.c below.
                    val modifierCompanion = v0.p_2.a
                    // Column holding the heading and the numbered example lines
                    val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composer, 0)
                    val composerImpl = composer as j0.o_2
                    // The key hash is read before c0 opens the node so that the check further down
                    // can compare it with what M returns.
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = v0.a_2.c(composer, modifierCompanion)
                    val nodeFactory = U0.j_2.b
                    // c0 opens a node that stays open until the matching p(true) at the end of
                    // this body; every call between them belongs to that node.
                    composerImpl.c0()
                    // When O is true the node is created with l(nodeFactory); otherwise m0 is
                    // called instead, so exactly one of the two runs per pass.
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composer, columnPolicy)
                    j0.b_2.C(U0.j_2.f, composer, localMap)
                    val setKeyHash = U0.j_2.j
                    // updateCompositeKeyHash runs when O is true or when M returns something other
                    // than the key hash read above; in any other case the call is skipped.
                    if (composerImpl.O || composerImpl.M() != keyHash) {
                        ComposeNodeHelpers.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    // The materialized modifier is set last, after policy, local map and key hash,
                    // in the same order used by every node this class opens.
                    j0.b_2.C(U0.j_2.d, composer, materialized)
                    val columnScope = I.A_2.a
                    val headingModifier = androidx.compose.foundation.layout.a_2.q(modifierCompanion, 16f, 0.0f, 2)
                    // The heading takes no format arguments, so an empty array is passed.
                    val heading = ComposeStrings.stringResource(StringResources.grammar_profile_few_examples, emptyArray<Any>(), composer)
                    val headingStyle = AppTextStylesKt.hintTextStyle()
                    // The colour comes from C0.t_2.c with 0.4f applied to C0.t_2.b; the trailing
                    // three integers go to g0.l2.b unchanged.
                    g0.l2.b(heading, headingModifier, C0.t_2.c(0.4f, C0.t_2.b), 0L, null, null, 0L, null, null, 0L, 0, false, 2, 0, headingStyle, composer,
                            432, 1575936, 57336)
                    // A 6f-sized element separates the heading from the first example line.
                    I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifierCompanion, 6f))
                    // This Y is matched by the p(false) just after the list is built, so the three
                    // string lookups sit between them.
                    composerImpl.Y(-1461642971)
                    // mapIndexed prefixes each resolved string with its one-based position, so the
                    // three resources become "1. " + first text, "2. " + second text and "3. " +
                    // third text.
                    val exampleTexts = listOf(
                        StringResources.grammar_profile_example_1,
                        StringResources.grammar_profile_example_2,
                        StringResources.grammar_profile_example_3,
                    ).mapIndexed { index, res ->
                        "${index + 1}. " + ComposeStrings.stringResource(res, emptyArray<Any>(), composer)
                    }
                    composerImpl.p(false)
                    // This Y is closed by the p(false) after the loop; inside, every iteration
                    // opens one Y and closes it with its own p(false), so the calls stay balanced
                    // however many lines there are.
                    composerImpl.Y(-1461638524)
                    exampleTexts.forEachIndexed { index, text ->
                        // each line appears a little later than the previous one
                        val delayMillis = index * 100 + 300
                        val easing = B.A_2.c
                        // The same 400 and delayMillis go into both B.M0_2 here and B.f_2.t below,
                        // so changing one timing without the other makes the two specs differ.
                        val slideSpec = B.M0_2(400, delayMillis, easing)
                        // When M returns the j0.j_2.a value, a fresh OffsetLambda(5) is made and
                        // handed to j0; otherwise the value M returned is reused as is, so later
                        // passes do not build a new one.
                        var initialOffset = composerImpl.M()
                        if (initialOffset === j0.j_2.a) {
                            initialOffset = OffsetLambda(5)
                            composerImpl.j0(initialOffset)
                        }
                        // The line text reaches the content only through ExampleLineLambda(text,
                        // 0), which r0.d_2.e wraps under a fixed key before it is passed in with
                        // the combined spec.
                        androidx.compose.animation.b_2.c(columnScope, true, null,
                                A.Z.l(slideSpec, initialOffset as (Int) -> Int).a(A.Z.d(B.f_2.t(400, delayMillis, null, 4), 2)), null, null,
                                r0.d_2.e(1118882593, ExampleLineLambda(text, 0), composer), composer, 1572918, 26)
                        // Only lines before the last get a trailing 4f gap: for three lines,
                        // indices 0 and 1 take the first branch and index 2 the second. Each
                        // branch calls Y with its own key.
                        if (index < exampleTexts.size - 1) {
                            composerImpl.Y(343504185)
                            I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifierCompanion, 4f))
                        } else {
                            composerImpl.Y(317289593)
                        }
                        // This p(false) closes whichever Y the branch above opened.
                        composerImpl.p(false)
                    }
                    composerImpl.p(false)
                    // A final 4f element follows the last line, after the loop's group is closed.
                    I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifierCompanion, 4f))
                    // p(true) closes the node that c0 opened at the start of this body.
                    composerImpl.p(true)
                    Unit
                }
            
                2 -> {
                    val kept = p1 as GrammarSnapshot
                    val ask = p2 as GrammarSnapshot
                    // The third argument must be a Boolean or the cast throws.
                    val cursorAtSafePosition = p3 as Boolean
                    // The merged result of mergeSnapshots is what invoke returns for this kind.
                    GrammarSuggestionKt.mergeSnapshots(kept, ask)
                }
            
                3 -> {
                    val rowScope = p1 as I.w0_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        // The upgrade label is drawn with the body text style in the
                        // contentOnAccent colour.
                        val upgradeText = ComposeStrings.stringResource(StringResources.upgrade, emptyArray<Any>(), composerImpl)
                        val style = AppTextStylesKt.bodyTextStyle()
                        // The three trailing integers are passed to X.r3_2.c unchanged.
                        X.r3_2.c(upgradeText, null, AppColors.contentOnAccent(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                                composerImpl, 384, 1572864, 65530)
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                4 -> {
                    val eventName = p1 as String
                    // Because of type erasure, this cast checks only that p2 is a Map; the key and
                    // value types are not verified.
                    val properties = p2 as Map<String, Any?>
                    val flush = p3 as Boolean
                    // The event is tracked before any flush, so a flush requested by this same
                    // call comes after it.
                    AnalyticsFacade.track(eventName, properties)
                    // flush runs only when the third argument is true; false leaves only the track
                    // call.
                    if (flush) {
                        AnalyticsFacade.flush()
                    }
                    Unit
                }
            
                5 -> {
                    val entries = p1 as ListPreferenceBuilder
                    val composer = p2 as j0.k
                    // p3 is cast only to check its type; the entries do not depend on it.
                    p3 as Int
                    // Each entry gets its enum value, a label and a description, all resolved with
                    // an empty argument array. Entries are added in call order: direct vibrator
                    // use first, then the haptic feedback interface.
                    entries.entryWithDescription(HapticVibrationMode.USE_VIBRATOR_DIRECTLY,
                            ComposeStrings.stringRes(StringResources.enum__haptic_vibration_mode__use_vibrator_directly, emptyArray<Pair<String, Any>>(), composer),
                            ComposeStrings.stringRes(StringResources.enum__haptic_vibration_mode__use_vibrator_directly__description, emptyArray<Pair<String, Any>>(),
                            composer))
                    entries.entryWithDescription(HapticVibrationMode.USE_HAPTIC_FEEDBACK_INTERFACE,
                            ComposeStrings.stringRes(StringResources.enum__haptic_vibration_mode__use_haptic_feedback_interface, emptyArray<Pair<String, Any>>(), composer),
                            ComposeStrings.stringRes(StringResources.enum__haptic_vibration_mode__use_haptic_feedback_interface__description,
                            emptyArray<Pair<String, Any>>(), composer))
                    Unit
                }
            
                // Same enum values as kind 7, but the labels come from the audio string resources.
                6 -> {
                    val entries = p1 as ListPreferenceBuilder
                    val composer = p2 as j0.k
                    p3 as Int
                    // RESPECT_SYSTEM_SETTINGS is added before IGNORE_SYSTEM_SETTINGS, and kind 7
                    // uses that same order.
                    entries.entry(InputFeedbackActivationMode.RESPECT_SYSTEM_SETTINGS,
                            ComposeStrings.stringRes(StringResources.enum__input_feedback_activation_mode__audio_respect_system_settings,
                            emptyArray<Pair<String, Any>>(), composer))
                    entries.entry(InputFeedbackActivationMode.IGNORE_SYSTEM_SETTINGS,
                            ComposeStrings.stringRes(StringResources.enum__input_feedback_activation_mode__audio_ignore_system_settings,
                            emptyArray<Pair<String, Any>>(), composer))
                    Unit
                }
            
                // Same enum values and order as kind 6, with labels from the haptic string
                // resources.
                7 -> {
                    val entries = p1 as ListPreferenceBuilder
                    val composer = p2 as j0.k
                    p3 as Int
                    entries.entry(InputFeedbackActivationMode.RESPECT_SYSTEM_SETTINGS,
                            ComposeStrings.stringRes(StringResources.enum__input_feedback_activation_mode__haptic_respect_system_settings,
                            emptyArray<Pair<String, Any>>(), composer))
                    entries.entry(InputFeedbackActivationMode.IGNORE_SYSTEM_SETTINGS,
                            ComposeStrings.stringRes(StringResources.enum__input_feedback_activation_mode__haptic_ignore_system_settings,
                            emptyArray<Pair<String, Any>>(), composer))
                    Unit
                }
            
                8 -> {
                    val state = p1 as PrefState
                    val composer = p2 as j0.k
                    var changed = p3 as Int
                    // When bits 1 and 2 of changed are both clear, the result of g(state) decides
                    // which bit is set: true adds 4, false adds 2. For changed = 0 and g true,
                    // changed becomes 4.
                    if ((changed and 6) == 0) {
                        changed = changed or (if ((composer as j0.o_2).g(state)) 4 else 2)
                    }
                    // With mask 0x13 the test is false only when bits 1 and 4 are set and bit 0 is
                    // clear: changed = 18 gives 18 and false, changed = 4 gives 0 and true.
                    val shouldCompose = (changed and 0x13) != 18
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        // state.prefs must be an AppPrefs; any other prefs type makes this cast
                        // throw.
                        val prefs = state.prefs as AppPrefs
                        // The observed value is cast to String, so a pref that yields any other
                        // type throws here.
                        val versionOnInstall = PrefObservers.observeAsState(prefs.internalPrefs().versionOnInstall(), composerImpl).value as String
                        // Bits 1 to 3 of changed are kept and 0x6000 is added: changed = 4 gives
                        // 0x6004. The same flags go to all three rows.
                        val rowFlags = (changed and 0xe) or 0x6000
                        // Each row is labelled with its literal pref key, and the three rows show
                        // the install, last-use and last-changelog versions in that order.
                        InfoRows.infoRow(state, null, null, false, "prefs.internal.versionOnInstall", versionOnInstall, null, null, null, composerImpl,
                                rowFlags, 487)
                        InfoRows.infoRow(state, null, null, false, "prefs.internal.versionLastUse",
                                PrefObservers.observeAsState(prefs.internalPrefs().versionLastUse(), composerImpl).value as String, null, null, null, composerImpl, rowFlags, 487)
                        InfoRows.infoRow(state, null, null, false, "prefs.internal.versionLastChangelog",
                                PrefObservers.observeAsState(prefs.internalPrefs().versionLastChangelog(), composerImpl).value as String, null, null, null, composerImpl, rowFlags, 487)
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                9 -> {
                    val screenScope = p1 as ScreenScope
                    val composer = p2 as j0.k
                    var changed = p3 as Int
                    if ((changed and 6) == 0) {
                        // Bit 8 of changed decides whether g or i checks screenScope; either way
                        // the Boolean result adds 4 when true and 2 when false, and only when bits
                        // 1 and 2 were both clear.
                        changed = changed or (if (if ((changed and 8) == 0) (composer as j0.o_2).g(screenScope) else (composer as j0.o_2).i(screenScope)) 4 else 2)
                    }
                    // Same 0x13 mask test as kind 8.
                    val shouldCompose = (changed and 0x13) != 18
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        val title = ComposeStrings.stringRes(StringResources.devtools__title, emptyArray<Pair<String, Any>>(), composerImpl)
                        // Only a ScreenScopeImpl passes this cast; another ScreenScope
                        // implementation throws before the title is set.
                        val screen = screenScope as ScreenScopeImpl
                        // Title and preview-field visibility are set before setContent.
                        screen.setTitle(title)
                        screen.setPreviewFieldVisible(true)
                        // The context read here is passed to AppResolver.resolveLazy and to
                        // PrefStateHelper.
                        val context = composerImpl.k(LocalContext) as Context
                        val navController = composerImpl.k(LocalNavControllerHolder.localNavController()) as L3.o_2
                        val resolved = AppResolver.resolveLazy(context)
                        // The value from j0.b_2.v(false) is created only when M returns j0.j_2.a
                        // and is handed to j0; later passes reuse what M returns.
                        var remembered = composerImpl.M()
                        if (remembered === j0.j_2.a) {
                            remembered = j0.b_2.v(false)
                            composerImpl.j0(remembered)
                        }
                        // The current Boolean comes from f() and the companion value from a();
                        // both go into PrefStateHelper together.
                        val drawerState = remembered as j0.W_2
                        val drawerOpen = drawerState.f() as Boolean
                        val setDrawerOpen = drawerState.a()
                        // PrefStateHelper receives the flag, its companion, the context and the
                        // lazily resolved value, and r0.d_2.e wraps it under a fixed key before it
                        // is passed to setContent.
                        screen.setContent(r0.d_2.e(1226412964, PrefStateHelper(drawerOpen, setDrawerOpen, context, resolved), composerImpl))
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                10 -> {
                    val entries = p1 as ListPreferenceBuilder
                    val composer = p2 as j0.k
                    p3 as Int
                    // Three entries are added in order: force off, dynamic on/off, force on. Each
                    // has a label and a description.
                    entries.entryWithDescription(ForceMode.FORCE_OFF, ComposeStrings.stringRes(StringResources.enum__incognito_mode__force_off, emptyArray<Pair<String, Any>>(), composer),
                            ComposeStrings.stringRes(StringResources.enum__incognito_mode__force_off__description, emptyArray<Pair<String, Any>>(), composer))
                    entries.entryWithDescription(ForceMode.DYNAMIC_ON_OFF, ComposeStrings.stringRes(StringResources.enum__incognito_mode__dynamic_on_off, emptyArray<Pair<String, Any>>(), composer),
                            ComposeStrings.stringRes(StringResources.enum__incognito_mode__dynamic_on_off__description, emptyArray<Pair<String, Any>>(), composer))
                    entries.entryWithDescription(ForceMode.FORCE_ON, ComposeStrings.stringRes(StringResources.enum__incognito_mode__force_on, emptyArray<Pair<String, Any>>(), composer),
                            ComposeStrings.stringRes(StringResources.enum__incognito_mode__force_on__description, emptyArray<Pair<String, Any>>(), composer))
                    Unit
                }
            
                11 -> {
                    // This kind returns the wrapped modifier instead of Unit.
                    val modifier = p1 as v0.s_2
                    val composer = p2 as j0.k
                    p3 as Int
                    val composerImpl = composer as j0.o_2
                    // This Y is closed by the p(false) just before the result is returned.
                    composerImpl.Y(-1837853784)
                    val context = composerImpl.k(LocalContext) as Context
                    var remembered = composerImpl.M()
                    val empty = j0.j_2.a
                    // A TimestampHolder is created only when M returns the empty marker, and it is
                    // handed to j0 so that later passes reuse it.
                    if (remembered === empty) {
                        remembered = TimestampHolder()
                        composerImpl.j0(remembered)
                    }
                    val ref = remembered as TimestampHolder
                    // When i(ref) is true, or when the slot read back is the empty marker, a new
                    // LambdaAdapter(ref, 7) replaces the stored callback.
                    val refChanged = composerImpl.i(ref)
                    var positionedCallback = composerImpl.M()
                    if (refChanged || positionedCallback === empty) {
                        positionedCallback = LambdaAdapter(ref, 7)
                        composerImpl.j0(positionedCallback)
                    }
                    // The incoming modifier is wrapped with the callback through
                    // androidx.compose.ui.layout.a_2.d.
                    val weWrap = androidx.compose.ui.layout.a_2.d(modifier, positionedCallback as (Any?) -> Unit)
                    val key = Unit
                    // Kotlin's infix or on Booleans does not short-circuit, so i(ref) and
                    // i(context) are both called on every pass.
                    val inputsChanged = composerImpl.i(ref) or composerImpl.i(context)
                    var pointerHandler = composerImpl.M()
                    if (inputsChanged || pointerHandler === empty) {
                        // The handler shares the same TimestampHolder as the callback above, so
                        // both work on one instance.
                        pointerHandler = PointerHandler(ref, context)
                        composerImpl.j0(pointerHandler)
                    }
                    // Unit is passed as the key, together with the handler, to O0.E_2.b.
                    val weRead = O0.E_2.b(weWrap, key, pointerHandler as PointerInputEventHandler)
                    composerImpl.p(false)
                    weRead
                }
            
                12 -> {
                    val itemScope = p1 as K.b_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    // Same guard as kind 0, but the emitted element is 12f instead of 80f.
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.g(v0.p_2.a, 12f))
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                13 -> {
                    val client = p1 as OkHttpClient
                    val url = p2 as String
                    val bytesRead = p3 as Long
                    // resumes the download at the given byte offset
                    val request = Request.Builder()
                    // The URL is passed through DictionaryBucket.resolveUrl before it is set on
                    // the builder.
                    request.g(DictionaryBucket.resolveUrl(url))
                    request.d("Range", "bytes=" + bytesRead + "-")
                    // The value of client.b(...).e() is what invoke returns for this kind.
                    client.b(request.b()).e()
                }
            
                14 -> {
                    val rowScope = p1 as I.w0_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        // Draws the literal text "ABC" with j1.t_2.A and otherwise default
                        // arguments.
                        X.r3_2.c("ABC", null, 0L, 0L, null, j1.t_2.A, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                null, composerImpl, 196614, 0, 131038)
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                15 -> {
                    val rowScope = p1 as I.w0_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        // The backspace drawable is drawn with a null second argument.
                        val backspaceIcon = PainterResources.painterResource(DrawableIds.ic_backspace, 0, composerImpl)
                        X.X0_2.a(backspaceIcon, null, null, 0L, composerImpl, 48, 12)
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                16 -> {
                    val guideScope = p1 as K.b_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        val modifierCompanion = v0.p_2.a
                        // A 32f element comes before the section header and a 16f element after
                        // it.
                        I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.g(modifierCompanion, 32f))
                        // The header takes two resolved strings: the guides title and its
                        // subtitle.
                        GuideComponents.sectionHeader(ComposeStrings.stringResource(StringResources.more_guides, emptyArray<Any>(), composerImpl),
                                ComposeStrings.stringResource(StringResources.learn_other_essentials_in_minutes, emptyArray<Any>(), composerImpl), composerImpl, 0)
                        I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.g(modifierCompanion, 16f))
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                17 -> {
                    val scope = p1 as I.w0_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        val source = ComposeStrings.stringResource(StringResources.manage_subscription, emptyArray<Any>(), composerImpl)
                        // The style copies n from the g0.o2_2 value read through k and applies the
                        // listed overrides; the last argument 16777209 is passed unchanged.
                        val style = text.Q_2.a((composerImpl.k(g0.q2_2.a) as g0.o2_2).n, 0L, android.support.v4.media.session.a_2.b0(14),
                                j1.t_2.y, null, null, 0L, null, 0, 0, 0L, null, null, 16777209)
                        // The colour is a fixed C0.L_2.d value rather than one of the AppColors
                        // helpers used elsewhere.
                        g0.l2.b(source, null, C0.L_2.d(4284704497L), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composerImpl,
                                384, 0, 65530)
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                18 -> {
                    val sheetScope = p1 as K.b_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        // Kinds 18 and 19 emit the same 8f element.
                        I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.g(v0.p_2.a, 8f))
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                19 -> {
                    val sheetScope = p1 as K.b_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.g(v0.p_2.a, 8f))
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                20 -> {
                    val sheetScope = p1 as K.b_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        // Same shape as kinds 18 and 19, but 16f.
                        I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.g(v0.p_2.a, 16f))
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                21 -> {
                    val sheetScope = p1 as K.b_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        // Same shape again, with the largest size, 48f.
                        I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.g(v0.p_2.a, 48f))
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                22 -> {
                    val cardScope = p1 as I.z_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        val modifierCompanion = v0.p_2.a
                        // Row with the purchase confirmation text
                        val rowModifier = androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.a_2.p(modifierCompanion,
                                8f, 12f), 1.0f)
                        val verticalAlignment = v0.c_2.A
                        // The row policy is built from I.l.e and the vertical alignment; the 54 is
                        // passed unchanged.
                        val rowPolicy = I.t0_2.a(I.l.e, verticalAlignment, composerImpl, 54)
                        val keyHash = composerImpl.P
                        val localMap = composerImpl.m()
                        val materialized = v0.a_2.c(composerImpl, rowModifier)
                        val nodeFactory = U0.j_2.b
                        // The node-opening steps match kind 1, and p(true) after the message
                        // closes this node.
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.m0()
                        }
                        j0.b_2.C(U0.j_2.g, composerImpl, rowPolicy)
                        j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                        val setKeyHash = U0.j_2.j
                        if (composerImpl.O || composerImpl.M() != keyHash) {
                            ComposeNodeHelpers.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                        }
                        j0.b_2.C(U0.j_2.d, composerImpl, materialized)
                        // Only the first of the four padding values is set (4f); the mask 14 goes
                        // with the three zeros.
                        val weMark = androidx.compose.foundation.layout.a_2.s(modifierCompanion, 4f, 0.0f, 0.0f, 0.0f, 14)
                        val message = ComposeStrings.stringResource(StringResources.premium_purchase_successful, emptyArray<Any>(), composerImpl)
                        val style = AppTextStylesKt.messageTextStyle()
                        // The purchase message uses the contentOnAccent colour, so it is meant for
                        // an accent background like the upgrade label in kind 3.
                        g0.l2.b(message, weMark, AppColors.contentOnAccent(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composerImpl, 432,
                                1572864, 65528)
                        composerImpl.p(true)
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                23 -> {
                    val itemScope = p1 as K.b_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        val modifierCompanion = v0.p_2.a
                        // spacing feeds both the column padding and the arrangement from I.l.g, so
                        // changing it changes both.
                        val spacing = 8f
                        // Column with the referrals title and its note
                        val columnModifier = androidx.compose.foundation.layout.a_2.p(modifierCompanion, 16f, spacing)
                        // The 6 passed here is a fixed flag value, unlike kind 1, which passes 0.
                        val columnPolicy = I.x_2.a(I.l.g(spacing), v0.c_2.C, composerImpl, 6)
                        val keyHash = composerImpl.P
                        val localMap = composerImpl.m()
                        val materialized = v0.a_2.c(composerImpl, columnModifier)
                        val nodeFactory = U0.j_2.b
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.m0()
                        }
                        j0.b_2.C(U0.j_2.g, composerImpl, columnPolicy)
                        j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                        val setKeyHash = U0.j_2.j
                        if (composerImpl.O || composerImpl.M() != keyHash) {
                            ComposeNodeHelpers.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                        }
                        j0.b_2.C(U0.j_2.d, composerImpl, materialized)
                        // Title in the primary text colour, followed by the note in the secondary
                        // colour, both inside the column.
                        val resolved = ComposeStrings.stringResource(StringResources.your_referrals, emptyArray<Any>(), composerImpl)
                        val titleStyle = AppTextStylesKt.titleTextStyle()
                        g0.l2.b(resolved, null, AppColors.textPrimary(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composerImpl, 384,
                                1572864, 65530)
                        val note = ComposeStrings.stringResource(StringResources.referrals_and_free_words_are_awarded_once, emptyArray<Any>(), composerImpl)
                        val noteStyle = AppTextStylesKt.bodyTextStyle()
                        g0.l2.b(note, null, AppColors.textSecondary(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, noteStyle, composerImpl, 384,
                                1572864, 65530)
                        // p(true) closes the column node opened with c0 above.
                        composerImpl.p(true)
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                24 -> {
                    val buttonScope = p1 as I.w0_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        val shareIcon = PainterResources.painterResource(DrawableIds.ic_share, 0, composerImpl)
                        // The share icon is 20f here; kind 25 is identical except that it uses
                        // 16f. Both pass "share" as the second argument.
                        g0.n0_2.a(shareIcon, "share",
                                androidx.compose.foundation.layout.d_2.n(v0.p_2.a, 20f), AppColors.contentOnAccent(), composerImpl, 3504, 0)
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                25 -> {
                    val buttonScope = p1 as I.w0_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        val shareIcon = PainterResources.painterResource(DrawableIds.ic_share, 0, composerImpl)
                        // Smaller 16f variant of kind 24's icon.
                        g0.n0_2.a(shareIcon, "share",
                                androidx.compose.foundation.layout.d_2.n(v0.p_2.a, 16f), AppColors.contentOnAccent(), composerImpl, 3504, 0)
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                26 -> {
                    val itemScope = p1 as K.b_2
                    val composer = p2 as j0.k
                    val changed = p3 as Int
                    val shouldCompose = (changed and 0x11) != 16
                    val composerImpl = composer as j0.o_2
                    if (composerImpl.P(changed and 1, shouldCompose)) {
                        val modifierCompanion = v0.p_2.a
                        // outer Box, horizontally centered, holding a centered Box with the indicator
                        val weRest = androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.a_2.s(modifierCompanion,
                                0.0f, 100f, 0.0f, 0.0f, 13), 1.0f)
                        val centerHorizontally = v0.c_2.D
                        val outerModifier = weRest.g(HorizontalAlignElement(centerHorizontally))
                        val center = v0.c_2.e
                        // Both nested nodes use I.r_2.d with false. The outer one uses the center
                        // alignment and the inner one v0.c_2.a.
                        val outerPolicy = I.r_2.d(center, false)
                        val outerKeyHash = composerImpl.P
                        val outerLocalMap = composerImpl.m()
                        val outerMaterialized = v0.a_2.c(composerImpl, outerModifier)
                        val nodeFactory = U0.j_2.b
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.m0()
                        }
                        // The setter references are stored in locals so that the inner node can
                        // reuse them.
                        val setMeasurePolicy = U0.j_2.g
                        j0.b_2.C(setMeasurePolicy, composerImpl, outerPolicy)
                        val setLocalMap = U0.j_2.f
                        j0.b_2.C(setLocalMap, composerImpl, outerLocalMap)
                        val setKeyHash = U0.j_2.j
                        if (composerImpl.O || composerImpl.M() != outerKeyHash) {
                            ComposeNodeHelpers.updateCompositeKeyHash(outerKeyHash, composerImpl, outerKeyHash, setKeyHash)
                        }
                        val setModifier = U0.j_2.d
                        j0.b_2.C(setModifier, composerImpl, outerMaterialized)
                        // The inner modifier starts again from v0.p_2.a, aligned to center, and
                        // does not reuse the outer modifier.
                        val innerModifier = androidx.compose.foundation.layout.b_2.a.a(modifierCompanion, center)
                        val innerPolicy = I.r_2.d(v0.c_2.a, false)
                        val innerKeyHash = composerImpl.P
                        val innerLocalMap = composerImpl.m()
                        val innerMaterialized = v0.a_2.c(composerImpl, innerModifier)
                        // The second c0 opens the inner node inside the outer one, so two p(true)
                        // calls follow: the first closes the inner node and the second the outer.
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.m0()
                        }
                        j0.b_2.C(setMeasurePolicy, composerImpl, innerPolicy)
                        j0.b_2.C(setLocalMap, composerImpl, innerLocalMap)
                        if (composerImpl.O || composerImpl.M() != innerKeyHash) {
                            ComposeNodeHelpers.updateCompositeKeyHash(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
                        }
                        j0.b_2.C(setModifier, composerImpl, innerMaterialized)
                        // The indicator gets 32 as its first argument, inside the inner node.
                        Indicators.loadingIndicator(32, composerImpl, 6)
                        composerImpl.p(true)
                        composerImpl.p(true)
                    } else {
                        composerImpl.S()
                    }
                    Unit
                }
            
                27 -> {
                    val entries = p1 as ListPreferenceBuilder
                    val composer = p2 as j0.k
                    p3 as Int
                    // Each of the six entries passes one pair keyed "emoji" as the format argument
                    // of its label. Entries go in the order default, light, medium-light, medium,
                    // medium-dark, dark.
                    entries.entry(EmojiSkinTone.DEFAULT, ComposeStrings.stringRes(StringResources.enum__emoji_skin_tone__default, arrayOf("emoji" to "\uD83D\uDC4B"), composer))
                    entries.entry(EmojiSkinTone.LIGHT_SKIN_TONE, ComposeStrings.stringRes(StringResources.enum__emoji_skin_tone__light_skin_tone, arrayOf("emoji" to "\uD83D\uDC4B\uD83C\uDFFB"), composer))
                    entries.entry(EmojiSkinTone.MEDIUM_LIGHT_SKIN_TONE, ComposeStrings.stringRes(StringResources.enum__emoji_skin_tone__medium_light_skin_tone, arrayOf("emoji" to "\uD83D\uDC4B\uD83C\uDFFC"), composer))
                    entries.entry(EmojiSkinTone.MEDIUM_SKIN_TONE, ComposeStrings.stringRes(StringResources.enum__emoji_skin_tone__medium_skin_tone, arrayOf("emoji" to "\uD83D\uDC4B\uD83C\uDFFD"), composer))
                    entries.entry(EmojiSkinTone.MEDIUM_DARK_SKIN_TONE, ComposeStrings.stringRes(StringResources.enum__emoji_skin_tone__medium_dark_skin_tone, arrayOf("emoji" to "\uD83D\uDC4B\uD83C\uDFFE"), composer))
                    entries.entry(EmojiSkinTone.DARK_SKIN_TONE, ComposeStrings.stringRes(StringResources.enum__emoji_skin_tone__dark_skin_tone, arrayOf("emoji" to "\uD83D\uDC4B\uD83C\uDFFF"), composer))
                    Unit
                }
            
                28 -> {
                    val pathScope = p1 as C0.J_2
                    val canvasSize = p2 as B0.e_2
                    p3 as s1.m_2
                    // triangle: top-right, bottom-right, bottom-left
                    val width = Float.fromBits((canvasSize.a shr 32).toInt())
                    val path = pathScope as C0.g_2
                    // The first call uses g; the next two use f with the right edge and the
                    // bottom.
                    path.g(width, 0.0f)
                    val packedSize = canvasSize.a
                    val right = Float.fromBits((packedSize shr 32).toInt())
                    // Masking with 0xffffffffL keeps only the low 32 bits; they are read back as
                    // the height with Float.fromBits.
                    val heightBits = (packedSize and 0xffffffffL).toInt()
                    path.f(right, Float.fromBits(heightBits))
                    path.f(0.0f, Float.fromBits(heightBits))
                    Unit
                }
            
                else -> {
                    val pathScope = p1 as C0.J_2
                    val canvasSize = p2 as B0.e_2
                    p3 as s1.m_2
                    // triangle: top-left, bottom-right, bottom-left
                    val path = pathScope as C0.g_2
                    // Unlike kind 28, the first point is the origin, not (width, 0).
                    path.g(0.0f, 0.0f)
                    val width = Float.fromBits((canvasSize.a shr 32).toInt())
                    // Width and height are unpacked from the same Long the same way as in kind 28.
                    val heightBits = (canvasSize.a and 0xffffffffL).toInt()
                    path.f(width, Float.fromBits(heightBits))
                    path.f(0.0f, Float.fromBits(heightBits))
                    Unit
                }
    }
}
