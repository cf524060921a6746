/*
 * Runs one of many small Compose content blocks behind a single three-argument function, and the
 * kind value fixed at construction picks the block. The first argument is the receiver the block
 * works on: a screen scope, a list entries builder, a layout scope or a plain Int. The second is
 * the composer, and the third, where a branch reads it, is an Int of change bits. Screen branches
 * set a title, a scroll flag, content and actions on a ScreenScopeImpl and keep their state in
 * composer slots; list branches fill preference entries; label branches turn an Int into display
 * text; layout branches build nodes directly through the composer.
 */
package app.ui.compose2

import actions.ComposableAction
import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.d_2
import androidx.compose.ui.platform.LocalContext
import animation.VisibilityAnimationScope
import appbase.AppAccess
import app.backup.DrawableIds
import appbase.PluralIds
import app.backup.StringIds
import backupscreen.BackupScreenContent
import branding.BrandBadge
import cards.SectionCards
import common.LocalNavigation
import common.ResultHandler
import app.navigation.ThemeMode
import composeutil.NodeHelpers
import contracts.DocumentCreationContract
import coroutines.DispatcherSet
import coroutines.Scopes
import coroutines.TaskScope
import dispatch.MainDispatcherHolder
import draw.ClipModifiers
import feedback.FeedbackComponents
import feedback.SuccessHeader
import feedbacktheme.FeedbackColors
import fonts.Weight
import graphics.ColorOps
import graphics.Paints
import icons.IconSet
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.BoxLayout
import layout.ColumnLayout
import layout.ContentPadding
import layout.FlowRowReceiver
import layout.RowReceiver
import layout.Spacers
import lazygrid.GridItemScope
import lazylist.ListItemScope
import listprefs.ListEntriesBuilder
import material.MaterialText
import material.ProgressIndicators
import maths.Rounding
import modifiers.Alignments
import modifiers.EmptyModifier
import modifiers.ModifierMaterializer
import navigation.NavigationController
import nodes.NodeOps
import onehanded.OneHandedMode
import painters.Painters
import palette.AppColors
import prefui.PreferenceScope
import restore.RestoreActionContent
import runtime.MutableValue
import runtime.SlotSentinel
import runtime.StateSupport
import runtime.UiComposer
import runtime.UiComposerImpl
import screens.LocalizedStrings
import screens.ScreenScope
import screens.ScreenScopeImpl
import scrolling.Scrolling
import settings.ScreenActionContent
import shapes.RoundedShapes
import state.ObservableMaps
import text.TextStyleSpec
import textlayout.TextAlignment
import util.Helpers
import widgets.Icons
import widgets.LocalTypeScale
import widgets.Texts
import widgets.TypeScale

/**
 * Composable content lambdas shared by several screens; [kind] selects which one runs.
 */
