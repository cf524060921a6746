/*
 * Routes calls of one two-argument function type to thirty separate bodies, kinds 0 to 28 plus a
 * fallback, chosen by the integer kind fixed at construction. Each body casts the two captured
 * values, first and second, to whatever that kind expects; first and second are read-only and
 * shared by every call of the same instance. Twenty-five bodies treat p1 as the Compose Composer
 * and p2 as a changed-flags int, then either emit layout nodes directly or forward to a composable
 * defined elsewhere. The remaining five are plain callbacks: a prefix word lookup in SQLite, a
 * progress message written into a MutableState, a coroutine launch, filling an array of coroutine
 * context elements, and resolving a language display name. If the kind and the captured values do
 * not match, the first cast throws ClassCastException.
 */
package app.theme

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.createTransitionAnimation
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.material.Icon as MaterialIcon
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import app.actions.NavigateAction
import app.animation.OffsetLambda
import app.buttons.ButtonRows
import app.theme.AppTheme
import app.common.ListContentLambda
import app.navigation.ThemeMode
import app.compose.util2.ComposeHelper
import app.editor.EditorEntries
import app.signin2.EmailVerificationKt
import app.events.ComposeRuntime
import app.flow.UiFlowLambda
import app.home.BannerBackground
import app.home.ClipboardHistoryManager
import app.home.GuideComponents
import app.navigation.UiLambdaAdapter
import app.keyboard.switcher.KeyboardSwitcherKt
import app.keyboard.switcher.OtherKeyboard
import app.language.LanguageAction
import app.currency2.KeyboardHandlers
import app.locale.KeyboardStateKt
import app.locale.LanguageScreenModel
import app.currency2.LanguageScreensKt
import app.currency2.LayoutIdentity
import app.currency2.LocaleUtils
import app.localetag.LanguageTag
import androidx.navigation.NavHostController
import survey.SurveyScreensKt
import app.gartadex.ActionPack
import app.gartadex.ContactAction
import app.gartadex.EditorComponents
import app.packs.ActionList
import app.packs.CurrentActionRow
import app.prefs.Preference
import app.prompts.PromptPickerKt
import app.saved.SavedList
import app.settings.preferences.PreferencesKt
import app.state.StateSource
import style.rules.ColorPalette
import app.styling.ColorUtils
import app.subtype.Subtype
import app.support.SupportContact
import app.support.ui.SupportComponents
import app.survey.SurveyRow
import app.text.ComposeTextState
import app.toggle.FloatTransitionSpec
import app.toggle.FloatTransitionSpecAlt
import app.util.AppHelpers
import app.compose.util.ComposeHelpers
import app.windowing.WindowEvent
import app.workspace.EditorWorkspace
import com.syrono.ai.keyboard.app.home.Guide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

