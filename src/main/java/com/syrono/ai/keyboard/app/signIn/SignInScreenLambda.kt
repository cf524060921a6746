/*
 * Renders many small Compose bodies from one Function3 class, each chosen by the constructor's
 * classId and each reading or writing the single MutableState it captures. The bodies include the
 * sign-in name, email and password fields and send-button content, radio rows for component
 * creation, backup destination and restore mode, feedback chips and fields, a tone-name entry,
 * note pin controls, staggered animated blocks and prompt category items. invoke takes the
 * composer from p2 and, in most branches, the changed flags from p3, then either skips or emits
 * UI. Each branch keeps its event lambda in the composition's slot table through a
 * rememberedValue/updateRememberedValue pair inside a replace group, so the same callback instance
 * survives recomposition. Several branches emit a Row or Column node inline and must close it with
 * end(true).
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.animation.core.EasingKt
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.Colors
import androidx.compose.material.ColorsKt
import androidx.compose.material.DividerKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt as MaterialTextKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextFieldKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt as GraphicsColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.TestTagKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset
import androidx.core.view.WindowCompat
import androidx.navigation.compose.`NavHostKt$$ExternalSyntheticLambda8`
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import coil.request.`CachePolicy$EnumUnboxingLocalUtility`
import coil.util.DrawableUtils
import com.airbnb.lottie.L
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.ColorKt
import com.syrono.ai.keyboard.app.apptheme.TypeKt
import com.syrono.ai.keyboard.app.devtools.DevtoolsOverlayKt
import com.syrono.ai.keyboard.app.dictionary.`SyroNoDictionaryScreenKt$$ExternalSyntheticLambda4`
import com.syrono.ai.keyboard.app.ext.CreateFrom
import com.syrono.ai.keyboard.app.home.`HomeScreenV2Kt$$ExternalSyntheticLambda3`
import com.syrono.ai.keyboard.app.home.advanced.Backup
import com.syrono.ai.keyboard.app.home.advanced.Restore
import com.syrono.ai.keyboard.app.home.ai_settings.`ComposableSingletons$CustomTonesScreenKt`
import com.syrono.ai.keyboard.app.home.feedback.`ComposableSingletons$FeedbackScreenKt`
import com.syrono.ai.keyboard.app.home.feedback.FeedbackType
import com.syrono.ai.keyboard.app.home.localization.`LocalizationScreenKt$$ExternalSyntheticLambda0`
import com.syrono.ai.keyboard.app.home.theme.EditRuleDialogKt
import com.syrono.ai.keyboard.app.home.theme.`EditRuleDialogKt$$ExternalSyntheticLambda10`
import com.syrono.ai.keyboard.app.home.theme.`ThemeScreenKt$$ExternalSyntheticLambda1`
import com.syrono.ai.keyboard.app.notes.`ComposableSingletons$NotesScreenKt`
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.app.prompts_libs.`AddPromptsScreenKt$$ExternalSyntheticLambda2`
import com.syrono.ai.keyboard.app.prompts_libs.ListPromptsScreenKt
import com.syrono.ai.keyboard.ime.editor.FlorisEditorInfo
import com.syrono.ai.keyboard.ime.grammar.`ComposableSingletons$GrammarProfileScreenKt`
import com.syrono.ai.keyboard.lib.compose.ResourcesKt
import com.google.accompanist.pager.Pager
import kotlin.math.MathKt
import unnamed.HorizontalLineLoaderKt

/**
 * Holds the state shared by every branch and the classId that picks the branch. The suppression
 * covers the unchecked casts of remembered slot values to Function0 and Function1.
 */