class ComposeContentLambda(@JvmField val kind: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * Casts its untyped arguments to the types the selected branch expects, so a caller must pass
     * a receiver, composer and change bits that match kind, or the cast throws ClassCastException.
     * Kinds 0 to 28 each have their own branch, and every other value, negatives included, runs
     * the language-add icon branch at the end.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Starting modifier onto which the layout branches chain sizes, padding and clipping.
        val m = EmptyModifier.instance
        val unit = Unit
        // Returned by every branch that only composes or configures; only the label branches and
        // kind 2 return something else.
        val names = unit

        when (kind) {

            0 -> {
                // Kind 0 fills the theme choice list with two entries, LIGHT and then DARK, and
                // labels each with its localized string.
                val entries = p1 as ListEntriesBuilder
                val composer = p2 as UiComposer

                // One empty argument array serves both lookups, because neither passes any named
                // arguments.
                val noArgs = emptyArray<Pair<String, Any?>>()

                entries.entry(ThemeMode.LIGHT, LocalizedStrings.namedResource(StringIds.pref__advanced__settings_theme__light, noArgs, composer))
                entries.entry(ThemeMode.DARK, LocalizedStrings.namedResource(StringIds.pref__advanced__settings_theme__dark, noArgs, composer))

                return names
            }

            1 -> {
                // Kind 1 configures the advanced settings screen: its title, non-scrollable
                // content, and an action slot built from the navigation controller.
                val screen = p1 as ScreenScope
                val composer = p2 as UiComposerImpl
                var changes = p3 as Int

                // Mark the receiver as changed or unchanged unless the caller already did.
                if ((changes and 6) == 0) {
                    // Bit 8 of the incoming mask selects changedInstance instead of changed for
                    // the comparison; the result then adds 4 when the screen differs and 2 when it
                    // matches.
                    val screenChanged = if ((changes and 8) == 0) composer.changed(screen) else composer.changedInstance(screen)
                    changes = changes or if (screenChanged) 4 else 2
                }
                // Worked case: with changes 0 and an unchanged screen the mask becomes 2, and 2
                // and 0x13 is 2, not 18, so the second argument is true. Only an incoming 16
                // combined with an unchanged screen gives 18 and passes false. When shouldExecute
                // returns false, none of the setters below run and the branch jumps to its group
                // end.
                if (composer.shouldExecute(changes and 1, (changes and 0x13) != 18)) {
                    val stringResource = LocalizedStrings.namedResource(StringIds.settings__advanced__title, emptyArray(), composer)
                    val screenImpl = screen as ScreenScopeImpl
                    screenImpl.setTitle(stringResource)

                    val leadingIcon = false
                    // The screen is marked as not scrollable.
                    screenImpl.setScrollable(leadingIcon)

                    // The navigation controller is read from the LocalNavigation composition local
                    // at this point in the tree.
                    val navController = composer.consume(LocalNavigation.navController()) as NavigationController

                    // The action content, built with selector 5, is stored under a fixed key
                    // through ComposableLambdas.remember before it is installed as the screen's
                    // actions.
                    val actions = ComposableLambdas.remember(735745643, ScreenActionContent(navController, 5), composer)

                    screenImpl.setActions(actions)
                } else {
                    composer.skipToGroupEnd()
                }

                return names
            }

            2 -> {
                // Kind 2 is a predicate: it returns true on API level 28 and below and false on
                // newer releases, and wraps the check in a replace group of its own.
                val scope = p1 as PreferenceScope
                val composer = p2 as UiComposerImpl
                composer.startReplaceGroup(1878116863)
                val isLegacySdk = Build.VERSION.SDK_INT <= 28
                // The group is closed before returning, so every start this branch makes has a
                // matching end.
                composer.end(false)
                return isLegacySdk
            }

            3 -> {
                // Kind 3 builds the backup screen: a title, a fixed layout, remembered destination
                // and content-selection state, a document-creation launcher, and the content and
                // action lambdas that share that state.
                val screen = p1 as ScreenScope
                val composer = p2 as UiComposerImpl
                var changes = p3 as Int

                if ((changes and 6) == 0) {
                    val screenChanged = if ((changes and 8) == 0) composer.changed(screen) else composer.changedInstance(screen)
                    // Same marking as kind 1 with the condition written the other way round: an
                    // unchanged screen adds 2 and a changed one adds 4.
                    changes = changes or if (!screenChanged) 2 else 4
                }
                if (composer.shouldExecute(changes and 1, (changes and 0x13) != 18)) {
                    val stringResource = LocalizedStrings.namedResource(StringIds.backup_and_restore__back_up__title, emptyArray(), composer)
                    val screenImpl = screen as ScreenScopeImpl
                    screenImpl.setTitle(stringResource)

                    val leadingIcon = false
                    screenImpl.setScrollable(leadingIcon)

                    val navController = composer.consume(LocalNavigation.navController()) as NavigationController
                    val context = composer.consume(LocalContext) as Context

                    val appCode = AppAccess.code
                    // The cache manager comes from the application object that is reached through
                    // the context read just above.
                    val cacheManager = AppAccess.application(context).cacheManager()

                    // The value rememberedValue returns for a slot that has never been written;
                    // each lookup below compares against it by identity.
                    val empty = SlotSentinel.empty

                    // Each call to rememberedValue reads the next slot in turn, which is why
                    // successive calls yield objects of different types. Adding, removing or
                    // reordering these lookups changes which stored value each cast receives and
                    // can make a cast fail. On first composition the destination state starts at
                    // FILE_SYS and is written into its slot.
                    val backupStateMachine = composer.rememberedValue().let {
                        if (it === empty) {
                            StateSupport.mutableValueOf(BackupDestination.FILE_SYS).also { state -> composer.updateRememberedValue(state) }
                        } else {
                            it
                        }
                    } as MutableValue<BackupDestination>

                    // The content selection is created once, kept in the following slot, and
                    // handed to both the screen content and the action lambda.
                    val backupTypeMp = composer.rememberedValue().let {
                        if (it === empty) {
                            BackupContentSelection().also { selection -> composer.updateRememberedValue(selection) }
                        } else {
                            it
                        }
                    } as BackupContentSelection

                    // The same result object goes to the result handler and to the screen content,
                    // so both work on one instance.
                    val result = kotlin.jvm.internal.B_2()
                    // The launcher uses a document-creation contract, and ResultHandler handles
                    // its outcome; the handler also receives the screen, the context and the
                    // navigation controller.
                    val launcher = Helpers.rememberResultLauncher(DocumentCreationContract(),
                            ResultHandler(result, screen, context, navController), composer)
                    // The content lambda captures the selection, the destination state, the
                    // launcher and the cache manager, so it reads the same remembered objects as
                    // the actions below.
                    val backupScreenContent = ComposableLambdas.remember(1864002405,
                            BackupScreenContent(backupTypeMp, result, navController, screen, launcher, context, cacheManager, backupStateMachine), composer)

                    screenImpl.setContent(backupScreenContent)

                    // The action lambda, built with selector 11, gets the same selection and
                    // destination state objects as the content, so any change made through one is
                    // visible to the other.
                    val actionContent = ComposableLambdas.remember(-727073813,
                            ComposableAction(backupTypeMp, backupStateMachine, 11), composer)
                    screenImpl.setActions(actionContent)
                } else {
                    composer.skipToGroupEnd()
                }

                return names

            }

            4 -> {
                // Kind 4 builds the restore screen. It keeps a selection, a merge mode, a
                // delete-missing flag, a task scope and the availableZipsMp value in slots. It
                // wires a result launcher whose callback receives availableZipsMp, then installs
                // content and action lambdas over that shared state.
                val screen = p1 as ScreenScope
                val composer = p2 as UiComposerImpl
                var changes = p3 as Int

                if ((changes and 6) == 0) {
                    val screenChanged = if ((changes and 8) == 0) composer.changed(screen) else composer.changedInstance(screen)
                    changes = changes or if (screenChanged) 4 else 2
                }
                if (composer.shouldExecute(changes and 1, (changes and 0x13) != 18)) {
                    val stringResource = LocalizedStrings.namedResource(StringIds.backup_and_restore__restore__title, emptyArray(), composer)
                    val screenImpl = screen as ScreenScopeImpl
                    screenImpl.setTitle(stringResource)

                    val leadingIcon = false
                    screenImpl.setScrollable(leadingIcon)

                    // This observable map is created on each run of the branch rather than read
                    // from a slot, and only the content lambda receives it.
                    val individualFileSelectionMPMemo = ObservableMaps.observableMap()

                    val navController = composer.consume(LocalNavigation.navController()) as NavigationController
                    val context = composer.consume(LocalContext) as Context

                    val appCode = AppAccess.code
                    val cacheManager = AppAccess.application(context).cacheManager()

                    val empty = SlotSentinel.empty

                    // Slots are read in a fixed order: selection, merge mode, delete-missing flag,
                    // task scope, zip value, then the callback. Reordering them shifts which
                    // stored object each cast meets.
                    val restoreTypeMp = composer.rememberedValue().let {
                        if (it === empty) {
                            BackupContentSelection().also { selection -> composer.updateRememberedValue(selection) }
                        } else {
                            it
                        }
                    } as BackupContentSelection

                    // Restore mode starts as MERGE on first composition.
                    val mergeModeMp = composer.rememberedValue().let {
                        if (it === empty) {
                            StateSupport.mutableValueOf(RestoreMode.MERGE).also { state -> composer.updateRememberedValue(state) }
                        } else {
                            it
                        }
                    } as MutableValue<RestoreMode>

                    // The delete-missing flag starts as false.
                    val deleteMissingMp = composer.rememberedValue().let {
                        if (it === empty) {
                            StateSupport.mutableValueOf(false).also { state -> composer.updateRememberedValue(state) }
                        } else {
                            it
                        }
                    } as MutableValue<Boolean>

                    // A task scope on the main dispatcher is created once, kept in its slot, and
                    // later passed to the content lambda.
                    val mutableRestoreStep2State = composer.rememberedValue().let {
                        if (it === empty) {
                            val defaultDispatcher = DispatcherSet.background
                            Scopes.scopeOf(MainDispatcherHolder.dispatcher).also { scope -> composer.updateRememberedValue(scope) }
                        } else {
                            it
                        }
                    } as TaskScope

                    // Starts as null; the result callback, the content and the actions all receive
                    // this same state object.
                    val availableZipsMp = composer.rememberedValue().let {
                        if (it === empty) {
                            StateSupport.mutableValueOf(null).also { state -> composer.updateRememberedValue(state) }
                        } else {
                            it
                        }
                    } as MutableValue<Any?>

                    val contract = androidx.fragment.app.W_2(1)

                    // The result callback is rebuilt when the screen, cache manager or context changed.
                    val screenChanged = !((changes and 0xe) != 4 && ((changes and 8) == 0 || !composer.changedInstance(screen)))
                    // screenChanged is true when changes and 0xe equals 4, or when bit 8 is set
                    // and changedInstance reports a new screen. For example, changes 4 gives true
                    // without asking the composer, while changes 2 with bit 8 clear gives false.
                    // Kotlin's or on Booleans does not short-circuit, so changedInstance runs for
                    // both cacheManager and context on every pass.
                    val callbackChanged = composer.changedInstance(cacheManager) or screenChanged or composer.changedInstance(context)
                    var resultCallback = composer.rememberedValue()
                    // A new ResultHandler is built and stored when any input changed or when the
                    // slot is still empty; otherwise the stored handler is reused.
                    if (callbackChanged || resultCallback === empty) {
                        resultCallback = ResultHandler(screen, context, availableZipsMp, cacheManager)
                        composer.updateRememberedValue(resultCallback)
                    }
                    // The stored callback is cast to a one-argument function, so a slot holding
                    // anything else fails the cast here.
                    val launcher = Helpers.rememberResultLauncher(contract, resultCallback as (Any?) -> Unit, composer)

                    // The content lambda receives every remembered state, plus the navigation
                    // controller, the context, the screen and the observable map.
                    val restoreScreenContent = ComposableLambdas.remember(2131212369,
                            RestoreScreenContent(restoreTypeMp, navController, context,
                            deleteMissingMp, availableZipsMp, mergeModeMp,
                            mutableRestoreStep2State, screen, individualFileSelectionMPMemo), composer)

                    screenImpl.setContent(restoreScreenContent)

                    // The actions receive the launcher, so starting it belongs to the action slot,
                    // while the result reaches availableZipsMp through the callback.
                    val actionContent = ComposableLambdas.remember(-1106968745,
                        RestoreActionContent(launcher, context, restoreTypeMp, mergeModeMp, availableZipsMp), composer)

                    screenImpl.setActions(actionContent)
                } else {
                    composer.skipToGroupEnd()
                }

                return names
            }

            5 -> {
                // Kind 5 emits a box with centred content that holds a single circular progress
                // indicator.
                val itemScope = p1 as ListItemScope
                val composer = p2 as UiComposerImpl
                val changes = p3 as Int

                if (composer.shouldExecute(changes and 1, (changes and 0x11) != 16)) {
                    val modifier = d_2.g(d_2.e(m, 1.0f), 48f)
                    val contentAlignment = BoxLayout.boxMeasurePolicy(Alignments.center, false)
                    // The key hash and current locals are read before the node is opened and are
                    // written onto it below.
                    val keyHash = composer.compoundKeyHash
                    val measurePolicy = composer.currentLocals()

                    val composedModifier = ModifierMaterializer.materialize(composer, modifier)

                    val nodeFactory = NodeOps.factory
                    // Opens a reusable node: while the composer is inserting, a new node is built
                    // from the factory; otherwise the existing node at this position is reused.
                    // The applyUpdate calls that follow set the measure policy, locals and
                    // modifier on that node, so they must come after this open.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    StateSupport.applyUpdate(NodeOps.setMeasurePolicy, composer, contentAlignment)
                    StateSupport.applyUpdate(NodeOps.setLocals, composer, measurePolicy)
                    val setKeyHash = NodeOps.setKeyHash
                    // Store the group's key hash on a new node or when it changed.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    StateSupport.applyUpdate(NodeOps.setModifier, composer, composedModifier)

                    // end(true) after the indicator closes the box node, which makes the indicator
                    // its only child.
                    ProgressIndicators.circular(d_2.n(m, 18f), 0L, 2f, 0L, 0, composer, 390, 26)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }

                return names
            }

            6 -> {
                val count = p1 as Int
                val composer = p2 as UiComposerImpl
                composer.startReplaceGroup(-431172458)
                val text = LocalizedStrings.pluralResource(PluralIds.unit__items__written, count, arrayOf(count), composer)
                composer.end(false)
                return text
            }

            7 -> {
                val count = p1 as Int
                val composer = p2 as UiComposerImpl
                composer.startReplaceGroup(271242530)
                val text = LocalizedStrings.pluralResource(PluralIds.unit__minutes__written, count, arrayOf(count), composer)
                composer.end(false)
                return text
            }

            8 -> {
                // Kind 8 lays out a success message: a column spaced by 24 and centred
                // horizontally, holding a tinted circle with the success icon, a bold thank-you
                // title and a secondary body line. It takes no change bits and never skips, so it
                // composes fully on every call.
                val visibilityScope = p1 as VisibilityAnimationScope
                val composer = p2 as UiComposerImpl

                val modifier = d_2.e(m, 1.0f)
                // The value 60 is used both as the icon size and as an argument of the column's
                // modifier.
                val iconSize = 60f
                val m1 = androidx.compose.foundation.layout.a_2.q(modifier, 0.0f, iconSize, 1)
                val horizontal = Alignments.centerHorizontally

                val column = ColumnLayout.columnMeasurePolicy(Arrangements.spacedBy(24f), horizontal, composer, 54)

                val keyHash = composer.compoundKeyHash
                val measurePolicy2 = composer.currentLocals()

                val composedModifier2 = ModifierMaterializer.materialize(composer, m1)

                val nodeFactory = NodeOps.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // The node setters are held in locals because the nested box below applies the
                // same ones.
                val setMeasurePolicy = NodeOps.setMeasurePolicy
                StateSupport.applyUpdate(setMeasurePolicy, composer, column)
                val setLocals = NodeOps.setLocals
                StateSupport.applyUpdate(setLocals, composer, measurePolicy2)
                val setKeyHash = NodeOps.setKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    NodeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = NodeOps.setModifier
                StateSupport.applyUpdate(setModifier, composer, composedModifier2)

                // One colour value feeds both the circle fill, at 0.1 alpha, and the icon tint at
                // full strength.
                val color = Paints.color(4283215696L)
                // The circle area is clipped with a 50 percent rounded shape before the background
                // is drawn.
                val shape = ClipModifiers.clip(d_2.n(m, 100f), RoundedShapes.percent(50))

                val m2 = androidx.compose.foundation.a_2.b(shape,
                    ColorOps.withAlpha(0.1f, color),
                    Paints.rectangle)

                val contentAlignment2 = BoxLayout.boxMeasurePolicy(Alignments.center, false)
                val keyHash2 = composer.compoundKeyHash
                val locals2 = composer.currentLocals()
                val composedModifier3 = ModifierMaterializer.materialize(composer, m2)

                // This second node opens while the column node is still open, so the circle box
                // becomes the column's first child; it uses the same factory and setters.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                StateSupport.applyUpdate(setMeasurePolicy, composer, contentAlignment2)
                StateSupport.applyUpdate(setLocals, composer, locals2)
                if (composer.inserting || composer.rememberedValue() != keyHash2) {
                    NodeHelpers.applyKeyHash(keyHash2, composer, keyHash2, setKeyHash)
                }
                StateSupport.applyUpdate(setModifier, composer, composedModifier3)

                Icons.vectorIcon(IconSet.successIcon(), null, d_2.n(m, iconSize), Paints.color(4283215696L), composer, 3504, 0)
                // Closes the circle box, so the texts that follow go into the column.
                composer.end(true)

                val stringResource = LocalizedStrings.stringResource(StringIds.thank_you, emptyArray(), composer)
                val typeScaleLocal = LocalTypeScale.provider
                val textStyle = (composer.consume(typeScaleLocal) as TypeScale).title

                // The title keeps the type scale's title style and overrides only the colour, with
                // the primary text colour, and the weight, with bold.
                val textStyle2 = TextStyleSpec.copyWith(textStyle, AppColors.primaryText(), 0L, Weight.bold,
                    null, null, 0L, null, 0, 0, 0L, null, null, 16777210)

                Texts.text(stringResource, null, 0L,
                    0L, null,
                    null, 0L,
                    null, null, 0L,
                    0, false, 0, 0,
                    textStyle2, composer, 0, 0, 65534)

                val stringResource2 = LocalizedStrings.stringResource(StringIds.your_feedback_has_been_sent_successfully, emptyArray(), composer)
                // The body style is read again from the same type-scale local.
                val textStyle3 = (composer.consume(typeScaleLocal) as TypeScale).body

                val textStyle4 = TextStyleSpec.copyWith(textStyle3, AppColors.secondaryText(), 0L, null,
                    null, null, 0L, null, 0, 0,
                    0L, null, null, 16777214)

                // The body line uses TextAlignment(3) and the secondary text colour.
                Texts.text(stringResource2, null, 0L, 0L, null,
                    null, 0L, null,
                    TextAlignment(3), 0L, 0, false, 0, 0, textStyle4,
                    composer, 0, 0, 65022)

                // Closes the column node opened at the top of this branch, pairing the two
                // reusable nodes started here.
                composer.end(true)

                return names
            }

            9 -> {
                // Kind 9 is the body of the feedback form: a vertically scrollable column, offset
                // by the scaffold's content padding, holding an eyebrow label, a title, explainer
                // text and the form section, separated by spacers.
                val contentPadding = p1 as ContentPadding
                val composer = p2 as UiComposerImpl
                var int = p3 as Int

                if ((int and 6) == 0) {
                    // Only changed is used here, with no instance comparison; an unchanged padding
                    // adds 2 and a changed one adds 4.
                    int = int or if (!composer.changed(contentPadding)) 2 else 4
                }
                if (composer.shouldExecute(int and 1, (int and 0x13) != 18)) {
                    // The scroll state comes from Scrolling.rememberScrollState and is read before
                    // the column node opens.
                    val padding = Scrolling.verticalScroll(androidx.compose.foundation.layout.a_2.n(d_2.c, contentPadding),
                        Scrolling.rememberScrollState(composer), false, 14)

                    // The value 22 serves both as a modifier argument and as the height of the
                    // spacer before the form section.
                    val sidePadding = 22f
                    val padding22 = androidx.compose.foundation.layout.a_2.q(padding, sidePadding, 0.0f, 2)
                    val vertical = Alignments.start
                    val arrangement = Arrangements.top

                    val column = ColumnLayout.columnMeasurePolicy(arrangement, vertical, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val measurePolicy3 = composer.currentLocals()

                    val composedModifier4 = ModifierMaterializer.materialize(composer, padding22)

                    val nodeFactory = NodeOps.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    StateSupport.applyUpdate(NodeOps.setMeasurePolicy, composer, column)
                    StateSupport.applyUpdate(NodeOps.setLocals, composer, measurePolicy3)
                    val setKeyHash = NodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    StateSupport.applyUpdate(NodeOps.setModifier, composer, composedModifier4)

                    val gap = 12f
                    // Spacers of 12, 10, 12 and then 22 separate the eyebrow label, the title, the
                    // body and the form.
                    Spacers.spacer(composer, d_2.g(m, gap))
                    FeedbackComponents.eyebrowLabel(LocalizedStrings.stringResource(StringIds.fb_eyebrow_new, emptyArray(), composer), null, composer, 0)
                    Spacers.spacer(composer, d_2.g(m, 10f))

                    val stringResource3 = LocalizedStrings.stringResource(StringIds.fb_explainer_title, emptyArray(), composer)
                    val h = FeedbackColors.titleColor()
                    val sp = android.support.v4.media.session.a_2.b0(24)
                    val em = android.support.v4.media.session.a_2.a0(-0.5)
                    val sp2 = android.support.v4.media.session.a_2.b0(37)

                    // The title uses the feedback title colour and semi-bold weight.
                    Texts.text(stringResource3, null, h, sp, null, Weight.semiBold, em, null, null, sp2, 0, false, 0, 0, null,
                        composer, 200064, 6, 129874)

                    Spacers.spacer(composer, d_2.g(m, gap))

                    val stringResource4 = LocalizedStrings.stringResource(StringIds.fb_explainer_body, emptyArray(), composer)
                    val g = FeedbackColors.bodyColor()

                    Texts.text(stringResource4, null, g, android.support.v4.media.session.a_2.b0(15), null, null,
                        0L, null, null, android.support.v4.media.session.a_2.b0(23), 0, false, 0, 0, null, composer, 3456, 6, 130034)

                    Spacers.spacer(composer, d_2.g(m, sidePadding))

                    // finishWithSpacer is the last call made while the column node opened above is
                    // still open; this branch issues no end(true) of its own.
                    FeedbackComponents.formSection(null, composer, 0)
                    NodeHelpers.finishWithSpacer(m, 20f, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }

                return names
            }

            10 -> {
                // Kind 10 shows the body of the feedback success screen: a column centred on both
                // axes, offset by the scaffold's content padding and a value of 22 passed twice,
                // holding the success header, a title and body text.
                val contentPadding = p1 as ContentPadding
                val composer = p2 as UiComposerImpl
                var int = p3 as Int

                if ((int and 6) == 0) {
                    int = int or if (!composer.changed(contentPadding)) 2 else 4
                }
                if (composer.shouldExecute(int and 1, (int and 0x13) != 18)) {
                    val sidePadding = 22f
                    val padding = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.a_2.n(d_2.c, contentPadding), sidePadding, sidePadding)

                    val horizontal = Alignments.centerHorizontally
                    val arrangement = Arrangements.center

                    val column = ColumnLayout.columnMeasurePolicy(arrangement, horizontal, composer, 54)
                    val keyHash = composer.compoundKeyHash
                    val measurePolicy3 = composer.currentLocals()

                    val composedModifier4 = ModifierMaterializer.materialize(composer, padding)

                    val nodeFactory = NodeOps.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    StateSupport.applyUpdate(NodeOps.setMeasurePolicy, composer, column)
                    StateSupport.applyUpdate(NodeOps.setLocals, composer, measurePolicy3)
                    val setKeyHash = NodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    StateSupport.applyUpdate(NodeOps.setModifier, composer, composedModifier4)

                    // The header comes first, then a 30 spacer and the title, then a 12 spacer and
                    // the body.
                    SuccessHeader.content(composer, 0)
                    Spacers.spacer(composer, d_2.g(m, 30f))

                    val stringResource3 = LocalizedStrings.stringResource(StringIds.fb_success_title, emptyArray(), composer)
                    val h = FeedbackColors.titleColor()
                    val sp = android.support.v4.media.session.a_2.b0(32)
                    val em = android.support.v4.media.session.a_2.a0(-0.6)
                    val sp2 = android.support.v4.media.session.a_2.b0(39)

                    // The title is semi-bold, uses the feedback title colour, and shares
                    // TextAlignment(3) with the body.
                    Texts.text(stringResource3, null, h, sp, null, Weight.semiBold, em, null, TextAlignment(3), sp2, 0, false, 0, 0, null,
                        composer, 200064, 6, 129362)

                    Spacers.spacer(composer, d_2.g(m, 12f))
                    val stringResource4 = LocalizedStrings.stringResource(StringIds.fb_success_body, emptyArray(), composer)
                    val g = FeedbackColors.bodyColor()

                    Texts.text(stringResource4, d_2.s(m, 0.0f, 250f, 1), g, android.support.v4.media.session.a_2.b0(15), null, null,
                        0L, null, TextAlignment(3), android.support.v4.media.session.a_2.b0(23), 0, false, 0, 0, null, composer, 3504, 6, 129520)

                    // As in kind 9, the branch ends with finishWithSpacer while its column node is
                    // still open.
                    NodeHelpers.finishWithSpacer(m, 40f, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }

                return names
            }

            11 -> {
                // Kind 11 composes no content; it only skips to its group end when shouldExecute
                // returns false.
                val rowScope = p1 as RowReceiver
                val composer = p2 as UiComposerImpl
                val int = p3 as Int

                if (!composer.shouldExecute(int and 1, (int and 0x11) != 16)) {
                    composer.skipToGroupEnd()
                }
                return names
            }

            12 -> {
                // Kind 12 places the SectionCards header in a grid item, with its modifier built
                // on m.
                val gridItem = p1 as GridItemScope
                val composer = p2 as UiComposerImpl
                val int = p3 as Int

                if (composer.shouldExecute(int and 1, (int and 0x11) != 16)) {
                    val m2 = d_2.e(m, 1.0f)
                    SectionCards.header(m2, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return names
            }

            13 -> {
                // Kind 13 fills a flow row with the personalise heading in the accent colour,
                // followed by a badge that carries the app name; both use bold copies of the type
                // scale's heading style.
                val flowRow = p1 as FlowRowReceiver
                val composer = p2 as UiComposerImpl
                val int = p3 as Int

                if (composer.shouldExecute(int and 1, (int and 0x11) != 16)) {
                    val stringResource = LocalizedStrings.stringResource(StringIds.personalise, emptyArray(), composer)
                    val typeScaleLocal = LocalTypeScale.provider
                    val color = (composer.consume(typeScaleLocal) as TypeScale).heading
                    val weight = Weight.bold
                    val textStyle = TextStyleSpec.copyWith(color, 0L,
                        0L,
                        weight, null, null,
                        0L, null, 0, 0,
                        0L, null, null, 16777211)

                    Texts.text(stringResource, null, AppColors.accent(),
                        0L, null, null, 0L,
                        null, null, 0L,
                        0, false, 0, 0, textStyle, composer, 384, 0, 65530)

                    // The badge builds its own copy of the heading style with the same overrides
                    // instead of reusing textStyle, and reads the type scale a second time.
                    BrandBadge.badge(LocalizedStrings.stringResource(StringIds.app_name, emptyArray(), composer), AppColors.badgeBackground(),
                        AppColors.badgeContent(), null, TextStyleSpec.copyWith((composer.consume(typeScaleLocal) as TypeScale).heading, 0L, 0L, weight, null, null, 0L, null, 0, 0, 0L, null, null, 16777211), composer, 432)
                } else {
                    composer.skipToGroupEnd()
                }

                return names
            }

            14 -> {
                // Kind 14 lists seven handwriting speeds keyed 0 to 6, and the keys rise with
                // speed from very slow to very fast.
                val entries = p1 as ListEntriesBuilder
                val composer = p2 as UiComposer

                val noArgs = emptyArray<Pair<String, Any?>>()

                entries.entry(0, LocalizedStrings.namedResource(StringIds.handwriting_speed_very_slow, noArgs, composer))
                entries.entry(1, LocalizedStrings.namedResource(StringIds.handwriting_speed_slow, noArgs, composer))
                entries.entry(2, LocalizedStrings.namedResource(StringIds.handwriting_speed_slightly_slow, noArgs, composer))
                entries.entry(3, LocalizedStrings.namedResource(StringIds.handwriting_speed_normal, noArgs, composer))
                entries.entry(4, LocalizedStrings.namedResource(StringIds.handwriting_speed_slightly_fast, noArgs, composer))
                entries.entry(5, LocalizedStrings.namedResource(StringIds.handwriting_speed_fast, noArgs, composer))
                entries.entry(6, LocalizedStrings.namedResource(StringIds.handwriting_speed_very_fast, noArgs, composer))

                return names
            }

            15 -> {
                // Kind 15 does the same for stroke width, from 0 for thinnest through 6 for
                // thickest.
                val entries = p1 as ListEntriesBuilder
                val composer = p2 as UiComposer

                val noArgs = emptyArray<Pair<String, Any?>>()

                entries.entry(0, LocalizedStrings.namedResource(StringIds.handwriting_stroke_thinnest, noArgs, composer))
                entries.entry(1, LocalizedStrings.namedResource(StringIds.handwriting_stroke_thinner, noArgs, composer))
                entries.entry(2, LocalizedStrings.namedResource(StringIds.handwriting_stroke_thin, noArgs, composer))
                entries.entry(3, LocalizedStrings.namedResource(StringIds.handwriting_stroke_normal, noArgs, composer))
                entries.entry(4, LocalizedStrings.namedResource(StringIds.handwriting_stroke_thick, noArgs, composer))
                entries.entry(5, LocalizedStrings.namedResource(StringIds.handwriting_stroke_thicker, noArgs, composer))
                entries.entry(6, LocalizedStrings.namedResource(StringIds.handwriting_stroke_thickest, noArgs, composer))

                return names
            }

            16 -> {
                // Kind 16 offers the three one-handed modes in the order OFF, START and END.
                val entries = p1 as ListEntriesBuilder
                val composer = p2 as UiComposer

                val noArgs = emptyArray<Pair<String, Any?>>()

                entries.entry(OneHandedMode.OFF, LocalizedStrings.namedResource(StringIds.enum__one_handed_mode__off, noArgs, composer))
                entries.entry(OneHandedMode.START, LocalizedStrings.namedResource(StringIds.enum__one_handed_mode__start, noArgs, composer))
                entries.entry(OneHandedMode.END, LocalizedStrings.namedResource(StringIds.enum__one_handed_mode__end, noArgs, composer))

                return names
            }

            17 -> {
                // Kind 17 shows the reset label in the accent colour, using a medium-weight copy
                // of the type scale's label style.
                val rowScope = p1 as RowReceiver
                val composer = p2 as UiComposerImpl
                val int = p3 as Int

                if (composer.shouldExecute(int and 1, (int and 0x11) != 16)) {
                    val green = LocalizedStrings.stringResource(StringIds.reset, emptyArray(), composer)
                    val color = (composer.consume(LocalTypeScale.provider) as TypeScale).label

                    val textStyle = TextStyleSpec.copyWith(color, 0L,
                        android.support.v4.media.session.a_2.b0(14), Weight.medium, null, null,
                        0L, null, 0, 0, 0L,
                        null, null, 16777209)

                    MaterialText.text(green, null, AppColors.accent(),
                        0L, null, null,
                        null, 0L, null,
                        null, 0L, 0,
                        false, 0, 0, null,
                        textStyle, composer, 384, 0, 65530)
                } else {
                    composer.skipToGroupEnd()
                }
                return names
            }

            18 -> {
                // Kinds 18, 19, 20 and 26 format an Int through a named string resource, passing
                // it as the argument v. Kinds 18 and 20 use the percent unit and kinds 19 and 26
                // the milliseconds unit, each under its own replace-group key.
                val value = p1 as Int
                val composer = p2 as UiComposerImpl

                composer.startReplaceGroup(625065779)
                val stringResource = LocalizedStrings.namedResource(StringIds.unit__percent__symbol, arrayOf(Pair("v", value)), composer)
                composer.end(false)
                return stringResource
            }

            19 -> {
                val value = p1 as Int
                val composer = p2 as UiComposerImpl

                composer.startReplaceGroup(1121335727)
                val stringResource = LocalizedStrings.namedResource(StringIds.unit__milliseconds__symbol, arrayOf(Pair("v", value)), composer)
                composer.end(false)
                return stringResource
            }

            20 -> {
                val value = p1 as Int
                val composer = p2 as UiComposerImpl

                composer.startReplaceGroup(-638024144)
                val stringResource = LocalizedStrings.namedResource(StringIds.unit__percent__symbol, arrayOf(Pair("v", value)), composer)
                composer.end(false)
                return stringResource
            }

            21 -> {
                // Kinds 21, 22, 24, 25 and 27 build the text directly, so 50 becomes "50%" with no
                // localized resource involved.
                val percent = p1 as Int
                val composer = p2 as UiComposerImpl
                composer.startReplaceGroup(1653021650)
                val text = "$percent%"
                composer.end(false)
                return text
            }

            22 -> {
                val percent = p1 as Int
                val composer = p2 as UiComposerImpl
                composer.startReplaceGroup(-409085570)
                val text = "$percent%"
                composer.end(false)
                return text
            }

            23 -> {
                // Kind 23 turns an offset into a step from 1 to 10, or into the localized off
                // label.
                val offset = p1 as Int
                val composer = p2 as UiComposerImpl

                composer.startReplaceGroup(467072117)
                // Offsets of 0 or below map to 0; positive offsets are divided by 8, rounded, and
                // clamped into the range 1 to 10. For example, 24 gives 3, and 120 gives 15, which
                // clamps to 10. Any positive offset that rounds below 1 is raised to 1, so only
                // non-positive offsets show the off label.
                val numStr = if (offset <= 0) 0 else
                    Helpers.clamp(Rounding.roundToInt(offset.toFloat() / 8), 1, 10)

                val text: String
                if (numStr == 0) {
                    // Each outcome opens and closes a group with its own key, and the outer end
                    // below closes the group opened for kind 23, so starts and ends stay paired on
                    // both paths.
                    composer.startReplaceGroup(-2115244085)
                    text = LocalizedStrings.namedResource(StringIds.pref__keyboard__bottom_offset__off, emptyArray(), composer)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-2115242017)
                    composer.end(false)
                    // Non-zero steps are shown as the bare number.
                    text = numStr.toString()
                }
                composer.end(false)
                return text
            }

            24 -> {
                val percent = p1 as Int
                val composer = p2 as UiComposerImpl
                composer.startReplaceGroup(-1615479242)
                val text = "$percent%"
                composer.end(false)
                return text
            }

            25 -> {
                val percent = p1 as Int
                val composer = p2 as UiComposerImpl
                composer.startReplaceGroup(596936695)
                val text = "$percent%"
                composer.end(false)
                return text
            }

            26 -> {
                val value = p1 as Int
                val composer = p2 as UiComposerImpl

                composer.startReplaceGroup(1917468917)
                val stringResource = LocalizedStrings.namedResource(StringIds.unit__milliseconds__symbol, arrayOf(Pair("v", value)), composer)
                composer.end(false)
                return stringResource
            }

            27 -> {
                val percent = p1 as Int
                val composer = p2 as UiComposerImpl
                composer.startReplaceGroup(-1987904645)
                val text = "$percent%"
                composer.end(false)
                return text
            }

            28 -> {
                // Kind 28 adds a spacer to a grid item, with its modifier built from m and 24.
                val gridItem = p1 as GridItemScope
                val composer = p2 as UiComposerImpl
                val int = p3 as Int

                if (composer.shouldExecute(int and 1, (int and 0x11) != 16)) {
                    Spacers.spacer(composer, d_2.g(m, 24f))
                } else {
                    composer.skipToGroupEnd()
                }
                return names
            }

            else -> {
                // Any other kind shows the add drawable, with the localized language-add title as
                // its content description and a modifier built from m and 24.
                val rowScope = p1 as RowReceiver
                val composer = p2 as UiComposerImpl
                val int = p3 as Int

                if (composer.shouldExecute(int and 1, (int and 0x11) != 16)) {
                    val painterResource = Painters.fromResource(DrawableIds.ic_add, 0, composer)
                    Icons.painterIcon(painterResource, LocalizedStrings.namedResource(StringIds.settings__localization__language_add_title, emptyArray(),
                            composer), d_2.n(m, 24f), 0L, composer, 384, 8)
                } else {
                    composer.skipToGroupEnd()
                }

                return names
            }

        }
    }
}
