/*
 * Builds the body of a slider preference entry in Jetpack Compose. The entry is a full-width row:
 * a weighted column on the left holds a title, an optional summary and one or two formatted value
 * texts, and an arrow icon sits at the end. A single class acts as a three-argument content
 * lambda, and classId, fixed at construction, picks one of two layouts. The title, labels, icon
 * ids, states and formatter are captured along with classId. Each invoke either skips when the
 * composer reports nothing changed, or emits every layout node by hand through ComposerImpl. Every
 * startReusableNode is closed by end(true) and every startReplaceGroup by end(false), in strict
 * nesting order. The value texts are built from MutableState reads made during composition, so
 * they reflect currentValue and secondaryCurrentValue as they stand when this body runs.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import coil.decode.ImageSource
import coil.util.DrawableUtils
import com.airbnb.lottie.L
import com.syrono.ai.keyboard.app.apptheme.ColorKt
import kotlin.jvm.internal.Intrinsics

/**
 * Holds everything the entry shows and implements invoke for the content lambda. isEnabled
 * switches every tint between active and grey colors. A null summary hides the summary text, a
 * null secondaryCurrentValue hides the whole second value row, and a null icon id hides that icon
 * together with its spacer. valueLabel must be a Function1 when classId is 0 and a Function3
 * otherwise, and it must return a String. currentValue.value must hold a Number. If any of these
 * fails, the casts below throw ClassCastException during composition.
 */