@Suppress("UNCHECKED_CAST")
class `SignInScreenKt$SignInScreen$5$1$1$2$2`(private val nameState: MutableState<*>, private val classId: Int) :
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the email field. It reads the current text from the shared state and pulls a change
     * handler from the slot table, creating it only when the slot is still Composer.Empty. It then
     * hands both to EmailTextContainer under the test tag "email_field". Because there is no
     * changed(state) check, the handler made on first composition keeps the state it captured for
     * the life of this slot.
     */
    private fun emailField(composer: Composer): Any? {
        val state = this.nameState
        // The shared state must hold a String here, otherwise the cast throws ClassCastException
        // during composition.
        val text = state.value as String
        val impl = composer as ComposerImpl
        // The replace group wraps only the remember step. Every startReplaceGroup must be matched
        // by end(false) before the composable call, or the composer's group nesting goes out of
        // step.
        impl.startReplaceGroup(5004770)
        var rememberedValue = impl.rememberedValue()
        // Composer.Empty marks a slot that has never been written, which happens on first
        // composition or after the group was replaced. Only then is a new handler built and
        // stored.
        if (rememberedValue === Composer.Empty) {
            rememberedValue = `ThemeScreenKt$$ExternalSyntheticLambda1`(state, 18)
            impl.updateRememberedValue(rememberedValue)
        }
        impl.end(false)
        // The test tag lets UI tests find this field by "email_field".
        SignInScreenKt.EmailTextContainer(
            432,
            impl,
            TestTagKt.testTag(Modifier.Companion, "email_field"),
            text,
            rememberedValue as Function1<Any?, Unit>
        )
        return Unit
    }

    /**
     * Builds the password field the same way as the email field. The differences are the test tag
     * "password_field" and the handler class being built with 19 instead of 18. The handler is
     * likewise created once per slot.
     */
    private fun passwordField(composer: Composer): Any? {
        val state = this.nameState
        // The state must hold a String here, the same as for the email field.
        val text = state.value as String
        val impl = composer as ComposerImpl
        impl.startReplaceGroup(5004770)
        var rememberedValue = impl.rememberedValue()
        if (rememberedValue === Composer.Empty) {
            rememberedValue = `ThemeScreenKt$$ExternalSyntheticLambda1`(state, 19)
            impl.updateRememberedValue(rememberedValue)
        }
        impl.end(false)
        SignInScreenKt.PasswordTextContainer(
            432,
            impl,
            TestTagKt.testTag(Modifier.Companion, "password_field"),
            text,
            rememberedValue as Function1<Any?, Unit>
        )
        return Unit
    }

    /**
     * Builds the already-signed-in row with 8 dp of top padding. It passes a value derived from
     * the shared state and a click handler, remembered once, to AlreadySignInContainer.
     */
    private fun alreadySignInItem(composer: Composer): Any? {
        // Only the top value is non-zero (8); start, end and bottom are passed as 0.
        val modifier = OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 0f, 8f, 0f, 0f, 13)
        val state = this.nameState
        // This value comes from a SignInScreenKt accessor over the same state, not from
        // state.value directly, so its type is whatever that accessor returns.
        val alreadySignedIn = SignInScreenKt.`_access$SignInScreen$lambda$12`(state)
        val impl = composer as ComposerImpl
        impl.startReplaceGroup(5004770)
        var rememberedValue = impl.rememberedValue()
        if (rememberedValue === Composer.Empty) {
            rememberedValue = `AddPromptsScreenKt$$ExternalSyntheticLambda2`(state, 25)
            impl.updateRememberedValue(rememberedValue)
        }
        impl.end(false)
        // The handler is a Function0 built with 25, and it is created only when the slot is empty.
        SignInScreenKt.AlreadySignInContainer(390, impl, modifier, rememberedValue as Function0<Unit>, alreadySignedIn)
        return Unit
    }

    /**
     * Draws the send button's inner content from a Boolean state. True shows a spinner beside the
     * text "Sending...", and false shows a label from string resources. Example of the skip test:
     * flags 16 give 16 and 0x11 = 16, so the body is skipped if the composer is skipping; flags 17
     * give 17, which differs from 16, so the body recomposes.
     */
    private fun sendButtonContent(composer: Composer, changedFlags: Int): Any? {
        if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            // The state must hold a Boolean here. Each recomposition re-reads it, so flipping the
            // state swaps the two branches.
            val sending = nameState.value as Boolean
            val companion = Modifier.Companion
            if (sending) {
                val impl1 = composer as ComposerImpl
                // The two branches use different replace-group keys. When sending toggles, the
                // composer drops the old branch's slots instead of reusing them for the other
                // layout.
                impl1.startReplaceGroup(-393355381)
                // Only vertical padding is given: 0 horizontal and 4 dp vertical.
                val rowModifier = OffsetKt.`padding_VpY3zN4$default`(companion, 0f, 4f, 1)
                // Centres the spinner and text on both axes inside the row.
                val rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Center, Alignment.CenterVertically, impl1, 54)
                // The key hash, the local scope and the materialized modifier are gathered before
                // the node starts, because the setters below apply them to that node.
                val compoundKeyHash = impl1.compoundKeyHash
                val localMap = impl1.currentCompositionLocalScope()
                val materializeModifier = Actual_jvmKt.materializeModifier(impl1, rowModifier)
                val constructor = ComposeUiNode.Constructor
                // Inline emission of the row layout node
                impl1.startReusableNode()
                // A new layout node is created while the composer is inserting. On later
                // recompositions the existing node is reused.
                if (impl1.inserting) {
                    impl1.createNode(constructor)
                } else {
                    impl1.useNode()
                }
                // Measure policy and resolved locals are written on every pass. set_impl applies
                // each one through the matching ComposeUiNode setter.
                AnchoredGroupPath.set_impl(impl1, rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(impl1, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                // The composite key hash is written only on insertion or when the stored value
                // differs, so an unchanged row skips that update.
                if (impl1.inserting || impl1.rememberedValue() != compoundKeyHash) {
                    `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                        compoundKeyHash,
                        impl1,
                        compoundKeyHash,
                        ComposeUiNode.SetCompositeKeyHash
                    )
                }
                // The modifier is applied after the policy, locals and key hash, completing the
                // node's setup before its children are emitted.
                AnchoredGroupPath.set_impl(impl1, materializeModifier, ComposeUiNode.SetModifier)
                val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                // An 18 dp spinner with a 2 dp stroke, tinted onPrimary from the current Material
                // 3 color scheme.
                ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                    SizeKt.size_3ABfNKs(companion, 18f),
                    (impl1.consume(colorSchemeLocal) as ColorScheme).onPrimary,
                    2f,
                    0L,
                    0,
                    impl1,
                    390,
                    24
                )
                // Puts an 8 dp gap between the spinner and the text.
                OffsetKt.Spacer(impl1, SizeKt.width_3ABfNKs(companion, 8f))
                // The text uses the same onPrimary color as the spinner and the labelLarge style
                // from the current typography.
                TextKt.Text__4IGK_g(
                    "Sending...", null, (impl1.consume(colorSchemeLocal) as ColorScheme).onPrimary, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (impl1.consume(TypographyKt.LocalTypography) as Typography).labelLarge, impl1, 6, 0, 65530
                )
                // end(true) closes the row node opened by startReusableNode, and end(false) then
                // closes the replace group. Swapping them would break group nesting.
                impl1.end(true)
                impl1.end(false)
            } else {
                val impl1 = composer as ComposerImpl
                // In the idle branch the label gets the same 4 dp vertical padding as the sending
                // row, so both states share that padding.
                impl1.startReplaceGroup(-392293445)
                val label = L.stringResource(impl1, R.string.mail_link_to_extension_web_store)
                val labelLarge = (impl1.consume(TypographyKt.LocalTypography) as Typography).labelLarge
                // Only labelLarge is set, so the text color comes from the surrounding content.
                TextKt.Text__4IGK_g(
                    label, OffsetKt.`padding_VpY3zN4$default`(companion, 0f, 4f, 1), 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, labelLarge, impl1, 48, 0, 65532
                )
                // Closes the idle branch's replace group.
                impl1.end(false)
            }
        }
        return Unit
    }

    /**
     * Cross-fades the bottom button's content whenever the shared state's value changes. The old
     * and new content fade over 300 ms with no delay. The content lambda comes from a shared
     * singleton and receives the target value.
     */
    private fun bottomButtonContent(composer: Composer, changedFlags: Int): Any? {
        // Uses the same skip test as sendButtonContent: when the changed flags masked with 0x11
        // equal 16 and the composer is skipping, the group is left as is.
        if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            val value = nameState.value
            // Duration 300 ms, delay 0; the easing is left to the library default.
            val spec = ArcSplineKt.`tween$default`(300, 0, null, 6)
            val buttonContent = `ComposableSingletons$GrammarProfileScreenKt`.`_lambda$_52360772`
            // "button_content" is the Crossfade label. The state value is the key compared between
            // recompositions to decide when to animate.
            CrossfadeKt.Crossfade(value, null, spec, "button_content", buttonContent, composer, 28032)
        }
        return Unit
    }

    /**
     * Dispatches on classId. p2 is cast to the composer, and p3, where used, holds the changed
     * flags as a Number. Cases 0, 5, 10, 11, 13, 18, 19 and the default branch render without the
     * skip test. The other inline cases return early when the test says to skip. Cases 20 to 24
     * delegate to the private helpers above. Each path returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val companion = Modifier.Companion
        val empty = Composer.Empty
        val unit = Unit
        // Every branch reads and writes through this one state. What type it must hold depends on
        // the branch: String, Boolean, FlorisEditorInfo, TextFieldValue, Note or Number.
        val state = this.nameState
        // classId selects which composable body this shared lambda class runs
        when (classId) {
            // Name field: the same pattern as emailField, with a handler built with 17 and the
            // test tag "name_field". The handler is created once per slot.
            0 -> {
                val composer = p2 as ComposerImpl
                val text = state.value as String
                composer.startReplaceGroup(5004770)
                var rememberedValue = composer.rememberedValue()
                if (rememberedValue === empty) {
                    rememberedValue = `ThemeScreenKt$$ExternalSyntheticLambda1`(state, 17)
                    composer.updateRememberedValue(rememberedValue)
                }
                composer.end(false)

                SignInScreenKt.NameTextContainer(
                    432,
                    composer,
                    TestTagKt.testTag(companion, "name_field"),
                    text,
                    rememberedValue as Function1<Any?, Unit>
                )
                return unit
            }

            // Developer overlay text. It prints the input type, the variation and the rich-input
            // flag of the editor info held in the state, then its initial selection.
            1 -> {
                val composer = p2 as Composer
                // Returns before any text is emitted when the flags and composer allow skipping.
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                    return unit
                }

                // The type and variation come from the editor info's inputAttributes through
                // WindowCompat helpers. The state must hold a FlorisEditorInfo.
                DevtoolsOverlayKt.DevtoolsText(
                    "Type=" + WindowCompat.getType_impl((state.value as FlorisEditorInfo).inputAttributes) +
                            " Variation=" + WindowCompat.getVariation_impl((state.value as FlorisEditorInfo).inputAttributes) +
                            " IsRich=" + (state.value as FlorisEditorInfo).isRichInputEditor,
                    composer,
                    0
                )
                // A second line shows initialSelection through its string conversion.
                DevtoolsOverlayKt.DevtoolsText(
                    "InitialSelection: " + (state.value as FlorisEditorInfo).initialSelection,
                    composer,
                    0
                )
                return unit
            }

            // Two radio rows choose how a component is created, from an existing item or empty. A
            // row is selected when the state equals its CreateFrom value. If the state holds
            // neither value, neither row is selected.
            2 -> {
                val composer2 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer2 as ComposerImpl).skipping) {
                    composer2.skipToGroupEnd()
                    return unit
                }

                val impl2 = composer2 as ComposerImpl
                impl2.startReplaceGroup(5004770)
                // changed(state) is true when a different state object reaches this slot. A fresh
                // handler is then built, so it captures the current state rather than the first
                // one.
                val changed2 = impl2.changed(state)
                var rememberedValue2 = impl2.rememberedValue()
                if (changed2 || rememberedValue2 === empty) {
                    rememberedValue2 = `NavHostKt$$ExternalSyntheticLambda8`(state, 10)
                    impl2.updateRememberedValue(rememberedValue2)
                }
                impl2.end(false)
                // The label comes from a string resource with no format arguments.
                DividerKt.RadioListItem(
                    rememberedValue2 as Function0<Unit>,
                    state.value == CreateFrom.EXISTING,
                    ResourcesKt.stringRes(
                        R.string.ext__editor__create_component__from_existing,
                        arrayOf(),
                        impl2,
                        0
                    ),
                    null,
                    impl2,
                    0,
                    8
                )
                // The second handler has its own replace group, so each remembered value keeps a
                // stable slot position.
                impl2.startReplaceGroup(5004770)
                val changed3 = impl2.changed(state)
                var rememberedValue3 = impl2.rememberedValue()
                if (changed3 || rememberedValue3 === empty) {
                    rememberedValue3 = `NavHostKt$$ExternalSyntheticLambda8`(state, 11)
                    impl2.updateRememberedValue(rememberedValue3)
                }
                impl2.end(false)

                // Selected only when the state equals CreateFrom.EMPTY.
                DividerKt.RadioListItem(
                    rememberedValue3 as Function0<Unit>,
                    state.value == CreateFrom.EMPTY,
                    ResourcesKt.stringRes(
                        R.string.ext__editor__create_component__from_empty,
                        arrayOf(),
                        impl2,
                        0
                    ),
                    null,
                    impl2,
                    0,
                    8
                )
                return unit
            }

            // Two radio rows choose the backup destination, either the file system or a share
            // intent. Unlike case 2, the handlers are created only when their slots are empty,
            // with no changed(state) check.
            3 -> {
                val composer3 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer3 as ComposerImpl).skipping) {
                    composer3.skipToGroupEnd()
                    return unit
                }

                val impl3 = composer3 as ComposerImpl
                impl3.startReplaceGroup(5004770)
                var rememberedValue4 = impl3.rememberedValue()
                if (rememberedValue4 === empty) {
                    rememberedValue4 = `NavHostKt$$ExternalSyntheticLambda8`(state, 18)
                    impl3.updateRememberedValue(rememberedValue4)
                }
                impl3.end(false)
                // Selected when the state equals Backup.Destination.FILE_SYS. The handler is built
                // with 18.
                DividerKt.RadioListItem(
                    rememberedValue4 as Function0<Unit>,
                    state.value == Backup.Destination.FILE_SYS,
                    ResourcesKt.stringRes(
                        R.string.backup_and_restore__back_up__destination_file_sys,
                        arrayOf(),
                        impl3,
                        0
                    ),
                    null,
                    impl3,
                    6,
                    8
                )
                impl3.startReplaceGroup(5004770)
                var rememberedValue5 = impl3.rememberedValue()
                if (rememberedValue5 === empty) {
                    rememberedValue5 = `NavHostKt$$ExternalSyntheticLambda8`(state, 19)
                    impl3.updateRememberedValue(rememberedValue5)
                }
                impl3.end(false)
                // Selected when the state equals Backup.Destination.SHARE_INTENT. The handler is
                // built with 19.
                DividerKt.RadioListItem(
                    rememberedValue5 as Function0<Unit>,
                    state.value == Backup.Destination.SHARE_INTENT,
                    ResourcesKt.stringRes(
                        R.string.backup_and_restore__back_up__destination_share_intent,
                        arrayOf(),
                        impl3,
                        0
                    ),
                    null,
                    impl3,
                    6,
                    8
                )
                return unit
            }

            // Two radio rows choose the restore mode, merge or erase and overwrite. The handlers
            // are remembered once each, built with 20 and 21.
            4 -> {
                val composer4 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer4 as ComposerImpl).skipping) {
                    composer4.skipToGroupEnd()
                    return unit
                }

                val impl4 = composer4 as ComposerImpl
                impl4.startReplaceGroup(5004770)
                var rememberedValue6 = impl4.rememberedValue()
                if (rememberedValue6 === empty) {
                    rememberedValue6 = `NavHostKt$$ExternalSyntheticLambda8`(state, 20)
                    impl4.updateRememberedValue(rememberedValue6)
                }
                impl4.end(false)
                // Selected only for Restore.Mode.MERGE.
                DividerKt.RadioListItem(
                    rememberedValue6 as Function0<Unit>,
                    state.value == Restore.Mode.MERGE,
                    ResourcesKt.stringRes(
                        R.string.backup_and_restore__restore__mode_merge,
                        arrayOf(),
                        impl4,
                        0
                    ),
                    null,
                    impl4,
                    6,
                    8
                )
                impl4.startReplaceGroup(5004770)
                var rememberedValue7 = impl4.rememberedValue()
                if (rememberedValue7 === empty) {
                    rememberedValue7 = `NavHostKt$$ExternalSyntheticLambda8`(state, 21)
                    impl4.updateRememberedValue(rememberedValue7)
                }
                impl4.end(false)
                // Selected only for Restore.Mode.ERASE_AND_OVERWRITE. With one state value, at
                // most one of the two rows can be selected.
                DividerKt.RadioListItem(
                    rememberedValue7 as Function0<Unit>,
                    state.value == Restore.Mode.ERASE_AND_OVERWRITE,
                    ResourcesKt.stringRes(
                        R.string.backup_and_restore__restore__mode_erase_and_overwrite,
                        arrayOf(),
                        impl4,
                        0
                    ),
                    null,
                    impl4,
                    6,
                    8
                )
                return unit
            }

            // Tone-name entry. It emits a Column inline holding a prompt, a single text field
            // bound to a String state and a grey helper line. This branch has no skip test and
            // runs on every invocation.
            5 -> {
                val composer5 = p2 as Composer
                val modifier1 = Modifier.Companion
                // Children stack from the top and align to the start edge.
                val columnMeasurePolicy4 = ColumnKt.columnMeasurePolicy(
                    Arrangement.Top,
                    Alignment.Start,
                    composer5,
                    0
                )

                val composed5 = composer5 as ComposerImpl
                val composed6 = composed5.compoundKeyHash
                val composed7 = composed5.currentCompositionLocalScope()
                val materializeModifier4 = Actual_jvmKt.materializeModifier(composer5, modifier1)
                val constructor4 = ComposeUiNode.Constructor
                // Starts the column node. The matching end(true) comes after the last child.
                composed5.startReusableNode()
                if (composed5.inserting) {
                    composed5.createNode(constructor4)
                } else {
                    composed5.useNode()
                }
                AnchoredGroupPath.set_impl(
                    composer5,
                    columnMeasurePolicy4,
                    ComposeUiNode.SetMeasurePolicy
                )
                AnchoredGroupPath.set_impl(
                    composer5,
                    composed7,
                    ComposeUiNode.SetResolvedCompositionLocals
                )
                // Writes the key hash only on insertion or when the stored hash differs.
                if (composed5.inserting || composed5.rememberedValue() != composed6) {
                    `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                        composed6,
                        composed5,
                        composed6,
                        ComposeUiNode.SetCompositeKeyHash
                    )
                }
                AnchoredGroupPath.set_impl(
                    composer5,
                    materializeModifier4,
                    ComposeUiNode.SetModifier
                )

                // The prompt gets 4 dp of top padding and the bodyMedium style.
                TextKt.Text__4IGK_g(
                    L.stringResource(composer5, R.string.enter_tone_name),
                    OffsetKt.`padding_qDBjuR0$default`(modifier1, 0f, 4f, 0f, 0f, 13),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composed5.consume(TypographyKt.LocalTypography) as Typography).bodyMedium,
                    composer5,
                    48,
                    0,
                    65532
                )

                // The same 8 dp value is used as the field's top padding and as its corner radius.
                val spacing = 8f
                val fieldModifier = OffsetKt.`padding_qDBjuR0$default`(
                    SizeKt.fillMaxWidth(modifier1, 1.0f), 0f, spacing, 0f, 0f, 13
                )
                val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing)
                val transparent = Color.Transparent
                val grey6 = ColorKt.grey6
                // The field colors are built from transparent and grey6. The default branch at the
                // end of invoke uses the same call, so the two fields look alike.
                val colors = TextFieldDefaults.colors_0hiis_0(
                    0L, 0L, transparent, grey6, grey6, 0L, transparent, transparent, transparent, 0L,
                    0L, composer5, 2147469259
                )
                // The state must hold a String for the tone name.
                val toneName = state.value as String
                composed5.startReplaceGroup(5004770)
                // The change handler is built with 16 and remembered once. Typing goes through it
                // back into the shared state.
                var onToneNameChange = composed5.rememberedValue()
                if (onToneNameChange === empty) {
                    onToneNameChange = `SyroNoDictionaryScreenKt$$ExternalSyntheticLambda4`(state, 16)
                    composed5.updateRememberedValue(onToneNameChange)
                }
                composed5.end(false)
                // A full-width TextField in the body1 style. Its slot content comes from a
                // CustomTonesScreen singleton, and it uses the shape and colors built above.
                TextFieldKt.TextField(
                    toneName, onToneNameChange as Function1<Any?, Unit>, fieldModifier, false, false, TypeKt.body1, null,
                    `ComposableSingletons$CustomTonesScreenKt`.`_lambda$_1537429107`, null, null, null, null, null,
                    false, null, null, null, false, 0, 0, null, shape, colors, composer5, 12779952, 0, 0,
                    2096984
                )
                // The helper line uses grey3 with 12 dp of vertical padding.
                TextKt.Text__4IGK_g(
                    L.stringResource(composer5, R.string.custom_tones_will_show_up_in_the_word_tone_section),
                    OffsetKt.`padding_VpY3zN4$default`(modifier1, 0f, 12f, 1),
                    ColorKt.grey3, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composed5.consume(TypographyKt.LocalTypography) as Typography).bodyMedium,
                    composer5,
                    432,
                    0,
                    65528
                )
                // Closes the column node started above. Without it the following groups would nest
                // inside the column.
                composed5.end(true)
                return unit
            }

            // Feedback chip for the general type. It is selected when the state equals
            // FeedbackType.GENERAL and gets 2 dp of start padding, while the other three chips get
            // 8 dp.
            6 -> {
                val composer6 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer6 as ComposerImpl).skipping) {
                    composer6.skipToGroupEnd()
                    return unit
                }

                // Cases 7 to 9 repeat the same color literal. Changing it here alone would make
                // this chip differ from the others.
                val color = GraphicsColorKt.Color(4283316678L)
                val str = L.stringResource(composer6, R.string.general)
                val value9 = state.value == FeedbackType.GENERAL
                val impl6 = composer6 as ComposerImpl
                impl6.startReplaceGroup(5004770)
                var rememberedValue8 = impl6.rememberedValue()
                if (rememberedValue8 === empty) {
                    // Remembered once; this handler is built with 24, and cases 7, 8 and 9 use 25,
                    // 26 and 27.
                    rememberedValue8 = `NavHostKt$$ExternalSyntheticLambda8`(state, 24)
                    impl6.updateRememberedValue(rememberedValue8)
                }
                impl6.end(false)
                // Passes the chip's icon, the shared color, the label, the selected flag, the
                // click handler and the padding.
                Pager.FeedbackTypeChip_OadGlvw(
                    R.drawable.ic_general,
                    color,
                    str,
                    value9,
                    rememberedValue8 as Function0<Unit>,
                    OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 2f, 0f, 0f, 0f, 14),
                    impl6,
                    221232
                )
                return unit
            }

            // Bug-report chip: the same layout as the general chip, with 8 dp of start padding and
            // its own icon and label.
            7 -> {
                val composer7 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer7 as ComposerImpl).skipping) {
                    composer7.skipToGroupEnd()
                    return unit
                }

                val color = GraphicsColorKt.Color(4283316678L)
                val str = L.stringResource(composer7, R.string.bug_report)
                // Selected only when the state equals FeedbackType.BUG_REPORT.
                val selected = state.value == FeedbackType.BUG_REPORT
                val impl7 = composer7 as ComposerImpl
                impl7.startReplaceGroup(5004770)
                var rememberedValue9 = impl7.rememberedValue()
                if (rememberedValue9 === empty) {
                    rememberedValue9 = `NavHostKt$$ExternalSyntheticLambda8`(state, 25)
                    impl7.updateRememberedValue(rememberedValue9)
                }
                impl7.end(false)
                Pager.FeedbackTypeChip_OadGlvw(
                    R.drawable.ic_bug_report,
                    color,
                    str,
                    selected,
                    rememberedValue9 as Function0<Unit>,
                    OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 8f, 0f, 0f, 0f, 14),
                    impl7,
                    221232
                )
                return unit
            }

            // Feature-request chip, using the filled-star icon.
            8 -> {
                val composer8 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer8 as ComposerImpl).skipping) {
                    composer8.skipToGroupEnd()
                    return unit
                }

                val color2 = GraphicsColorKt.Color(4283316678L)
                val str2 = L.stringResource(composer8, R.string.feature_request)
                // Selected only when the state equals FeedbackType.FEATURE_REQUEST.
                val value11 = state.value == FeedbackType.FEATURE_REQUEST
                val impl8 = composer8 as ComposerImpl
                impl8.startReplaceGroup(5004770)
                var rememberedValue10 = impl8.rememberedValue()
                if (rememberedValue10 === empty) {
                    rememberedValue10 = `NavHostKt$$ExternalSyntheticLambda8`(state, 26)
                    impl8.updateRememberedValue(rememberedValue10)
                }
                impl8.end(false)
                Pager.FeedbackTypeChip_OadGlvw(
                    R.drawable.ic_star_filled,
                    color2,
                    str2,
                    value11,
                    rememberedValue10 as Function0<Unit>,
                    OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 8f, 0f, 0f, 0f, 14),
                    impl8,
                    221232
                )
                return unit
            }

            // Improvement chip, using the filled-bulb icon.
            9 -> {
                val composer9 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer9 as ComposerImpl).skipping) {
                    composer9.skipToGroupEnd()
                    return unit
                }

                val color = GraphicsColorKt.Color(4283316678L)
                val str = L.stringResource(composer9, R.string.improvement)
                // Selected only when the state equals FeedbackType.IMPROVEMENT. At most one of the
                // four chips matches any one value.
                val selected = state.value == FeedbackType.IMPROVEMENT
                val impl9 = composer9 as ComposerImpl
                impl9.startReplaceGroup(5004770)
                var rememberedValue11 = impl9.rememberedValue()
                if (rememberedValue11 === empty) {
                    rememberedValue11 = `NavHostKt$$ExternalSyntheticLambda8`(state, 27)
                    impl9.updateRememberedValue(rememberedValue11)
                }
                impl9.end(false)
                Pager.FeedbackTypeChip_OadGlvw(
                    R.drawable.ic_bulb_filled,
                    color,
                    str,
                    selected,
                    rememberedValue11 as Function0<Unit>,
                    OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 8f, 0f, 0f, 0f, 14),
                    impl9,
                    221232
                )
                return unit
            }

            // Feedback-topic section: a full-width column with 12 dp between children, holding a
            // titleLarge heading and a LazyRow. This branch has no skip test.
            10 -> {
                val composer10 = p2 as Composer
                val modifier2 = Modifier.Companion
                val columnModifier = SizeKt.fillMaxWidth(modifier2, 1.0f)
                // spacedBy(12) puts the 12 dp gap only between children, not before the first or
                // after the last.
                val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy_0680j_4(12f),
                    Alignment.Start,
                    composer10,
                    6
                )

                val impl10 = composer10 as ComposerImpl
                val compoundKeyHash = impl10.compoundKeyHash
                val localMap = impl10.currentCompositionLocalScope()
                val materializeModifier = Actual_jvmKt.materializeModifier(composer10, columnModifier)
                val constructor = ComposeUiNode.Constructor
                // Starts the column node, which end(true) closes at the end of this case.
                impl10.startReusableNode()
                if (impl10.inserting) {
                    impl10.createNode(constructor)
                } else {
                    impl10.useNode()
                }
                AnchoredGroupPath.set_impl(composer10, columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer10, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                if (impl10.inserting || impl10.rememberedValue() != compoundKeyHash) {
                    `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                        compoundKeyHash,
                        impl10,
                        compoundKeyHash,
                        ComposeUiNode.SetCompositeKeyHash
                    )
                }
                AnchoredGroupPath.set_impl(composer10, materializeModifier, ComposeUiNode.SetModifier)
                // The heading uses titleLarge with default color and no modifier.
                TextKt.Text__4IGK_g(
                    L.stringResource(composer10, R.string.what_s_your_feedback_about),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (impl10.consume(TypographyKt.LocalTypography) as Typography).titleLarge,
                    composer10,
                    0,
                    0,
                    65534
                )
                impl10.startReplaceGroup(5004770)
                // The LazyRow's content lambda is built with 17 and remembered once. It receives
                // the shared state, so whatever it emits can read the current value.
                var rowContent = impl10.rememberedValue()
                if (rowContent === empty) {
                    rowContent = `SyroNoDictionaryScreenKt$$ExternalSyntheticLambda4`(state, 17)
                    impl10.updateRememberedValue(rowContent)
                }
                impl10.end(false)
                // Only the modifier and the content are given. All other LazyRow parameters keep
                // their defaults.
                LazyDslKt.LazyRow(
                    modifier2, null, null, false, null, null, null, false, null,
                    rowContent as Function1<Any?, Unit>, composer10, 805306374, 510
                )
                // Closes the column node.
                impl10.end(true)
                return unit
            }

            // "Tell us more" section: a full-width column with 8 dp spacing, holding a heading, a
            // 180 dp outlined text field bound to a TextFieldValue state and a length counter.
            11 -> {
                val composer11 = p2 as Composer
                val modifier4 = SizeKt.fillMaxWidth(companion, 1.0f)
                val columnMeasurePolicy5 = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy_0680j_4(8f),
                    Alignment.Start,
                    composer11,
                    6
                )

                // Follows the same node-emission sequence as the other inline columns: gather the
                // hash, locals and modifier, start or reuse the node, then apply the setters.
                val composed10 = composer11 as ComposerImpl
                val composed11 = composed10.compoundKeyHash
                val composed12 = composed10.currentCompositionLocalScope()
                val materializeModifier5 = Actual_jvmKt.materializeModifier(composer11, modifier4)
                val constructor5 = ComposeUiNode.Constructor
                composed10.startReusableNode()
                if (composed10.inserting) {
                    composed10.createNode(constructor5)
                } else {
                    composed10.useNode()
                }
                AnchoredGroupPath.set_impl(
                    composer11,
                    columnMeasurePolicy5,
                    ComposeUiNode.SetMeasurePolicy
                )
                AnchoredGroupPath.set_impl(
                    composer11,
                    composed12,
                    ComposeUiNode.SetResolvedCompositionLocals
                )
                if (composed10.inserting || composed10.rememberedValue() != composed11) {
                    `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                        composed11,
                        composed10,
                        composed11,
                        ComposeUiNode.SetCompositeKeyHash
                    )
                }
                AnchoredGroupPath.set_impl(
                    composer11,
                    materializeModifier5,
                    ComposeUiNode.SetModifier
                )

                TextKt.Text__4IGK_g(
                    L.stringResource(composer11, R.string.tell_us_more),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composed10.consume(TypographyKt.LocalTypography) as Typography).titleLarge,
                    composer11,
                    0,
                    0,
                    65534
                )

                // The field is full width and fixed at 180 dp high, so longer text stays within
                // that height instead of growing the column.
                val fieldModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 180f)
                // The state must hold a TextFieldValue, which carries both the text and the
                // selection.
                val fieldValue = state.value as TextFieldValue
                val focusedBorder = ColorKt.IRIS100
                val grey300 = ColorKt.grey300
                val white = ColorKt.white
                // Passes white twice, IRIS100 and grey300 positionally. The other color slots are
                // left at 0L.
                val colors = OutlinedTextFieldDefaults.colors_0hiis_0(
                    white, white, 0L, focusedBorder, grey300, 0L, 0L,
                    0L, composer11, 2147477455
                )
                // The corners are rounded to 16 dp.
                val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16f)
                composed10.startReplaceGroup(5004770)
                var onFeedbackChange = composed10.rememberedValue()
                // The change handler is built with 18 and remembered once. It writes the edited
                // TextFieldValue back into the state.
                if (onFeedbackChange === empty) {
                    onFeedbackChange = `SyroNoDictionaryScreenKt$$ExternalSyntheticLambda4`(state, 18)
                    composed10.updateRememberedValue(onFeedbackChange)
                }
                composed10.end(false)
                // The placeholder or label content comes from a FeedbackScreen singleton. The
                // shape and colors come from the lines above.
                OutlinedTextFieldKt.OutlinedTextField(
                    fieldValue, onFeedbackChange as Function1<Any?, Unit>, fieldModifier, false, false, null, null,
                    `ComposableSingletons$FeedbackScreenKt`.`lambda$1836706749`, null, null, null, null, null,
                    false, null, null, null, false, 8, 0, null, shape, colors, composer11, 12583344, 100663296, 0,
                    1834872
                )
                // Character counter, shown in red once past 500
                val counterText = (state.value as TextFieldValue).annotatedString.text.length.toString() + " / 500"
                // Only the text color is overridden on bodySmall. Example: text of length 500
                // shows "500 / 500" in grey600, and length 501 shows "501 / 500" in red. The
                // length counts UTF-16 chars of the annotated string's text, so a character
                // outside the BMP counts as two.
                val counterStyle = TextStyle.`copy_p1EtxEg$default`(
                    (composed10.consume(TypographyKt.LocalTypography) as Typography).bodySmall,
                    if ((state.value as TextFieldValue).annotatedString.text.length > 500) Color.Red
                    else ColorKt.grey600,
                    0L, null, null, null, 0L, null, 0, 0, 0L, null, null, 16777214
                )
                // HorizontalAlignElement(Alignment.End) pushes the counter to the end edge of the
                // start-aligned column.
                TextKt.Text__4IGK_g(
                    counterText, HorizontalAlignElement(Alignment.End), 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, counterStyle, composer11, 0, 0, 65532
                )
                // Closes the column node.
                composed10.end(true)
                return unit
            }

            // A check icon button tinted black. Its click handler, built with 25, is rebuilt
            // whenever changed(state) reports a different state object.
            12 -> {
                val composer13 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer13 as ComposerImpl).skipping) {
                    composer13.skipToGroupEnd()
                    return unit
                }

                val impl13 = composer13 as ComposerImpl
                impl13.startReplaceGroup(5004770)
                val changedEmail = impl13.changed(state)
                var rememberedEmail = impl13.rememberedValue()
                if (changedEmail || rememberedEmail === empty) {
                    rememberedEmail = `LocalizationScreenKt$$ExternalSyntheticLambda0`(state, 25)
                    impl13.updateRememberedValue(rememberedEmail)
                }
                impl13.end(false)
                // The painter is loaded from R.drawable.ic_check_24. The icon tint comes from the
                // black color constant.
                MathKt.FlorisIconButton_V_9fs2A(
                    rememberedEmail as Function0<Unit>,
                    null,
                    DrawableUtils.painterResource(R.drawable.ic_check_24, impl13, 0),
                    false,
                    null,
                    ColorKt.black,
                    impl13,
                    196608,
                    26
                )

                return unit
            }

            // Error text. The state holds a string resource id as a Number. The template read from
            // that id is passed through curlyFormat with four named values. This branch has no
            // skip test.
            13 -> {
                val composer11 = p2 as Composer
                val modifier = OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 0f, 4f, 0f, 0f, 13)
                val textSelectionColorsEditRule = EditRuleDialogKt.TransparentTextSelectionColors
                // toInt is taken from a Number, so the state may hold any numeric type. The result
                // must be a valid string id, or resource lookup fails.
                val errorTemplate = ResourcesKt.stringRes((state.value as Number).toInt(), arrayOf(), composer11, 0)
                // The named values are c_min 1, c_max 65535, i_min -9999 and i_max -1. A template
                // that uses other names gets no value for them from this call.
                val errorText = HorizontalLineLoaderKt.curlyFormat(
                    errorTemplate,
                    arrayOf(
                        Pair("c_min", 1),
                        Pair("c_max", 65535),
                        Pair("i_min", -9999),
                        Pair("i_max", -1)
                    )
                )
                // Uses the Material 2 Text and takes its color from the Material 2 Colors error
                // slot, not the Material 3 scheme used elsewhere in this class. The 4 dp top
                // padding comes from the modifier built above.
                MaterialTextKt.Text__4IGK_g_2(
                    errorText, modifier,
                    ((composer11 as ComposerImpl).consume(ColorsKt.LocalColors) as Colors).getError_0d7_KjU(),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 48, 0, 131064
                )
                return unit
            }

            // An icon button with the tune icon. Its handler is rebuilt when a different state
            // object arrives and is built with 26. The tint is 0L, which leaves it to the button's
            // own default.
            14 -> {
                val composer14 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer14 as ComposerImpl).skipping) {
                    composer14.skipToGroupEnd()
                    return unit
                }

                val impl14 = composer14 as ComposerImpl
                impl14.startReplaceGroup(5004770)
                val changedTune = impl14.changed(state)
                var rememberedTune = impl14.rememberedValue()
                if (changedTune || rememberedTune === empty) {
                    rememberedTune = `EditRuleDialogKt$$ExternalSyntheticLambda10`(state, 26)
                    impl14.updateRememberedValue(rememberedTune)
                }
                impl14.end(false)

                // Unlike case 12, no tint color is given here.
                MathKt.FlorisIconButton_V_9fs2A(
                    rememberedTune as Function0<Unit>,
                    null,
                    DrawableUtils.painterResource(R.drawable.ic_tune, impl14, 0),
                    false,
                    null,
                    0L,
                    impl14,
                    0,
                    58
                )

                return unit
            }

            // Pin control for a nullable Note: an icon, an 8 dp gap and a label. A null note is
            // treated as unpinned, giving ic_pin and the "pin" label.
            15 -> {
                val composer15 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer15 as ComposerImpl).skipping) {
                    composer15.skipToGroupEnd()
                    return unit
                }

                // Example: a Note with isPinned true gives ic_pin_filled, and null or isPinned
                // false gives ic_pin.
                val note = state.value as Note?
                IconKt.Icon_ww6aTOc(
                    DrawableUtils.painterResource(
                        if (note != null && note.isPinned) R.drawable.ic_pin_filled else R.drawable.ic_pin,
                        composer15,
                        0
                    ),
                    "Pin",
                    null,
                    ColorKt.black,
                    composer15,
                    3120,
                    4
                )

                // Puts an 8 dp gap between the icon and the label.
                OffsetKt.Spacer(composer15, SizeKt.width_3ABfNKs(companion, 8f))

                // The state is read again rather than reusing note, so both reads see the value
                // current at this point of composition.
                val note2 = state.value as Note?
                val impl15: ComposerImpl
                val groupKey: Int
                val labelRes: Int
                // Each branch picks its own group key together with the label resource. Toggling
                // pinned therefore swaps the label's group instead of reusing its slots.
                if (note2 != null && note2.isPinned) {
                    impl15 = composer15 as ComposerImpl
                    groupKey = -1599958459
                    labelRes = R.string.unpin
                } else {
                    impl15 = composer15 as ComposerImpl
                    groupKey = -1599957215
                    labelRes = R.string.pin
                }

                // The label text comes from the helper call, which receives the chosen group key
                // and resource. It is drawn with the Material 2 Text and default style.
                MaterialTextKt.Text__4IGK_g_2(
                    `CachePolicy$EnumUnboxingLocalUtility`.m(impl15, groupKey, labelRes, composer15, false),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer15, 0, 0, 131070
                )
                return unit
            }

            // First animated block: it shows the NotesScreen content when the Boolean state is
            // true. Entry combines a fade and a vertical slide, both 600 ms long and delayed 100
            // ms with FastOutSlowInEasing.
            16 -> {
                val composer16 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer16 as ComposerImpl).skipping) {
                    composer16.skipToGroupEnd()
                    return unit
                }

                val visible = state.value as Boolean
                val easing = EasingKt.FastOutSlowInEasing
                // TweenSpec takes duration 600 and delay 100. Case 17 uses delay 200, so two
                // blocks shown at once enter 100 ms apart: 100 to 700 ms here, and 200 to 800 ms
                // there.
                val fadeIn = EnterExitTransitionKt.`fadeIn$default`(TweenSpec<Float>(600, 100, easing), 2)
                val slideSpec = TweenSpec<IntOffset>(600, 100, easing)
                val impl16 = composer16 as ComposerImpl
                impl16.startReplaceGroup(1849434622)
                // The slide's initial-offset function is built with 26 and remembered once, inside
                // its own group with a key different from the other remember groups.
                var initialOffset = impl16.rememberedValue()
                if (initialOffset === empty) {
                    initialOffset = `HomeScreenV2Kt$$ExternalSyntheticLambda3`(26)
                    impl16.updateRememberedValue(initialOffset)
                }
                impl16.end(false)
                // plus merges the fade and the slide, so both run together on entry.
                val enter = fadeIn.plus(
                    EnterExitTransitionKt.slideInVertically(slideSpec, initialOffset as Function1<Int, Int>)
                )
                // Runs in ColumnScope, so the caller is expected to be a Column. No exit
                // transition is given, so the library default applies.
                CrossfadeKt.AnimatedVisibility(
                    ColumnScopeInstance.INSTANCE, visible, null, enter, null, null,
                    `ComposableSingletons$NotesScreenKt`.`_lambda$_1876405452`, impl16, 1572864, 26
                )
                return unit
            }

            // Second animated block: the same as case 16 apart from the 200 ms delay and different
            // NotesScreen content.
            17 -> {
                val composer17 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer17 as ComposerImpl).skipping) {
                    composer17.skipToGroupEnd()
                    return unit
                }

                val visible = state.value as Boolean
                val easing = EasingKt.FastOutSlowInEasing
                // The 200 ms delay here is what staggers this block after case 16's block.
                val fadeIn = EnterExitTransitionKt.`fadeIn$default`(TweenSpec<Float>(600, 200, easing), 2)
                val slideSpec = TweenSpec<IntOffset>(600, 200, easing)
                val impl17 = composer17 as ComposerImpl
                impl17.startReplaceGroup(1849434622)
                var initialOffset = impl17.rememberedValue()
                if (initialOffset === empty) {
                    initialOffset = `HomeScreenV2Kt$$ExternalSyntheticLambda3`(26)
                    impl17.updateRememberedValue(initialOffset)
                }
                impl17.end(false)
                val enter = fadeIn.plus(
                    EnterExitTransitionKt.slideInVertically(slideSpec, initialOffset as Function1<Int, Int>)
                )
                CrossfadeKt.AnimatedVisibility(
                    ColumnScopeInstance.INSTANCE, visible, null, enter, null, null,
                    `ComposableSingletons$NotesScreenKt`.`lambda$935031503`, impl17, 1572864, 26
                )
                return unit
            }

            // "Popular" category item with 8 dp of start padding. It is selected when the Boolean
            // state is true, and its click handler is built with 16 and remembered once. This
            // branch has no skip test.
            18 -> {
                val composer18 = p2 as Composer
                val modifier6 = OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 8f, 0f, 0f, 0f, 14)
                val strPopular = L.stringResource(composer18, R.string.popular)
                val popularSelectedBool = state.value as Boolean

                val impl18 = composer18 as ComposerImpl
                impl18.startReplaceGroup(5004770)
                var popularClickLambda = impl18.rememberedValue()
                if (popularClickLambda === empty) {
                    popularClickLambda = `AddPromptsScreenKt$$ExternalSyntheticLambda2`(state, 16)
                    impl18.updateRememberedValue(popularClickLambda)
                }
                impl18.end(false)

                // Renders the item through ListPromptsScreen's CategoryItem accessor with its
                // modifier, label, selected flag and handler.
                ListPromptsScreenKt.`_access$ListPromptsScreen$CategoryItem`(
                    modifier6,
                    strPopular,
                    popularSelectedBool,
                    popularClickLambda as Function0<Unit>,
                    impl18
                )
                return unit
            }

            // "Custom assistance" category item. Its selection is the negation of the same
            // Boolean, so exactly one of the Popular and Custom items is selected. Example: state
            // true selects Popular only, and false selects Custom only.
            19 -> {
                val composer19 = p2 as Composer
                val modifier8 = OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 8f, 0f, 0f, 0f, 14)
                val categoryChecked = L.stringResource(composer19, R.string.custom_assistance)
                val categorySelectedBool = !(state.value as Boolean)

                val impl19 = composer19 as ComposerImpl
                impl19.startReplaceGroup(5004770)
                var related = impl19.rememberedValue()
                if (related === empty) {
                    // Built with 17 and remembered once. The name related is only the local
                    // holding this item's handler.
                    related = `AddPromptsScreenKt$$ExternalSyntheticLambda2`(state, 17)
                    impl19.updateRememberedValue(related)
                }
                impl19.end(false)

                ListPromptsScreenKt.`_access$ListPromptsScreen$CategoryItem`(
                    modifier8,
                    categoryChecked,
                    categorySelectedBool,
                    related as Function0<Unit>,
                    impl19
                )
                return unit
            }

            // Each of cases 20 to 24 forwards to its helper, and the helper's result becomes the
            // return value. Only the two button helpers take the changed flags from p3.
            20 -> return emailField(p2 as Composer)

            21 -> return passwordField(p2 as Composer)

            22 -> return alreadySignInItem(p2 as Composer)

            23 -> return sendButtonContent(p2 as Composer, (p3 as Number).toInt())

            24 -> return bottomButtonContent(p2 as Composer, (p3 as Number).toInt())

            else -> {
                // Any classId not listed above lands here, negatives included; 25 and 99 both
                // reach this branch. It renders a full-width String text field with the same
                // colors as case 5 and no skip test.
                val composer25 = p2 as Composer
                val horizontal = 0f
                // Sets 12 dp above and 16 dp below with zero start and end padding, then fills the
                // width.
                val fieldModifier = SizeKt.fillMaxWidth(
                    OffsetKt.padding_qDBjuR0(companion, horizontal, 12f, horizontal, 16f),
                    1.0f
                )
                // Uses 8 dp rounded corners, the same radius as the tone-name field.
                val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8f)
                val transparent = Color.Transparent
                val grey6 = ColorKt.grey6
                val colors = TextFieldDefaults.colors_0hiis_0(
                    0L, 0L, transparent, grey6, grey6, 0L, transparent, transparent, transparent, 0L,
                    0L, composer25, 2147469259
                )
                // The state must hold a String here.
                val text = state.value as String
                val impl25 = composer25 as ComposerImpl
                impl25.startReplaceGroup(5004770)
                // Unlike case 5, this handler, built with 24, is rebuilt whenever changed(state)
                // sees a different state object, so edits always reach the current state.
                val changed = impl25.changed(state)
                var onTextChange = impl25.rememberedValue()
                if (changed || onTextChange === empty) {
                    onTextChange = `ThemeScreenKt$$ExternalSyntheticLambda1`(state, 24)
                    impl25.updateRememberedValue(onTextChange)
                }
                impl25.end(false)
                // The field uses the body1 style and slot content from a GrammarProfileScreen
                // singleton.
                TextFieldKt.TextField(
                    text, onTextChange as Function1<Any?, Unit>, fieldModifier, false, false, TypeKt.body1, null,
                    `ComposableSingletons$GrammarProfileScreenKt`.`_lambda$_1854767119`, null, null, null, null,
                    null, false, null, null, null, false, 0, 0, null, shape, colors, impl25, 12779904, 0, 0,
                    2096984
                )
                return unit
            }
        }
    }
}
