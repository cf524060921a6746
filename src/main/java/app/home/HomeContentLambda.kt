/*
 * Renders one of three Compose bodies, picked by `variant`: an upgrade card with a usage quota, a
 * modal bottom sheet, or the typing settings screen. The primary constructor is private, so
 * `variant` is always fixed by whichever of the three secondary constructors built the instance.
 * Each of those constructors packs its own arguments into the six untyped capture slots in a fixed
 * order, and `invoke` casts them back by position. Reordering a constructor's arguments without
 * updating the matching casts fails with a `ClassCastException` at composition time. Click and
 * content callbacks are cached in the composer's remembered slots and rebuilt only when an input
 * they capture changes.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.billing.SubscriptionPlan
import app.clipboard.ResetPreferencesAction
import app.common.SheetController
import app.common.StringResources
import app.currency2.StateSetterCallback
import app.currency2.TypingSettingsListContent
import app.home.components.HomeComponents
import app.intents.ContextActions
import app.language.LanguageSelectionSheetPayload
import app.layout.GraphicsLayerActions
import app.layout.LayoutHelpers
import androidx.navigation.NavHostController
import app.navigation.NavActions
import app.prefs.PreferencesStore
import app.prompts.SheetContent
import app.prompts.SheetDismissAction
import app.state.StateActions
import app.theme.ThemeColors
import app.typing.ResetActions
import app.ui.lists.SettingsLists
import app.util.TimeUtils

/**
 * Composable content shared by three screens; [variant] selects the upgrade item (0),
 * the bottom sheet (1) or the typing settings scaffold content (2).
 */