// Shared lambda class; [kind] selects which composable or callback body runs.
class ComposeLambdaDispatcher(val kind: Int, val first: Any?, val second: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Takes the captured values in a different argument order and maps them onto the primary
     * constructor. The Int named unusedFlag is never read, so only kind decides behavior.
     */
    constructor(first: Any?, unusedFlag: Int, kind: Int, second: Any?) : this(kind, first, second)

    /**
     * p1 and p2 have no fixed meaning. For composable kinds they are the Composer and the changed
     * bitmask; for callback kinds they are the callback's own arguments. The call returns Unit
     * except for kinds 4 and 26, which return a value directly.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind outside 0 to 28, negative values included, runs the final else branch, which
        // renders the survey continue button.
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // When the low two bits of p2 equal 2, the caller signals that no input changed,
                // and shouldExecute may then let the composer skip. In that case skipToGroupEnd
                // keeps the content emitted earlier for this group. Every inline composable kind
                // below repeats this check.
                if (composer.shouldExecute(p2 as Int and 3 != 2, p2 and 1)) {
                    // The color scheme comes from first and the content lambda from second; the
                    // snackbar state and color provider are fetched again on each execution.
                    ComposeHelpers.ApplyTheme(first as ColorScheme, SnackbarStateHolder.getState(), ColorSchemeProvider.get(), second as ComposableLambda, composer, 432, 0)
                } else composer.skipToGroupEnd()
            }
            // Forwarding kinds like this one pass first and second straight to a single
            // composable, with p1 as composer. p2 is not read; the flags passed on are derived by
            // updateChangedFlags from a fixed constant rather than from p2.
            1 -> ApplyTheme(first as ThemeMode, second as ComposableLambda, p1 as Composer, updateChangedFlags(49))
            2 -> {
                val composer = p1 as Composer
                if (composer.shouldExecute(p2 as Int and 3 != 2, p2 and 1)) {
                    // A non-null first only selects the title text. For example, first = null
                    // gives rewriting_configuration, and any other value gives edit_prompt; the
                    // value itself is not used otherwise.
                    val text = stringResource(if (first != null) R.string.edit_prompt else R.string.rewriting_configuration, arrayOf(), composer)
                    val navController = second as NavHostController
                    // The click callback is cached in the composition slot and rebuilt only on
                    // first composition or when the NavHostController instance changes, so
                    // ActionButton receives the same lambda object across recompositions.
                    val changed = composer.changedInstance(navController)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick == Composer.Empty) {
                        onClick = NavigateAction(navController, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    AppHelpers.ActionButton(text, onClick as () -> Unit, null, composer, 0, 4)
                } else composer.skipToGroupEnd()
            }
            3 -> PreferencesKt.PreferenceRow(first as String, second as ComposableLambda, p1 as Composer, updateChangedFlags(55))
            4 -> {
                // For this kind p1 is the typed prefix and p2 the maximum number of suggestions,
                // and the result is a List<String> rather than Unit.
                val pref = p1 as String
                val lim = p2 as Int
                // Upper bound of the range scan: the prefix with its last char incremented.
                val nextPref = pref.lastOrNull()?.let { if (it.code != 0xFFFF) pref.substring(0, pref.length - 1) + it.inc() else null } ?: return emptyList<String>()
                // The bounds code > prefix and code < next prefix select, in text order, codes
                // that begin with the prefix and are longer than it; for "ca" the bounds are "ca"
                // and "cb". Only rows whose lid appears in complete qualify, ordered by ascending
                // cost. The LIMIT is twice lim, so with lim = 5 the query asks for 10 rows,
                // leaving room for repeats that distinct removes later. use closes the cursor even
                // if reading throws.
                val words = (second as SQLiteDatabase).rawQuery(
                    "SELECT text FROM words WHERE code > ? AND code < ? AND lid IN (SELECT lid FROM complete) ORDER BY cost LIMIT " + lim * 2,
                    arrayOf(pref, nextPref)
                ).use { cursor ->
                    buildList {
                        while (cursor.moveToNext()) {
                            val word = cursor.getString(0)
                            // Null or empty text is dropped here, so such rows never count toward
                            // the final limit.
                            if (word != null && word.isNotEmpty()) add(word)
                        }
                    }
                }
                // distinct keeps the first, lowest-cost occurrence of each word, so the cost order
                // survives, and take(lim) then caps the count. Example: rows [a, b, a, c] with lim
                // 2 give [a, b].
                return words.distinct().take(lim)
            }
            // p1 and p2 are the two integers formatted into backup_restoring_words. Writing the
            // MutableState lets any composable that reads it recompose with the new message.
            5 -> (second as MutableState<String>).value = (first as Context).getString(R.string.backup_restoring_words, (p1 as Int).toInt(), (p2 as Int).toInt())
            6 -> EditorComponents.EditorRow(first as EditorWorkspace, second as EditorEntries, p1 as Composer, updateChangedFlags(1))
            7 -> CurrentActionRow(first as ActionPack, second as String, p1 as Composer, updateChangedFlags(1))
            // Builds a Column by hand. A layout node is started, created on first composition or
            // reused afterwards, and given its measure policy, composition locals, key hash and
            // modifier in that order. Its children are emitted next, and endNode closes it.
            8 -> {
                val composer = p1 as Composer
                if (composer.shouldExecute(p2 as Int and 3 != 2, p2 and 1)) {
                    val halfTopPadding = Modifier
                    val verticalArrangement = Arrangement.Top
                    val horizontalAlignment = Alignment.Start
                    val colIndex = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
                    val cKeys = composer.compoundKeyHash
                    val d = composer.currentCompositionLocalMap
                    val m = materializeModifier(composer, halfTopPadding)
                    val cNode2 = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(cNode2) else composer.useNode()
                    val f = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(colIndex, f)
                    val f2 = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(d, f2)
                    val f3 = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is written only on insertion or when the remembered
                    // hash differs, so an unchanged node is not updated again on recomposition.
                    if (composer.inserting || composer.rememberedValue() != cKeys) ComposeHelper.bindLayoutNode(cKeys, composer, cKeys, f3)
                    val f4 = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(m, f4)
                    val contact = first as SupportContact
                    val phoneText = contact.text()
                    val ctx = second as Context
                    // Each optional contact row sits in its own replaceable group, whose key
                    // differs between the present and absent branch. This keeps the slot table
                    // aligned when the value switches between null and non-null, and every start
                    // is matched by the endReplaceableGroup after the if/else.
                    if (phoneText != null) {
                        composer.startReplaceableGroup(-1616582483)
                        val phoneString = contact.text().toString()
                        val phoneIcons = listOf(R.drawable.ic_email)
                        val phoneBorders = RoundedCornerShape(4)
                        // The action is rebuilt when either the context instance or the contact
                        // changes. The last ContactAction argument, 0 here and 1 for the link row,
                        // is the only value that differs between the two rows' actions.
                        val changed = composer.changedInstance(ctx) or composer.changed(contact)
                        var phoneNextValue = composer.rememberedValue()
                        if (changed || phoneNextValue == Composer.Empty) {
                            phoneNextValue = ContactAction(ctx, contact, 0)
                            composer.updateRememberedValue(phoneNextValue)
                        }
                        // The text row uses the ic_email icon; RoundedCornerShape(4) with an Int
                        // gives corners of 4 percent of the size.
                        AppTheme.overlayColor(phoneString, null, phoneNextValue as () -> Unit, false, 0L, phoneBorders, phoneIcons, null, composer, 0, 154)
                    } else composer.startReplaceableGroup(-1618547449)
                    composer.endReplaceableGroup()
                    // The link row follows the same pattern with ic_link and appears only when
                    // link() is non-null. Both rows can show, text row first.
                    if (contact.link() != null) {
                        composer.startReplaceableGroup(-1616194797)
                        val linkText = contact.link().toString()
                        val linkIcons = listOf(R.drawable.ic_link)
                        val linkBorders = RoundedCornerShape(4)
                        val changed = composer.changedInstance(ctx) or composer.changed(contact)
                        var linkNextValue = composer.rememberedValue()
                        if (changed || linkNextValue == Composer.Empty) {
                            linkNextValue = ContactAction(ctx, contact, 1)
                            composer.updateRememberedValue(linkNextValue)
                        }
                        AppTheme.overlayColor(linkText, null, linkNextValue as () -> Unit, false, 0L, linkBorders, linkIcons, null, composer, 0, 154)
                    } else composer.startReplaceableGroup(-1618547449)
                    composer.endReplaceableGroup()
                    // Closes the Column node; the rows emitted through overlayColor above are its
                    // children.
                    composer.endNode()
                } else composer.skipToGroupEnd()
            }
            9 -> SupportComponents.ContactCard(first as SupportContact, second as Modifier, p1 as Composer, updateChangedFlags(1))
            10 -> ComposeRuntime.EventRow(first as WindowEvent, second as (WindowEvent) -> Unit, p1 as Composer, updateChangedFlags(1))
            11 -> GuideComponents.GuideCard(first as Guide, second as () -> Unit, p1 as Composer, updateChangedFlags(1))
            12 -> {
                val composer = p1 as Composer
                if (composer.shouldExecute(p2 as Int and 3 != 2, p2 and 1)) {
                    // The list fills the available size with 32 dp of bottom content padding. Its
                    // item content lambda is cached and rebuilt only when the state object or the
                    // NavHostController instance changes.
                    val halfTopPadding = Modifier.fillMaxSize()
                    val contactPadding = PaddingValues(bottom = 32.dp)
                    val stateChannel = first as MutableState<*>
                    val navController = second as NavHostController
                    val changed = composer.changed(stateChannel) or composer.changedInstance(navController)
                    var phoneNextValue = composer.rememberedValue()
                    if (changed || phoneNextValue == Composer.Empty) {
                        phoneNextValue = ListContentLambda(10, stateChannel, navController)
                        composer.updateRememberedValue(phoneNextValue)
                    }
                    ComposeRuntime.ScrollableList(halfTopPadding, null, contactPadding, null, null, null, false, null, phoneNextValue as (Any?) -> Unit, composer, 390, 506)
                } else composer.skipToGroupEnd()
            }
            13 -> {
                val composer = p1 as Composer
                if (composer.shouldExecute(p2 as Int and 3 != 2, p2 and 1)) {
                    val upActions = Modifier
                    // The outer Box fills the size over the brand gradient. Its first child is a
                    // leaf Box matching the parent's size that draws BannerBackground, driven by
                    // the Animatable in first. Its second child is a Row, which a Box draws on top
                    // of the earlier child.
                    val bannerBackground = Modifier.fillMaxSize().background(BrandBrushes.gradient())
                    val upStartAlignment = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val cKeys = composer.compoundKeyHash
                    val d = composer.currentCompositionLocalMap
                    val m = materializeModifier(composer, bannerBackground)
                    val cNode2 = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(cNode2) else composer.useNode()
                    val f = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(upStartAlignment, f)
                    val f2 = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(d, f2)
                    val f3 = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != cKeys) ComposeHelper.bindLayoutNode(cKeys, composer, cKeys, f3)
                    val f4 = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(m, f4)
                    val contactPadding = with(BoxScopeInstance) { Modifier.matchParentSize() }
                    val stateChannel = first as Animatable<Float, AnimationVector1D>
                    // The draw lambda is cached per Animatable instance and recreated only when a
                    // different Animatable is passed.
                    val changed = composer.changedInstance(stateChannel)
                    var phoneNextValue = composer.rememberedValue()
                    if (changed || phoneNextValue == Composer.Empty) {
                        phoneNextValue = BannerBackground(stateChannel, 1)
                        composer.updateRememberedValue(phoneNextValue)
                    }
                    Box(contactPadding.drawBehind(phoneNextValue as DrawScope.() -> Unit), composer, 0)
                    val initialCenterVertically = upActions.padding(horizontal = 16.dp, vertical = 8.dp)
                    val horizontalArrangement = Arrangement.Start
                    val verticalAlignment = Alignment.CenterVertically
                    val rowKeys = rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, 54)
                    val cKeys2 = composer.compoundKeyHash
                    val d2 = composer.currentCompositionLocalMap
                    val materializedRow = materializeModifier(composer, initialCenterVertically)
                    composer.startReusableNode()
                    // The Row reuses the node constructor and setter functions obtained for the
                    // outer Box; only the measure policy, locals, key hash and modifier values
                    // differ.
                    if (composer.inserting) composer.createNode(cNode2) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(rowKeys, f)
                    Updater<ComposeUiNode>(composer).set(d2, f2)
                    if (composer.inserting || composer.rememberedValue() != cKeys2) ComposeHelper.bindLayoutNode(cKeys2, composer, cKeys2, f3)
                    Updater<ComposeUiNode>(composer).set(materializedRow, f4)
                    val orDefaultPainter = ComposeRuntime.painterFor(R.drawable.spark, 0, composer)
                    val opaque = Color.White
                    // A white spark icon 22 dp in size, followed by a 10 dp gap before the title.
                    MaterialIcon(orDefaultPainter, null, upActions.size(22.dp), opaque, composer, 3504, 0)
                    Spacer(upActions.width(10.dp), composer)
                    // The title style starts from the current body1 typography and overrides size
                    // to 18 sp and letter spacing to 0.5 em. The text comes from second and is
                    // bold, white and centered.
                    val normalTextStyle = composer.consume(LocalTypography).body1.copy(
                        fontSize = 18.sp,
                        letterSpacing = 0.5.em
                    )
                    Text(second as String, color = opaque, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = normalTextStyle, composer = composer, changed = 196992, changed1 = 0)
                    // The first endNode closes the Row and the second closes the outer Box. The
                    // matchParentSize Box was emitted as a leaf by Box(...) and needs no close
                    // here.
                    composer.endNode()
                    composer.endNode()
                } else composer.skipToGroupEnd()
            }
            14 -> ClipboardHistoryManager.Header(first as Modifier, second as () -> Unit, p1 as Composer, updateChangedFlags(1))
            15 -> {
                val composer = p1 as Composer
                if (composer.shouldExecute(p2 as Int and 3 != 2, p2 and 1)) {
                    // The section is visible only while the list in first has entries; once it
                    // becomes empty the section animates out.
                    val visible = (first as List<*>).isNotEmpty()
                    // spring(0.5f, 200f) means damping ratio 0.5 and stiffness 200, a bouncier
                    // slide than the 0.75 damping used for the scale-in; the fade-in lasts 400 ms.
                    val enterSpring = spring<Any>(0.5f, 200f)
                    // Both offset lambdas are remembered with no key, so each is created once for
                    // its slot and then reused. The second rememberedValue reads the next slot,
                    // not this one again.
                    var enterOffset = composer.rememberedValue()
                    if (enterOffset == Composer.Empty) {
                        enterOffset = OffsetLambda(1)
                        composer.updateRememberedValue(enterOffset)
                    }
                    val enter = slideInVertically(enterSpring, enterOffset as (Int) -> Int)
                        .plus(scaleIn(spring(0.75f, 200f)))
                        .plus(fadeIn(tween(400)))
                    // The exit slides, scales and fades over 300 ms each with tweens instead of
                    // springs, so leaving always takes a fixed time.
                    val exitTween = tween<Any>(300)
                    var exitOffset = composer.rememberedValue()
                    if (exitOffset == Composer.Empty) {
                        exitOffset = OffsetLambda(1)
                        composer.updateRememberedValue(exitOffset)
                    }
                    // The content is a remembered composable lambda wrapping UiLambdaAdapter with
                    // the NavHostController from second; its fixed key keeps it in a stable slot.
                    AnimatedVisibility(
                        visible,
                        null,
                        enter,
                        slideOutVertically(exitTween, exitOffset as (Int) -> Int)
                            .plus(scaleOut(tween(300)))
                            .plus(fadeOut(tween(300))),
                        null,
                        rememberComposableLambda(495588378, true, UiLambdaAdapter(second as NavHostController, 7), composer),
                        composer,
                        196608,
                        18
                    )
                } else composer.skipToGroupEnd()
            }
            16 -> SurveyRow.Content(first as SavedList, second as List<*>, p1 as Composer, updateChangedFlags(1))
            17 -> android.support.v4.media.session.a_2.l(first as StateSource, second as ComposableLambda, p1 as Composer, updateChangedFlags(1))
            18 -> {
                // Collects coroutine context elements into the array in first. p1 is not read and
                // p2 is the element. The IntRef in second holds the next free index and is
                // post-incremented, so the first call writes slot 0. The array needs room for
                // every call, otherwise the write throws ArrayIndexOutOfBoundsException.
                val iRef = second as Ref.IntRef
                val idx = iRef.element++
                (first as Array<CoroutineContext?>)[idx] = p2 as CoroutineContext.Element
            }
            19 -> ActionList(first as List<*>, second as Modifier, p1 as Composer, updateChangedFlags(1))
            20 -> {
                val composer = p1 as Composer
                if (composer.shouldExecute(p2 as Int and 3 != 2, p2 and 1)) {
                    // Reading value from the MutableState in second during composition ties this
                    // group to that state, so a new value recomposes it; kind 21 receives the
                    // value itself instead.
                    KeyboardStateKt.switcher(first as Subtype, (second as MutableState<ComposeTextState?>).value, composer, 0)
                } else composer.skipToGroupEnd()
            }
            21 -> KeyboardStateKt.switcher(first as Subtype, second as ComposeTextState?, p1 as Composer, updateChangedFlags(1))
            22 -> {
                val composer = p1 as Composer
                if (composer.shouldExecute(p2 as Int and 3 != 2, p2 and 1)) {
                    val halfMargin = Modifier
                    // A full-width Column holds a padded Box with the add-language button and,
                    // below that Box, a loading indicator while the model is loading.
                    val contactPadding = halfMargin.fillMaxWidth(1f)
                    val verticalArrangement = Arrangement.Top
                    val horizontalAlignment = Alignment.Start
                    val colIndex = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
                    val cKeys = composer.compoundKeyHash
                    val d = composer.currentCompositionLocalMap
                    val m = materializeModifier(composer, contactPadding)
                    val cNode2 = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(cNode2) else composer.useNode()
                    val f = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(colIndex, f)
                    val f2 = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(d, f2)
                    val f3 = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != cKeys) ComposeHelper.bindLayoutNode(cKeys, composer, cKeys, f3)
                    val f4 = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(m, f4)
                    val resolvedTitle = halfMargin.fillMaxWidth(1f)
                    val edgePadding = 20.dp
                    // Every side is padded 20 dp except the bottom, which drops to 10 dp when the
                    // list in first has entries; with an empty list the bottom is also 20 dp.
                    val boxPadding = resolvedTitle.padding(edgePadding, edgePadding, edgePadding, if ((first as List<*>).isEmpty()) edgePadding else 10.dp)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val cKeys2 = composer.compoundKeyHash
                    val d2 = composer.currentCompositionLocalMap
                    val m2 = materializeModifier(composer, boxPadding)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(cNode2) else composer.useNode()
                    Updater<ComposeUiNode>(composer).set(boxPolicy, f)
                    Updater<ComposeUiNode>(composer).set(d2, f2)
                    if (composer.inserting || composer.rememberedValue() != cKeys2) ComposeHelper.bindLayoutNode(cKeys2, composer, cKeys2, f3)
                    Updater<ComposeUiNode>(composer).set(m2, f4)
                    val boxKeys1 = stringResource(R.string.settings__localization__language_add_title, arrayOf(), composer)
                    // The button spans the width at 56 dp high. Its click action,
                    // LanguageAction(model, 5), is cached and rebuilt only when the
                    // LanguageScreenModel instance changes.
                    val contentElement3 = halfMargin.fillMaxWidth(1f).height(56.dp)
                    val stateChannel = second as LanguageScreenModel
                    val changed1 = composer.changedInstance(stateChannel)
                    var phoneNextValue = composer.rememberedValue()
                    if (changed1 || phoneNextValue == Composer.Empty) {
                        phoneNextValue = LanguageAction(stateChannel, 5)
                        composer.updateRememberedValue(phoneNextValue)
                    }
                    ButtonRows.TitledButton(boxKeys1, null, phoneNextValue as () -> Unit, null, KeyboardHandlers.getSearchHandler(), contentElement3, false, false, 16.dp, composer, 806903808, 426)
                    // Closes the padded Box, so the loading indicator that follows is a child of
                    // the Column, not of the Box.
                    composer.endNode()
                    // The two branches use different group keys, so a change in isLoading swaps
                    // the indicator in or out without misaligning later slots.
                    if (stateChannel.isLoading()) {
                        composer.startReplaceableGroup(37392458)
                        LanguageScreensKt.LoadingIndicator(composer, 0)
                    } else composer.startReplaceableGroup(1145928580)
                    composer.endReplaceableGroup()
                    // Closes the Column opened at the start of this kind.
                    composer.endNode()
                } else composer.skipToGroupEnd()
            }
            // p1 is not read. p2 is the target float handed to the animation block, which is
            // launched in the scope from first together with the Animatable in second. The
            // returned Job is dropped and invoke returns Unit.
            23 -> (first as CoroutineScope).launch(block = UiFlowLambda(second as Animatable<Float, AnimationVector1D>, p2 as Float, null))
            24 -> {
                val composer = p1 as Composer
                if (composer.shouldExecute(p2 as Int and 3 != 2, p2 and 1)) {
                    val themedSurface = Modifier
                    // After 4 dp of padding the cell fills the height, and aspect ratio 1 makes
                    // its width equal to its height. The palette then applies surface, alpha and
                    // tint in that order.
                    val cornerRadius = themedSurface.padding(4.dp).fillMaxHeight(1f).aspectRatio(1f)
                    val palette = first as ColorPalette
                    val elevatedSurface = ColorUtils.surface(cornerRadius, palette)
                    val boxStartMeasurePolicy2 = ColorUtils.applyAlpha(elevatedSurface, palette)
                    val themedSurface2 = ColorUtils.tint(boxStartMeasurePolicy2, palette)
                    val bg = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val cKeys2 = composer.compoundKeyHash
                    val d2 = composer.currentCompositionLocalMap
                    val m2 = materializeModifier(composer, themedSurface2)
                    val cNode4 = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(cNode4) else composer.useNode()
                    val f9 = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(bg, f9)
                    val f10 = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(d2, f10)
                    val f11 = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != cKeys2) ComposeHelper.bindLayoutNode(cKeys2, composer, cKeys2, f11)
                    val f12 = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(m2, f12)
                    val phoneText = (second as MutableState<Boolean>).value
                    // A transition on the Boolean in second drives two floats: alpha 1 and
                    // rotation 180 when true, alpha 0 and rotation 0 when false. Each paired start
                    // and end group wraps the mapping for the current state and the target state
                    // under the same key.
                    val boxKeys = updateTransition(phoneText, "smartbarSecondaryRowToggleBtn", composer, 48, 0)
                    val floatConverter = Float.VectorConverter
                    val transitionState = boxKeys.transitionState
                    val currentExpanded = transitionState.currentState
                    composer.startReplaceableGroup(466979994)
                    val initialAlpha = if (currentExpanded) 1f else 0f
                    composer.endReplaceableGroup()
                    val targetExpanded = boxKeys.targetState
                    composer.startReplaceableGroup(466979994)
                    val targetAlpha = if (targetExpanded) 1f else 0f
                    composer.endReplaceableGroup()
                    val textStyleItem = boxKeys.createTransitionAnimation(initialAlpha, targetAlpha, FloatTransitionSpec.invoke(boxKeys.segment, composer, 0) as FiniteAnimationSpec<Float>, floatConverter, composer, 196608)
                    val currentRotated = transitionState.currentState
                    composer.startReplaceableGroup(1408582626)
                    val initialRotation = if (currentRotated) 180f else 0f
                    composer.endReplaceableGroup()
                    val targetRotated = boxKeys.targetState
                    composer.startReplaceableGroup(1408582626)
                    val targetRotation = if (targetRotated) 180f else 0f
                    composer.endReplaceableGroup()
                    val textTypefaceItem = boxKeys.createTransitionAnimation(initialRotation, targetRotation, FloatTransitionSpecAlt.invoke(boxKeys.segment, composer, 0) as FiniteAnimationSpec<Float>, floatConverter, composer, 196608)
                    // Both icons are stacked in the same TopStart box and cross-fade. When true,
                    // ic_unfold_less shows at alpha 1 rotated 180 degrees while ic_unfold_more is
                    // hidden at 0 degrees. When false, less is hidden at 0 degrees and more shows
                    // at -180 degrees. Halfway through, alpha 0.5 and rotation 90 leave both icons
                    // half visible, at 90 and -90 degrees.
                    val o2 = themedSurface.alpha(textStyleItem.value).rotate(textTypefaceItem.value)
                    val orDefaultPainter2 = ComposeRuntime.painterFor(R.drawable.ic_unfold_less, 0, composer)
                    val subtlePalette = Color.Transparent
                    val baseContentColor = ColorUtils.colorOf(palette.foreground(), subtlePalette)
                    Icon(orDefaultPainter2, null, o2, baseContentColor, composer, 48, 0)
                    val f13 = themedSurface.alpha(1f - textStyleItem.value).rotate(textTypefaceItem.value - 180f)
                    val orDefaultPainter3 = ComposeRuntime.painterFor(R.drawable.ic_unfold_more, 0, composer)
                    val baseContentColor2 = ColorUtils.colorOf(palette.foreground(), subtlePalette)
                    Icon(orDefaultPainter3, null, f13, baseContentColor2, composer, 48, 0)
                    composer.endNode()
                } else composer.skipToGroupEnd()
            }
            25 -> PromptPickerKt.ActionPicker(first as Preference<ComposeTextState>, second as String?, p1 as Composer, updateChangedFlags(1))
            26 -> {
                // p1 is the layout identity and p2 the language tag; the resolved display name is
                // returned as the result of invoke.
                val menuListener = p1 as LayoutIdentity
                val ctx = p2 as LanguageTag
                val context = ctx.tagOf(ctx)
                // When tagOf yields a blank string, for example "" or only spaces, tagFallback
                // supplies the tag instead.
                val targetOverride = if (context.isBlank()) ctx.tagFallback(ctx) else context
                // The map in first and the string in second may be null and are passed on
                // unchanged.
                return LocaleUtils.resolveDisplayName(menuListener, first as Map<String, String>?, targetOverride, "", second as String?, null)
            }
            27 -> KeyboardSwitcherKt.keyboardItem(first as OtherKeyboard, second as () -> Unit, p1 as Composer, updateChangedFlags(1))
            28 -> EmailVerificationKt.VerifyEmailContent(first as Context, second as String, p1 as Composer, updateChangedFlags(1))
            else -> SurveyScreensKt.ContinueButtonSlot(first as List<*>, second as () -> Unit, p1 as Composer, updateChangedFlags(1))
        }
        // Every kind except 4 and 26 ends here; those two return their own values earlier.
        return Unit
    }
}