class `PrefComponentsSliderKt$ModernSliderPreference$5`(
    @JvmField val isEnabled: Boolean,
    @JvmField val title: String,
    @JvmField val summary: String?,
    @JvmField val secondaryCurrentValue: MutableState<*>?,
    @JvmField val primaryIconId: Int?,
    @JvmField val primaryLabel: String?,
    @JvmField val valueLabel: Function<*>,
    @JvmField val currentValue: MutableState<*>,
    @JvmField val secondaryIconId: Int?,
    @JvmField val secondaryLabel: String?,
    @JvmField val classId: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Takes the content scope, the composer and the changed-flags integer as untyped values. It
     * returns Unit, and all of its effect is the nodes and groups it records on the composer. The
     * scope must be a ColumnScope, the composer a ComposerImpl and the third argument a Number, or
     * the casts at the start of each branch throw.
     */
    override fun invoke(
        scope: Any?,
        composer: Any?,
        int: Any?,
    ) {
        // Only 0 selects the float layout with plain icons; any other value, such as 1 or -5,
        // falls to the integer layout with circled icons. A caller that passes an unexpected id
        // still gets a layout rather than an error.
        when (classId) {
            // Variant with a Float value and plain icons
            0 -> {
                // Throws ClassCastException unless the lambda is invoked as Column content; the
                // cast is the only check made on the scope.
                scope as ColumnScope
                val composer = composer as Composer
                // Converts the changed flags through Number, so a boxed Int or Long both work,
                // while any non-number throws here.
                val changedFlags = (int as Number).toInt()
                // Skip when nothing changed since the last composition
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    // Skipping leaves the nodes from the previous composition in place, so none of
                    // the state reads or formatter calls below run, and the texts keep their last
                    // composed values.
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier
                    // This one value is both the horizontal padding of the entry and the width and
                    // height of every icon below, so changing it moves both.
                    val standardSize = 20f
                    // Gives the whole entry 20 dp of horizontal padding and 18 dp of vertical
                    // padding inside the full available width.
                    val mod =
                        OffsetKt.padding_VpY3zN4(
                            SizeKt.fillMaxWidth(companion, 1.0f),
                            standardSize,
                            18f,
                        )

                    // Shared by the outer row, the primary value row and the secondary value row,
                    // so icons and text in each row are centered on one vertical axis.
                    val contentAlignment: BiasAlignment.Vertical =
                        Alignment.CenterVertically

                    // Children are packed from the start edge: the weighted column comes first and
                    // the arrow icon follows it.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.Start,
                        contentAlignment,
                        composer,
                        48,
                    )
                    // Everything below calls ComposerImpl members directly, so this cast fails for
                    // any other Composer implementation.
                    val impl = composer as ComposerImpl
                    // The key hash and the composition locals are read before the node is opened.
                    // They describe the current position in composition and are applied to the
                    // node only after it has been created or reused.
                    val compoundKeyHash = impl.compoundKeyHash
                    val currentCompositionLocalMap = impl.currentCompositionLocalScope()
                    // The modifier is resolved against this composer now, but it is applied only
                    // as the last setter, after the measure policy, the locals and the key hash.
                    val materializeModifier =
                        Actual_jvmKt.materializeModifier(
                            composer,
                            mod,
                        )
                    // One constructor reference serves every layout node created in this method,
                    // whether row, column or box.
                    val factory = ComposeUiNode.Companion.Constructor

                    // Opens the outer row node. The final end(true) of this branch closes it,
                    // after the arrow icon has been emitted inside it.
                    impl.startReusableNode()

                    // inserting is true on the first composition at this position, so a new node
                    // is built. On later passes useNode takes over the node already recorded,
                    // which keeps its layout state.
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }

                    // The measure policy is applied only after the node has been chosen, because
                    // set_impl acts on the node that is currently open.
                    AnchoredGroupPath.set_impl(
                        composer,
                        rowMeasurePolicy,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )

                    // Passes the locals read earlier to the node, so measurement and drawing
                    // inside it see the same theme values as this composition.
                    AnchoredGroupPath.set_impl(
                        composer,
                        currentCompositionLocalMap,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )

                    // The same setter reference is reused for every node below.
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // Example: on the first pass inserting is true, so the hash is always
                    // recorded. On a recomposition where the remembered value equals the boxed
                    // hash, the call is skipped. It runs again only if the hash differs, such as
                    // after the entry moves in its parent.
                    if (impl.inserting || !Intrinsics.areEqual(
                            impl.rememberedValue(),
                            Integer.valueOf(compoundKeyHash),
                        )
                    ) {
                        // Receives the hash twice, the composer and the setter, and is reached
                        // only through the condition above.
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                            compoundKeyHash,
                            impl,
                            compoundKeyHash,
                            setCompositeKeyHash,
                        )
                    }

                    // Setting the modifier last means the padding and fillMaxWidth take effect on
                    // a node that already has its measure policy and locals.
                    AnchoredGroupPath.set_impl(
                        composer,
                        materializeModifier,
                        ComposeUiNode.Companion.SetModifier,
                    )

                    // Text column takes the remaining width of the row
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with fill set to true makes this column take all the width the
                    // row has left after the arrow icon. The coerceAtMost call leaves 1.0
                    // unchanged.
                    val weightModifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)

                    // Stacks the title, the summary and the value column from the top, aligned to
                    // the start edge.
                    val columnMeasurePolicy =
                        ColumnKt.columnMeasurePolicy(
                            Arrangement.Top,
                            Alignment.Start,
                            composer,
                            0,
                        )

                    // Read again because opening the outer row changed the position, so the nested
                    // column gets its own hash and local set.
                    val compoundKeyHash1 = impl.compoundKeyHash
                    val currentCompositionLocalMap1 = impl.currentCompositionLocalScope()
                    val materializeModifier1 = Actual_jvmKt.materializeModifier(
                        composer,
                        weightModifier,
                    )

                    // Opens the weighted text column. The second-to-last end(true) of this branch
                    // closes it, after the value column has been closed.
                    impl.startReusableNode()

                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        columnMeasurePolicy,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )

                    AnchoredGroupPath.set_impl(
                        composer,
                        currentCompositionLocalMap1,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )

                    if (impl.inserting || !Intrinsics.areEqual(
                            impl.rememberedValue(),
                            Integer.valueOf(compoundKeyHash1),
                        )
                    ) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                            compoundKeyHash1,
                            impl,
                            compoundKeyHash1,
                            setCompositeKeyHash,
                        )
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        materializeModifier1,
                        ComposeUiNode.Companion.SetModifier,
                    )

                    // Typography is looked up once for the key and then consumed separately for
                    // each style. Every text in this branch therefore follows the current Material
                    // theme.
                    val localTypography = TypographyKt.LocalTypography
                    // The title uses titleLarge as it is, with no copy or override.
                    val heading = (impl.consume(localTypography) as Typography).titleLarge
                    // The title dims to grey700 when disabled, and its color is passed directly
                    // rather than through the style.
                    val titleColor = if (isEnabled) ColorKt.black else ColorKt.grey700

                    // Draws the title with 4 dp of bottom padding only, so the summary or value
                    // text sits close beneath it.
                    TextKt.Text__4IGK_g(
                        title,
                        OffsetKt.`padding_qDBjuR0$default`(companion, 0f, 0f, 0f, 4f, 7),
                        titleColor,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        heading,
                        composer,
                        48,
                        0,
                        65528,
                    )

                    // Wraps the optional summary in its own group. Adding or removing the summary
                    // then replaces only this group's content and leaves the nodes after it in
                    // their slots.
                    impl.startReplaceGroup(-706954523)

                    // Copies the property into a local so the null check below covers the value
                    // that is passed to Text.
                    var summary = summary
                    if (summary != null) {
                        // Starts from bodySmall. An enabled entry uses grey700; a disabled one
                        // uses grey700 at 0.6 alpha, for example the same grey at 60 % opacity.
                        val subTextStyle = TextStyle.`copy_p1EtxEg$default`(
                            (impl.consume(localTypography) as Typography).bodySmall,
                            if (isEnabled) ColorKt.grey700 else Color.`copy_wmQWz5c$default`(0.6f, ColorKt.grey700),
                            0L, null, null, null, 0L, null, 0, 0, 0L, null, null,
                            16777214,
                        )

                        // Gives the summary 16 dp of bottom padding, which is the gap before the
                        // value rows. When the summary is null, that gap disappears and only the
                        // title's 4 dp remains.
                        TextKt.Text__4IGK_g(
                            summary,
                            OffsetKt.`padding_qDBjuR0$default`(companion, 0f, 0f, 0f, 16f, 7),
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            subTextStyle,
                            composer,
                            48,
                            0,
                            65532,
                        )
                    }
                    // end(false) closes a group, end(true) closes a node
                    impl.end(false)
                    // Makes the value column span the full width of the weighted column, so its
                    // rows can fill it.
                    val mod2 = SizeKt.fillMaxWidth(companion, 1.0f)

                    val columnMeasurePolicy2 =
                        ColumnKt.columnMeasurePolicy(
                            Arrangement.Top,
                            Alignment.Start,
                            composer,
                            0,
                        )

                    val compoundKeyHash2 = impl.compoundKeyHash
                    val currentCompositionLocalMap2 = impl.currentCompositionLocalScope()
                    val materializeModifier2 = Actual_jvmKt.materializeModifier(
                        composer,
                        mod2,
                    )

                    // Opens the value column node. The third end(true) from the end of this branch
                    // closes it.
                    impl.startReusableNode()

                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        columnMeasurePolicy2,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )

                    AnchoredGroupPath.set_impl(
                        composer,
                        currentCompositionLocalMap2,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )

                    if (impl.inserting || !Intrinsics.areEqual(
                            impl.rememberedValue(),
                            Integer.valueOf(compoundKeyHash2),
                        )
                    ) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                            compoundKeyHash2,
                            impl,
                            compoundKeyHash2,
                            setCompositeKeyHash,
                        )
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        materializeModifier2,
                        ComposeUiNode.Companion.SetModifier,
                    )

                    // The primary value row fills the width and is laid out with the shared center
                    // alignment.
                    val mod3 = SizeKt.fillMaxWidth(companion, 1.0f)

                    val rowMeasurePolicy3 =
                        RowKt.rowMeasurePolicy(
                            Arrangement.Start,
                            contentAlignment,
                            composer,
                            48,
                        )

                    val compoundKeyHash3 = impl.compoundKeyHash
                    val currentCompositionLocalMap3 = impl.currentCompositionLocalScope()
                    val materializeModifier3 = Actual_jvmKt.materializeModifier(
                        composer,
                        mod3,
                    )

                    // Opens the primary value row. The end(true) right after the primary text
                    // closes it.
                    impl.startReusableNode()

                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        rowMeasurePolicy3,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )

                    AnchoredGroupPath.set_impl(
                        composer,
                        currentCompositionLocalMap3,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )

                    if (impl.inserting || !Intrinsics.areEqual(
                            impl.rememberedValue(),
                            Integer.valueOf(compoundKeyHash3),
                        )
                    ) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                            compoundKeyHash3,
                            impl,
                            compoundKeyHash3,
                            setCompositeKeyHash,
                        )
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        materializeModifier3,
                        ComposeUiNode.Companion.SetModifier,
                    )

                    // Groups the optional primary icon so that switching primaryIconId between
                    // null and non-null replaces only these children.
                    impl.startReplaceGroup(-1023748318)
                    // When the id is null, neither the icon nor its spacer is emitted, and the
                    // value text starts at the row's start edge.
                    val composeManager = primaryIconId
                    if (composeManager != null) {
                        // The icon is 20 by 20 with no content description. It is tinted black
                        // when enabled and grey500 when disabled, and the painter is loaded from
                        // the resource id.
                        IconKt.Icon_ww6aTOc(
                            DrawableUtils.painterResource(
                                composeManager,
                                composer,
                                0,
                            ),
                            null,
                            SizeKt.size_3ABfNKs(companion, standardSize),
                            if (isEnabled) Color.Black else ColorKt.grey500,
                            composer,
                            432,
                            0,
                        )

                        // An 8 dp gap separates the icon from the value text and exists only when
                        // the icon does.
                        OffsetKt.Spacer(
                            composer,
                            SizeKt.width_3ABfNKs(companion, 8f),
                        )
                    }

                    // Closes the primary icon group whether or not an icon was emitted.
                    impl.end(false)

                    // In this branch the formatter is a plain one-argument function that is not
                    // called with the composer. The same formatter also formats the secondary
                    // value.
                    val labelFormatter = valueLabel as Function1<Any?, Any?>
                    // Example: label "Speed" and a formatter that returns "1.5x" for 1.5f give
                    // "Speed" plus a space plus ": " plus "1.5x", that is "Speed : 1.5x". With a
                    // null label, the result is a leading space followed by "1.5x". The value is
                    // read as a Number and widened to Float, so an Int state holding 3 is passed
                    // as 3.0f.
                    val primaryText =
                        "${primaryLabel ?: ""} ${if (primaryLabel != null) ": " else ""}${
                            labelFormatter.invoke((currentValue.value as Number).toFloat()) as String
                        }"

                    // Copies bodyMedium with L.getSp(16) and FontWeight.Medium. The primary and
                    // secondary values use the same style.
                    val valueStyle = TextStyle.`copy_p1EtxEg$default`(
                        (impl.consume(localTypography) as Typography).bodyMedium,
                        0L,
                        L.getSp(16),
                        FontWeight.Medium,
                        null, null, 0L, null, 0, 0, 0L, null, null,
                        16777209,
                    )

                    // Draws the value text without a modifier, so it takes only its natural width
                    // after the optional icon. It is black when enabled and grey500 when disabled.
                    TextKt.Text__4IGK_g(
                        primaryText,
                        null,
                        if (isEnabled) Color.Black else ColorKt.grey500,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        valueStyle,
                        composer,
                        0,
                        0,
                        65530,
                    )

                    // Closes the primary value row node.
                    impl.end(true)

                    // Groups the optional secondary row so that it can appear or disappear without
                    // shifting the slots of the arrow icon that follows.
                    impl.startReplaceGroup(-1276234621)
                    val secondaryState = secondaryCurrentValue
                    // When secondaryCurrentValue is null, this group stays empty and only the
                    // primary value shows.
                    if (secondaryState != null) {
                        val rowMeasurePolicy4 =
                            RowKt.rowMeasurePolicy(
                                Arrangement.Start,
                                contentAlignment,
                                composer,
                                48,
                            )

                        val compoundKeyHash4 = impl.compoundKeyHash
                        val currentCompositionLocalMap4 = impl.currentCompositionLocalScope()
                        // Uses the bare Modifier, so unlike the primary row, the secondary row
                        // wraps its content instead of filling the width.
                        val materializeModifier4 =
                            Actual_jvmKt.materializeModifier(
                                composer,
                                companion,
                            )

                        // Opens the secondary row node, which the end(true) after the secondary
                        // text closes.
                        impl.startReusableNode()

                        if (impl.inserting) {
                            impl.createNode(factory)
                        } else {
                            impl.useNode()
                        }

                        AnchoredGroupPath.set_impl(
                            composer,
                            rowMeasurePolicy4,
                            ComposeUiNode.Companion.SetMeasurePolicy,
                        )

                        AnchoredGroupPath.set_impl(
                            composer,
                            currentCompositionLocalMap4,
                            ComposeUiNode.Companion.SetResolvedCompositionLocals,
                        )

                        if (impl.inserting || !Intrinsics.areEqual(
                                impl.rememberedValue(),
                                Integer.valueOf(compoundKeyHash4),
                            )
                        ) {
                            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                                compoundKeyHash4,
                                impl,
                                compoundKeyHash4,
                                setCompositeKeyHash,
                            )
                        }

                        AnchoredGroupPath.set_impl(
                            composer,
                            materializeModifier4,
                            ComposeUiNode.Companion.SetModifier,
                        )

                        // Gives the secondary icon its own group, separate from the primary icon's
                        // group, so each one toggles independently.
                        impl.startReplaceGroup(576138070)
                        val composeManager2 = secondaryIconId
                        if (composeManager2 != null) {
                            // Uses the same size, tint rule and 8 dp spacer as the primary icon.
                            IconKt.Icon_ww6aTOc(
                                DrawableUtils.painterResource(
                                    composeManager2,
                                    composer,
                                    0,
                                ),
                                null,
                                SizeKt.size_3ABfNKs(companion, standardSize),
                                if (isEnabled) Color.Black else ColorKt.grey500,
                                composer,
                                432,
                                0,
                            )

                            OffsetKt.Spacer(
                                composer,
                                SizeKt.width_3ABfNKs(companion, 8f),
                            )
                        }

                        // Closes the secondary icon group in both the null and non-null cases.
                        impl.end(false)

                        // The state value is passed to the formatter as it is, without a
                        // Number-to-Float conversion. The formatter must therefore accept whatever
                        // type this state holds; with an Int value it receives an Int, not a
                        // Float.
                        val secondaryText =
                            "${secondaryLabel ?: ""} ${if (secondaryLabel != null) ": " else ""}${
                                labelFormatter.invoke(secondaryState.value) as String
                            }"

                        val secondaryStyle = TextStyle.`copy_p1EtxEg$default`(
                            (impl.consume(localTypography) as Typography).bodyMedium,
                            0L,
                            L.getSp(16),
                            FontWeight.Medium,
                            null, null, 0L, null, 0, 0, 0L, null, null,
                            16777209,
                        )

                        // Drawn with the same colors and style as the primary value, so the two
                        // rows look alike.
                        TextKt.Text__4IGK_g(
                            secondaryText,
                            null,
                            if (isEnabled) Color.Black else ColorKt.grey500,
                            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            secondaryStyle,
                            composer,
                            0,
                            0,
                            65530,
                        )

                        // Closes the secondary value row node.
                        impl.end(true)
                    }

                    // Closes the group that held the optional secondary row.
                    impl.end(false)

                    // Closes the value column node.
                    impl.end(true)

                    // Closes the weighted text column, so the arrow icon that follows becomes the
                    // next child of the outer row.
                    impl.end(true)

                    // The arrow is 22 by 22, slightly larger than the 20 dp icons in the value
                    // rows.
                    val mod4 = SizeKt.size_3ABfNKs(companion, 22f)

                    // The arrow uses PRIMARY_COLOR when enabled and grey700 at 0.6 alpha when
                    // disabled, the same dimmed tone as a disabled summary.
                    val ctx2 =
                        if (isEnabled) {
                            ColorKt.PRIMARY_COLOR
                        } else {
                            Color.`copy_wmQWz5c$default`(0.6f, ColorKt.grey700)
                        }

                    // Emitted after the weighted column inside the outer row, so it stays at the
                    // trailing edge whatever the text width.
                    IconKt.Icon_ww6aTOc_2(
                        ImageSource.Metadata.getArrowForward(),
                        null,
                        mod4,
                        ctx2,
                        composer,
                        432,
                        0,
                    )

                    // Closes the outer row node, which balances the first startReusableNode of
                    // this branch.
                    impl.end(true)
                }
            }

            // Variant with an Int value, a composable label and icons on a tinted circle
            else -> {
                // Same preconditions as the float branch: a Column content scope, a ComposerImpl
                // and a numeric flags argument, or a ClassCastException is thrown.
                scope as ColumnScope
                val composer = composer as Composer
                val changedFlags = (int as Number).toInt()
                // Skip when nothing changed since the last composition
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    // Skipping here also skips the composable formatter call, so it is not
                    // re-invoked unless composition actually runs this body.
                    composer.skipToGroupEnd()
                } else {
                    // The outer row, the title, the summary and the column skeleton match the
                    // float branch node for node. This branch differs only in the icon boxes and
                    // in how the formatter is called.
                    val companion = Modifier
                    val standardSize = 20f
                    val mod =
                        OffsetKt.padding_VpY3zN4(
                            SizeKt.fillMaxWidth(companion, 1.0f),
                            standardSize,
                            18f,
                        )

                    val contentAlignment: BiasAlignment.Vertical =
                        Alignment.CenterVertically

                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.Start,
                        contentAlignment,
                        composer,
                        48,
                    )
                    val impl = composer as ComposerImpl
                    val compoundKeyHash = impl.compoundKeyHash
                    val currentCompositionLocalMap = impl.currentCompositionLocalScope()
                    val materializeModifier =
                        Actual_jvmKt.materializeModifier(
                            composer,
                            mod,
                        )
                    val factory = ComposeUiNode.Companion.Constructor

                    // Opens the outer row node. The final end(true) of this branch closes it.
                    impl.startReusableNode()

                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        rowMeasurePolicy,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )

                    AnchoredGroupPath.set_impl(
                        composer,
                        currentCompositionLocalMap,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )

                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (impl.inserting || !Intrinsics.areEqual(
                            impl.rememberedValue(),
                            Integer.valueOf(compoundKeyHash),
                        )
                    ) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                            compoundKeyHash,
                            impl,
                            compoundKeyHash,
                            setCompositeKeyHash,
                        )
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        materializeModifier,
                        ComposeUiNode.Companion.SetModifier,
                    )

                    // Text column takes the remaining width of the row
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill makes the text column take the width left beside the
                    // arrow icon, as in the float branch.
                    val weightModifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)

                    val columnMeasurePolicy =
                        ColumnKt.columnMeasurePolicy(
                            Arrangement.Top,
                            Alignment.Start,
                            composer,
                            0,
                        )

                    val compoundKeyHash1 = impl.compoundKeyHash
                    val currentCompositionLocalMap1 = impl.currentCompositionLocalScope()
                    val materializeModifier1 = Actual_jvmKt.materializeModifier(
                        composer,
                        weightModifier,
                    )

                    // Opens the weighted text column. The second-to-last end(true) of this branch
                    // closes it.
                    impl.startReusableNode()

                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        columnMeasurePolicy,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )

                    AnchoredGroupPath.set_impl(
                        composer,
                        currentCompositionLocalMap1,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )

                    if (impl.inserting || !Intrinsics.areEqual(
                            impl.rememberedValue(),
                            Integer.valueOf(compoundKeyHash1),
                        )
                    ) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                            compoundKeyHash1,
                            impl,
                            compoundKeyHash1,
                            setCompositeKeyHash,
                        )
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        materializeModifier1,
                        ComposeUiNode.Companion.SetModifier,
                    )

                    val localTypography = TypographyKt.LocalTypography
                    val heading = (impl.consume(localTypography) as Typography).titleLarge
                    val titleColor = if (isEnabled) ColorKt.black else ColorKt.grey700

                    // Draws the title in titleLarge, grey700 when disabled, with 4 dp of bottom
                    // padding.
                    TextKt.Text__4IGK_g(
                        title,
                        OffsetKt.`padding_qDBjuR0$default`(companion, 0f, 0f, 0f, 4f, 7),
                        titleColor,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        heading,
                        composer,
                        48,
                        0,
                        65528,
                    )

                    // Groups the optional summary under a different key from the float branch's
                    // summary group.
                    impl.startReplaceGroup(-715624914)

                    var summary = summary
                    if (summary != null) {
                        val subTextStyle = TextStyle.`copy_p1EtxEg$default`(
                            (impl.consume(localTypography) as Typography).bodySmall,
                            if (isEnabled) ColorKt.grey700 else Color.`copy_wmQWz5c$default`(0.6f, ColorKt.grey700),
                            0L, null, null, null, 0L, null, 0, 0, 0L, null, null,
                            16777214,
                        )

                        // Draws the summary with 16 dp of bottom padding, using the same dimmed
                        // color rule as the float branch.
                        TextKt.Text__4IGK_g(
                            summary,
                            OffsetKt.`padding_qDBjuR0$default`(companion, 0f, 0f, 0f, 16f, 7),
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            subTextStyle,
                            composer,
                            48,
                            0,
                            65532,
                        )
                    }
                    // end(false) closes a group, end(true) closes a node
                    impl.end(false)
                    val mod2 = SizeKt.fillMaxWidth(companion, 1.0f)

                    val columnMeasurePolicy2 =
                        ColumnKt.columnMeasurePolicy(
                            Arrangement.Top,
                            Alignment.Start,
                            composer,
                            0,
                        )

                    val compoundKeyHash2 = impl.compoundKeyHash
                    val currentCompositionLocalMap2 = impl.currentCompositionLocalScope()
                    val materializeModifier2 = Actual_jvmKt.materializeModifier(
                        composer,
                        mod2,
                    )

                    // Opens the value column node. The third end(true) from the end of this branch
                    // closes it.
                    impl.startReusableNode()

                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        columnMeasurePolicy2,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )

                    AnchoredGroupPath.set_impl(
                        composer,
                        currentCompositionLocalMap2,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )

                    if (impl.inserting || !Intrinsics.areEqual(
                            impl.rememberedValue(),
                            Integer.valueOf(compoundKeyHash2),
                        )
                    ) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                            compoundKeyHash2,
                            impl,
                            compoundKeyHash2,
                            setCompositeKeyHash,
                        )
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        materializeModifier2,
                        ComposeUiNode.Companion.SetModifier,
                    )

                    val mod3 = SizeKt.fillMaxWidth(companion, 1.0f)

                    val rowMeasurePolicy3 =
                        RowKt.rowMeasurePolicy(
                            Arrangement.Start,
                            contentAlignment,
                            composer,
                            48,
                        )

                    val compoundKeyHash3 = impl.compoundKeyHash
                    val currentCompositionLocalMap3 = impl.currentCompositionLocalScope()
                    val materializeModifier3 = Actual_jvmKt.materializeModifier(
                        composer,
                        mod3,
                    )

                    // Opens the primary value row, which the end(true) after the primary text
                    // closes.
                    impl.startReusableNode()

                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        rowMeasurePolicy3,
                        ComposeUiNode.Companion.SetMeasurePolicy,
                    )

                    AnchoredGroupPath.set_impl(
                        composer,
                        currentCompositionLocalMap3,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals,
                    )

                    if (impl.inserting || !Intrinsics.areEqual(
                            impl.rememberedValue(),
                            Integer.valueOf(compoundKeyHash3),
                        )
                    ) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                            compoundKeyHash3,
                            impl,
                            compoundKeyHash3,
                            setCompositeKeyHash,
                        )
                    }

                    AnchoredGroupPath.set_impl(
                        composer,
                        materializeModifier3,
                        ComposeUiNode.Companion.SetModifier,
                    )

                    // Groups the optional primary icon box and its spacer, so that a null or
                    // non-null primaryIconId changes only this group.
                    impl.startReplaceGroup(1221819788)
                    val boxAlignment = Alignment.Center
                    // The background is drawn with a rectangle, but the clip applied before it is
                    // a circle, so the tinted area appears round. Placing the background before
                    // the clip would draw a full square.
                    val rectangleShape = androidx.compose.ui.graphics.ColorKt.RectangleShape
                    val composeManager = primaryIconId
                    if (composeManager != null) {
                        // Converts the boxed Int id to the primitive expected by painterResource.
                        val iconId = composeManager.toInt()
                        // Icon sits on a light circle in the primary color
                        val clipped = BlurKt.clip(
                            SizeKt.size_3ABfNKs(companion, 40f),
                            RoundedCornerShapeKt.CircleShape,
                        )
                        val primaryColor = ColorKt.PRIMARY_COLOR
                        // Fills the circle with PRIMARY_COLOR at 0.15 alpha. This fill stays the
                        // same when disabled; only the icon tint changes.
                        val circleModifier = ImageKt.background_bw27NRU(
                            clipped,
                            Color.`copy_wmQWz5c$default`(0.15f, primaryColor),
                            rectangleShape,
                        )
                        // Centers the child inside the box, which places the 20 dp icon with 10 dp
                        // of margin on every side of the 40 dp circle.
                        val boxMeasurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(boxAlignment, false)
                        val compoundKeyHash4 = impl.compoundKeyHash
                        val currentCompositionLocalMap4 = impl.currentCompositionLocalScope()
                        val materializeModifier4 = Actual_jvmKt.materializeModifier(
                            composer,
                            circleModifier,
                        )

                        // Opens the box node around the icon. The end(true) right after the icon
                        // closes it.
                        impl.startReusableNode()

                        if (impl.inserting) {
                            impl.createNode(factory)
                        } else {
                            impl.useNode()
                        }

                        AnchoredGroupPath.set_impl(
                            composer,
                            boxMeasurePolicy,
                            ComposeUiNode.Companion.SetMeasurePolicy,
                        )

                        AnchoredGroupPath.set_impl(
                            composer,
                            currentCompositionLocalMap4,
                            ComposeUiNode.Companion.SetResolvedCompositionLocals,
                        )

                        if (impl.inserting || !Intrinsics.areEqual(
                                impl.rememberedValue(),
                                Integer.valueOf(compoundKeyHash4),
                            )
                        ) {
                            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                                compoundKeyHash4,
                                impl,
                                compoundKeyHash4,
                                setCompositeKeyHash,
                            )
                        }

                        AnchoredGroupPath.set_impl(
                            composer,
                            materializeModifier4,
                            ComposeUiNode.Companion.SetModifier,
                        )

                        // The icon uses PRIMARY_COLOR when enabled and grey500 when disabled, in
                        // contrast to the black tint used by the float branch.
                        IconKt.Icon_ww6aTOc(
                            DrawableUtils.painterResource(
                                iconId,
                                composer,
                                0,
                            ),
                            null,
                            SizeKt.size_3ABfNKs(companion, standardSize),
                            if (!isEnabled) ColorKt.grey500 else primaryColor,
                            composer,
                            432,
                            0,
                        )

                        // Closes the box node, so the spacer that follows becomes a sibling of the
                        // box inside the value row.
                        impl.end(true)

                        // An 8 dp gap after the 40 dp circle, emitted only when the icon exists.
                        OffsetKt.Spacer(
                            composer,
                            SizeKt.width_3ABfNKs(companion, 8f),
                        )
                    }

                    // Closes the primary icon group whether or not the box was emitted.
                    impl.end(false)

                    // Here the formatter is a three-argument composable-style function called with
                    // the value, the composer and 0. It may therefore read composition state
                    // itself, such as resources. A Function1 passed with a nonzero classId fails
                    // at this cast.
                    val labelFormatter = valueLabel as Function3<Any?, Any?, Any?, Any?>
                    // The Number is truncated by toInt before formatting. For example, a Float
                    // state of 7.9 reaches the formatter as 7, and with label "Delay" and a
                    // formatter that returns "7 ms", the text becomes "Delay : 7 ms".
                    val primaryText =
                        "${primaryLabel ?: ""} ${if (primaryLabel != null) ": " else ""}${
                            labelFormatter.invoke(
                                (currentValue.value as Number).toInt(),
                                composer,
                                0,
                            ) as String
                        }"

                    // Uses the same bodyMedium copy with L.getSp(16) and FontWeight.Medium as the
                    // float branch.
                    val valueStyle = TextStyle.`copy_p1EtxEg$default`(
                        (impl.consume(localTypography) as Typography).bodyMedium,
                        0L,
                        L.getSp(16),
                        FontWeight.Medium,
                        null, null, 0L, null, 0, 0, 0L, null, null,
                        16777209,
                    )

                    // The value text is black when enabled and grey500 when disabled, with no
                    // modifier.
                    TextKt.Text__4IGK_g(
                        primaryText,
                        null,
                        if (isEnabled) Color.Black else ColorKt.grey500,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        valueStyle,
                        composer,
                        0,
                        0,
                        65530,
                    )

                    // Closes the primary value row node.
                    impl.end(true)

                    // Groups the optional secondary row so that toggling it leaves the slots of
                    // the arrow icon unchanged.
                    impl.startReplaceGroup(-1524494767)
                    val secondaryState = secondaryCurrentValue
                    // When this state is null, the group stays empty.
                    if (secondaryState != null) {
                        val rowMeasurePolicy4 =
                            RowKt.rowMeasurePolicy(
                                Arrangement.Start,
                                contentAlignment,
                                composer,
                                48,
                            )

                        val compoundKeyHash4 = impl.compoundKeyHash
                        val currentCompositionLocalMap4 = impl.currentCompositionLocalScope()
                        // The bare Modifier lets the secondary row wrap its content.
                        val materializeModifier4 =
                            Actual_jvmKt.materializeModifier(
                                composer,
                                companion,
                            )

                        // Opens the secondary value row node, which the end(true) after the
                        // secondary text closes.
                        impl.startReusableNode()

                        if (impl.inserting) {
                            impl.createNode(factory)
                        } else {
                            impl.useNode()
                        }

                        AnchoredGroupPath.set_impl(
                            composer,
                            rowMeasurePolicy4,
                            ComposeUiNode.Companion.SetMeasurePolicy,
                        )

                        AnchoredGroupPath.set_impl(
                            composer,
                            currentCompositionLocalMap4,
                            ComposeUiNode.Companion.SetResolvedCompositionLocals,
                        )

                        if (impl.inserting || !Intrinsics.areEqual(
                                impl.rememberedValue(),
                                Integer.valueOf(compoundKeyHash4),
                            )
                        ) {
                            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                                compoundKeyHash4,
                                impl,
                                compoundKeyHash4,
                                setCompositeKeyHash,
                            )
                        }

                        AnchoredGroupPath.set_impl(
                            composer,
                            materializeModifier4,
                            ComposeUiNode.Companion.SetModifier,
                        )

                        // Groups the optional secondary icon box and its spacer.
                        impl.startReplaceGroup(1097237668)
                        val composeManager2 = secondaryIconId
                        if (composeManager2 != null) {
                            val iconId = composeManager2.toInt()
                            // Builds the same 40 dp circular badge as the primary icon: clipped
                            // first, then given the tinted background.
                            val clipped = BlurKt.clip(
                                SizeKt.size_3ABfNKs(companion, 40f),
                                RoundedCornerShapeKt.CircleShape,
                            )
                            val primaryColor = ColorKt.PRIMARY_COLOR
                            val circleModifier = ImageKt.background_bw27NRU(
                                clipped,
                                Color.`copy_wmQWz5c$default`(0.15f, primaryColor),
                                rectangleShape,
                            )
                            val boxMeasurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(boxAlignment, false)
                            val compoundKeyHash5 = impl.compoundKeyHash
                            val currentCompositionLocalMap5 = impl.currentCompositionLocalScope()
                            val materializeModifier5 = Actual_jvmKt.materializeModifier(
                                composer,
                                circleModifier,
                            )

                            // Opens the secondary icon box, which the end(true) after the icon
                            // closes.
                            impl.startReusableNode()

                            if (impl.inserting) {
                                impl.createNode(factory)
                            } else {
                                impl.useNode()
                            }

                            AnchoredGroupPath.set_impl(
                                composer,
                                boxMeasurePolicy,
                                ComposeUiNode.Companion.SetMeasurePolicy,
                            )

                            AnchoredGroupPath.set_impl(
                                composer,
                                currentCompositionLocalMap5,
                                ComposeUiNode.Companion.SetResolvedCompositionLocals,
                            )

                            if (impl.inserting || !Intrinsics.areEqual(
                                    impl.rememberedValue(),
                                    Integer.valueOf(compoundKeyHash5),
                                )
                            ) {
                                `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(
                                    compoundKeyHash5,
                                    impl,
                                    compoundKeyHash5,
                                    setCompositeKeyHash,
                                )
                            }

                            AnchoredGroupPath.set_impl(
                                composer,
                                materializeModifier5,
                                ComposeUiNode.Companion.SetModifier,
                            )

                            // Tinted PRIMARY_COLOR or grey500 on the 0.15-alpha circle, the same
                            // as the primary icon.
                            IconKt.Icon_ww6aTOc(
                                DrawableUtils.painterResource(
                                    iconId,
                                    composer,
                                    0,
                                ),
                                null,
                                SizeKt.size_3ABfNKs(companion, standardSize),
                                if (isEnabled) primaryColor else ColorKt.grey500,
                                composer,
                                432,
                                0,
                            )

                            // Closes the secondary icon box node.
                            impl.end(true)

                            OffsetKt.Spacer(
                                composer,
                                SizeKt.width_3ABfNKs(companion, 8f),
                            )
                        }

                        // Closes the secondary icon group in both cases.
                        impl.end(false)

                        // The raw state value is passed without toInt, so a Float here is not
                        // truncated the way the primary value is. The formatter must accept that
                        // raw type along with the composer and 0.
                        val secondaryText =
                            "${secondaryLabel ?: ""} ${if (secondaryLabel != null) ": " else ""}${
                                labelFormatter.invoke(
                                    secondaryState.value,
                                    composer,
                                    0,
                                ) as String
                            }"

                        val secondaryStyle = TextStyle.`copy_p1EtxEg$default`(
                            (impl.consume(localTypography) as Typography).bodyMedium,
                            0L,
                            L.getSp(16),
                            FontWeight.Medium,
                            null, null, 0L, null, 0, 0, 0L, null, null,
                            16777209,
                        )

                        // Drawn with the same style and colors as the primary value.
                        TextKt.Text__4IGK_g(
                            secondaryText,
                            null,
                            if (isEnabled) Color.Black else ColorKt.grey500,
                            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            secondaryStyle,
                            composer,
                            0,
                            0,
                            65530,
                        )

                        // Closes the secondary value row node.
                        impl.end(true)
                    }

                    // Closes the group of the optional secondary row.
                    impl.end(false)

                    // Closes the value column node.
                    impl.end(true)

                    // Closes the weighted text column before the arrow is added to the outer row.
                    impl.end(true)

                    // The trailing arrow is 22 dp, as in the float branch.
                    val mod4 = SizeKt.size_3ABfNKs(companion, 22f)

                    // The arrow uses PRIMARY_COLOR when enabled and grey700 at 0.6 alpha when
                    // disabled.
                    val ctx2 =
                        if (isEnabled) {
                            ColorKt.PRIMARY_COLOR
                        } else {
                            Color.`copy_wmQWz5c$default`(0.6f, ColorKt.grey700)
                        }

                    // Sits after the weighted column, at the trailing edge of the outer row.
                    IconKt.Icon_ww6aTOc_2(
                        ImageSource.Metadata.getArrowForward(),
                        null,
                        mod4,
                        ctx2,
                        composer,
                        432,
                        0,
                    )

                    // Closes the outer row node, which balances the first startReusableNode of
                    // this branch.
                    impl.end(true)
                }
            }
        }
    }
}