class HomeContentLambda private constructor(
    val variant: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val fourthCapture: Any?,
    val fifthCapture: Any?,
    val sixthCapture: Any?,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val firstLazy: Jb.h_2,
    val secondLazy: Jb.h_2,
    val context: Context,
    val navController: NavHostController,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the bottom sheet instance (variant 1). Slots one to six hold the platform service,
     * sheet controller, sheet state, store, scope and sheet context, in that order; branch 1 of
     * `invoke` reads them back by that position.
     */
    constructor(
        platformService: V0.W0,
        sheetController: SheetController,
        sheetState: SheetState,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        store: PreferencesStore,
        firstLazy: Jb.h_2,
        scope: jc.B_2,
        context: Context,
        sheetContext: Context,
        secondLazy: Jb.h_2,
        navController: NavHostController,
    ) : this(
        1,
        platformService,
        sheetController,
        sheetState,
        store,
        scope,
        sheetContext,
        firstState,
        secondState,
        thirdState,
        firstLazy,
        secondLazy,
        context,
        navController,
    )

    /**
     * Builds the upgrade card instance (variant 0). Slots one and two hold the two long states,
     * and slots three to six hold the used, limit, flag and timestamp states that branch 0 reads
     * to derive the quota.
     */
    constructor(
        firstLongState: MutableLongState,
        secondLongState: MutableLongState,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        firstLazy: Jb.h_2,
        navController: NavHostController,
        secondLazy: Jb.h_2,
        context: Context,
        thirdState: MutableState<*>,
        usedState: MutableState<*>,
        limitState: MutableState<*>,
        flagState: MutableState<*>,
        timestampState: MutableState<*>,
    ) : this(
        0,
        firstLongState,
        secondLongState,
        usedState,
        limitState,
        flagState,
        timestampState,
        firstState,
        secondState,
        thirdState,
        firstLazy,
        secondLazy,
        context,
        navController,
    )

    /**
     * Builds the typing settings instance (variant 2). The store goes to slot one, the settings
     * list to slot two and `extraState` to slot three. The two animatables go to slots four and
     * five, and `thirdLazy` goes to slot six.
     */
    constructor(
        firstState: MutableState<*>,
        store: PreferencesStore,
        settingsItems: List<*>,
        secondState: MutableState<*>,
        firstAnimatable: B.e_2,
        secondAnimatable: B.e_2,
        firstLazy: Jb.h_2,
        thirdState: MutableState<*>,
        navController: NavHostController,
        context: Context,
        secondLazy: Jb.h_2,
        extraState: MutableState<*>,
        thirdLazy: Jb.h_2,
    ) : this(
        2,
        store,
        settingsItems,
        extraState,
        firstAnimatable,
        secondAnimatable,
        thirdLazy,
        firstState,
        secondState,
        thirdState,
        firstLazy,
        secondLazy,
        context,
        navController,
    )

    /**
     * Compose calls this with a scope or padding in `p1`, the `Composer` in `p2` and the change
     * bits in `p3`. Each branch casts these to the types its own body needs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any `variant` other than 0 or 1 falls through to the typing settings branch.
        when (variant) {
            0 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // The composer uses the change bits to decide whether this body must run or can
                // skip to the end of its group. Branch 0 never reads `p1`.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = androidx.compose.foundation.layout.d_2.e(Modifier, 1.0f)
                    val firstLong = (firstCapture as MutableLongState).longValue
                    val secondLong = (secondCapture as MutableLongState).longValue
                    val title = StringResources.getFormattedString(R.string.upgrade_to_premium, arrayOf<Any?>(), composer)
                    val planValue = thirdState.value as String
                    val plan = SubscriptionPlan.fromValue(planValue)
                    val stateText = firstState.value as String
                    val stateNumber = (secondState.value as Number).toLong()
                    val used = ((thirdCapture as MutableState<*>).value as Number).toInt()
                    val limit = ((fourthCapture as MutableState<*>).value as Number).toInt()
                    val flag: Boolean = ((fifthCapture as MutableState<*>).value as Number).toLong() != 0L
                    val timestamp = ((sixthCapture as MutableState<*>).value as Number).toLong()
                    // The clock is sampled once per composition, so the expiry check below uses
                    // one fixed instant.
                    val now = System.currentTimeMillis()
                    // Remaining usage against the limit; no quota when there is no limit and the flag is off.
                    val quota: UsageQuota? = if (limit <= 0) {
                        // A zero limit with the flag set gives an empty quota of (0, 0). A
                        // negative limit, or a zero limit with the flag clear, gives null.
                        if (limit == 0 && flag == true) UsageQuota(0, 0) else null
                    } else if (TimeUtils.isExpired(timestamp, now)) {
                        // Once the timestamp counts as expired, the quota shows nothing remaining
                        // against the full limit. For example, limit 5 yields (0, 5) whatever the
                        // used count is.
                        UsageQuota(0, limit)
                    } else {
                        // Overuse clamps to zero. For example, limit 10 and used 12 give a
                        // difference of -2, which becomes (0, 10).
                        val difference = limit - used
                        val remaining = if (difference < 0) 0 else difference
                        // Exactly reaching the limit while the flag is clear picks the
                        // three-argument form. For example, used 10 and limit 10 give (1, false,
                        // 10), while used 4 gives (6, 10).
                        if (used == limit && flag == false) UsageQuota(1, false, limit) else UsageQuota(remaining, limit)
                    }
                    // The remembered slots are read in call order, so these `rememberedValue`
                    // calls must keep the same sequence on every composition. Otherwise each
                    // callback would pick up another one's cached value.
                    val upgradeChanged = composer.changedInstance(firstLazy) or composer.changedInstance(navController)
                    var onUpgrade = composer.rememberedValue()
                    if (upgradeChanged || onUpgrade === Composer.Empty) {
                        // The upgrade action captures `navController` and `firstLazy`, which is
                        // why a change in either instance rebuilds it.
                        onUpgrade = NavActions(12, navController, firstLazy)
                        composer.updateRememberedValue(onUpgrade)
                    }
                    val secondaryChanged = composer.changedInstance(secondLazy) or composer.changedInstance(context)
                    var onSecondary = composer.rememberedValue()
                    if (secondaryChanged || onSecondary === Composer.Empty) {
                        // The secondary action captures `context` and `secondLazy`, matching the
                        // two instances checked above.
                        onSecondary = ContextActions(context, secondLazy, 3)
                        composer.updateRememberedValue(onSecondary)
                    }
                    // The formatted title, the quota derived above (possibly null) and both cached
                    // callbacks are all handed to the card here.
                    HomeComponents.UpgradeCard(
                        firstLong,
                        secondLong,
                        title,
                        onUpgrade as () -> Unit,
                        modifier,
                        plan,
                        onSecondary as () -> Unit,
                        stateText,
                        stateNumber,
                        quota,
                        composer,
                        24576,
                    )
                } else {
                    // Nothing changed, so the composer keeps the output of the previous
                    // composition.
                    composer.skipToGroupEnd()
                }
            }
            // Unlike the other two branches, this one reads no change bits. It always runs its
            // body.
            1 -> {
                val composer = p2 as Composer
                val platformService = firstCapture as V0.W0
                val sheetController = secondCapture as SheetController
                // The dismiss callback captures both the platform service and the sheet
                // controller, so a change in either one rebuilds it.
                val dismissChanged = composer.changed(platformService) or composer.changed(sheetController)
                var onDismiss = composer.rememberedValue()
                if (dismissChanged || onDismiss === Composer.Empty) {
                    // `firstState` is also captured by the dismiss action, but it is not part of
                    // the change check above.
                    onDismiss = SheetDismissAction(platformService, sheetController, firstState, 0)
                    composer.updateRememberedValue(onDismiss)
                }
                val cornerRadius = 12
                // Only the two top corners are rounded, by 12dp each; the bottom edge stays
                // square.
                val shape = RoundedCornerShape(topStart = cornerRadius.dp, topEnd = cornerRadius.dp)
                val store = fourthCapture as PreferencesStore
                val scope = fifthCapture as jc.B_2
                val sheetContext = sixthCapture as Context
                // The sheet content receives all three shared states together with every capture
                // the sheet needs, and the result is passed as the sheet's content below.
                val content = r0.d_2.e(
                    770298804,
                    SheetContent(
                        secondState,
                        platformService,
                        sheetController,
                        thirdState,
                        store,
                        firstLazy,
                        scope,
                        context,
                        sheetContext,
                        secondLazy,
                        navController,
                        firstState,
                    ),
                    composer,
                )
                // The sheet state comes from slot three, set by the sheet constructor, and the
                // shape is the top-rounded one built above.
                ModalBottomSheet(
                    onDismiss as () -> Unit,
                    null,
                    thirdCapture as SheetState,
                    0.0f,
                    shape,
                    0L,
                    0L,
                    0.0f,
                    0L,
                    null,
                    null,
                    null,
                    content,
                    composer,
                    0,
                    384,
                    4074,
                )
            }
            else -> {
                val innerPadding = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the caller has not already recorded whether the padding changed, the
                // composer is asked and the answer is folded into `changed`. The skip decision
                // below then accounts for `innerPadding`.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(innerPadding)) 4 else 2
                }
                // This body only runs when the padding or the caller's state requires it.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val resetDialogState = firstState
                    val resetDialogVisible = resetDialogState.value as Boolean
                    val store = firstCapture as PreferencesStore
                    if (resetDialogVisible) {
                        // Each branch opens its own replace group, and the single
                        // `endReplaceGroup` below closes whichever one was opened. This keeps the
                        // dialog's remembered slots apart from the empty case.
                        composer.startReplaceGroup(-1501293331)
                        val title = StringResources.getFormattedString(R.string.typing__reset_confirm_title, arrayOf<Any?>(), composer)
                        val body = StringResources.getFormattedString(R.string.typing__reset_confirm_body, arrayOf<Any?>(), composer)
                        val confirmLabel = R.string.typing__reset_done
                        val confirmChanged = composer.changed(resetDialogState) or composer.changedInstance(store)
                        var onConfirm = composer.rememberedValue()
                        if (confirmChanged || onConfirm === Composer.Empty) {
                            // Confirming captures both the dialog-visibility state and the store,
                            // so a change in either one rebuilds the action.
                            onConfirm = ResetActions(resetDialogState, store, 4)
                            composer.updateRememberedValue(onConfirm)
                        }
                        val dismissChanged = composer.changed(resetDialogState)
                        var onDismiss = composer.rememberedValue()
                        if (dismissChanged || onDismiss === Composer.Empty) {
                            // Dismissing only needs the dialog-visibility state, which it
                            // captures.
                            onDismiss = StateActions(23, resetDialogState)
                            composer.updateRememberedValue(onDismiss)
                        }
                        ResetPreferencesAction(title, body, onConfirm as () -> Unit, onDismiss as (Any?) -> Unit, confirmLabel, composer, 0, 0)
                    } else {
                        // Both hidden cases, here and for the sheet, open a group under the same
                        // key, so the group structure stays balanced when nothing is shown.
                        composer.startReplaceGroup(-1511470259)
                    }
                    composer.endReplaceGroup()

                    val sheetState = secondState
                    val sheetVisible = sheetState.value as Boolean
                    val settingsItems = secondCapture as List<*>
                    // The selection sheet is composed only while `secondState` holds true, and it
                    // is given the settings list from slot two.
                    if (sheetVisible) {
                        composer.startReplaceGroup(-1499498090)
                        val hideChanged = composer.changed(sheetState)
                        var onHide = composer.rememberedValue()
                        if (hideChanged || onHide === Composer.Empty) {
                            // The hide callback captures the sheet-visibility state, so a new
                            // state instance rebuilds it.
                            onHide = StateSetterCallback(24, sheetState)
                            composer.updateRememberedValue(onHide)
                        }
                        LanguageSelectionSheetPayload(settingsItems, "typing_settings", onHide as () -> Unit, composer, 48)
                    } else {
                        composer.startReplaceGroup(-1511470259)
                    }
                    composer.endReplaceGroup()

                    // Box layout node around the settings list
                    val fillModifier = androidx.compose.foundation.layout.d_2.c
                    // Padding comes before the background, so the themed background fills only the
                    // area inside the scaffold's inner padding.
                    val boxModifier = fillModifier
                        .padding(innerPadding)
                        .background(ThemeColors.backgroundColor(), RectangleShape)
                    val measurePolicy = I.r_2.d(v0.c_2.a, false)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materializeModifier(boxModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // A layout node is reused when one is already in place, and created only while
                    // the composer is inserting new content. Everything emitted up to `endNode`
                    // becomes a child of this node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    j0.b_2.C(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                    j0.b_2.C(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is written only for a new node, or when the
                    // remembered hash differs from the current one.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        LayoutHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    j0.b_2.C(ComposeUiNode.SetModifier, composer, materializedModifier)

                    val firstAnimatable = fourthCapture as B.e_2
                    val firstAnimatableChanged = composer.changedInstance(firstAnimatable)
                    val secondAnimatable = fifthCapture as B.e_2
                    val layerChanged = firstAnimatableChanged or composer.changedInstance(secondAnimatable)
                    var layerBlock = composer.rememberedValue()
                    if (layerChanged || layerBlock === Composer.Empty) {
                        // The graphics-layer block captures both animatables, so it is rebuilt
                        // only when either instance changes.
                        layerBlock = GraphicsLayerActions(firstAnimatable, secondAnimatable, 10)
                        composer.updateRememberedValue(layerBlock)
                    }
                    // The list starts again from the plain fill modifier rather than the box
                    // modifier, so the inner padding is not applied twice.
                    val listModifier = fillModifier.graphicsLayer(layerBlock as GraphicsLayerScope.() -> Unit)
                    val horizontalPadding = 16
                    val verticalPadding = 12
                    // This gives 16dp on the left and right and 12dp on the top and bottom, with
                    // 10dp between items.
                    val contentPadding = PaddingValues(horizontalPadding.dp, verticalPadding.dp, horizontalPadding.dp, verticalPadding.dp)
                    val spacing = Arrangement.spacedBy(10.dp)
                    val storeChanged = composer.changedInstance(store)
                    val firstLazyChanged = storeChanged or composer.changedInstance(firstLazy)
                    val thirdStateChanged = firstLazyChanged or composer.changed(thirdState)
                    val navChanged = thirdStateChanged or composer.changedInstance(navController)
                    val contextChanged = navChanged or composer.changedInstance(context)
                    // The checks are chained with `or` so that a change in any of the ten captured
                    // inputs rebuilds the list content.
                    val itemsChanged = contextChanged or composer.changedInstance(secondLazy) or composer.changedInstance(settingsItems)
                    val extraState = thirdCapture as MutableState<*>
                    val statesChanged = itemsChanged or composer.changed(extraState) or composer.changed(sheetState)
                    val thirdLazy = sixthCapture as Jb.h_2
                    val contentChanged = statesChanged or composer.changedInstance(thirdLazy)
                    var listContent = composer.rememberedValue()
                    if (contentChanged || listContent === Composer.Empty) {
                        // The typing list content captures every input checked above and no
                        // others.
                        val typingContent = TypingSettingsListContent(
                            store,
                            firstLazy,
                            thirdState,
                            navController,
                            context,
                            secondLazy,
                            settingsItems,
                            extraState,
                            sheetState,
                            thirdLazy,
                        )
                        composer.updateRememberedValue(typingContent)
                        listContent = typingContent
                    }
                    // The list is emitted inside the layout node opened above, with the padding,
                    // spacing and cached content built in this branch.
                    SettingsLists.LazySettingsColumn(
                        listModifier,
                        null,
                        contentPadding,
                        spacing,
                        null,
                        null,
                        false,
                        null,
                        listContent as (Any?) -> Unit,
                        composer,
                        24960,
                        490,
                    )
                    // Closes the node started by `startReusableNode`. A node left open would
                    // unbalance every group emitted after it.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch ends here, and the lambda always returns `Unit`.
        return Unit
    }
}
