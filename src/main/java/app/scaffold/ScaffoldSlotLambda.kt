/*
 * Bundles a variant code and up to eight captured values into one two-argument function object, so
 * several composable and layout call sites can share this one class. Each constructor stores its
 * arguments in the generic fields in its own order and fixes the variant, and invoke switches on
 * that code, casts the fields back to their real types and forwards them. Variants 0, 1, 2, 5 and
 * the default branch re-run a composable with stored changed flags. Variant 3 is a skippable
 * composable body that hands the scaffold slots to ScaffoldLayouts.scaffoldLayout. Variant 4 is
 * the subcompose measure block, which measures top bar, snackbar, FAB, bottom bar and main content
 * in that order and returns the layout result.
 */
package app.scaffold

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.b_2
import androidx.compose.foundation.layout.PaddingKt
import composable.ComposableContent
import composable.ComposableContents
import gestures.FlingBehavior
import kotlin.jvm.internal.Lambda
import lambdas.SlotContentLambda
import layout.InsetsPaddingValues
import layout.PaddingValues
import layout.PaddingValuesImpl
import layout.ScaffoldInsets
import layout.VerticalArrangement
import lazylist.LazyListState
import lists.ListContent
import material.BottomBarSlot
import material.ScaffoldConfig
import material.ScaffoldLayoutState
import material.ScaffoldLayouts
import material.ScaffoldPlaceables
import material.ScaffoldSlot
import material.ScaffoldSlots
import material.TopBarSlot
import measure.Placeable
import measure.SubcomposeMeasureScope
import placement.FabPlacementInfo
import runtime.Composer
import runtime.ComposerImpl
import runtime.RecomposeScopes
import transition.Transition
import ui.Alignment
import ui.HorizontalAlignment
import ui.Modifier
import ui.ModifierCompanion
import unit.ConstraintOffsets
import unit.Constraints
import unit.LayoutDirection

/**
 * Two-argument lambda shared by several call sites; [variant] selects which body runs
 * and how the captured values are interpreted.
 */
class ScaffoldSlotLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch of invoke: 0 through 5 each have their own body, and any other value
     * falls to the final branch. The fields below are read with casts that match only the
     * constructor that set this code, so a mismatched pairing throws ClassCastException on the
     * first invoke.
     */
    @JvmField
    val variant: Int

    /** Changed flags of the restarted call, or the FAB position in variants 3 and 4. */
    @JvmField
    val flags: Int

    /**
     * The generic fields below hold different types per variant. For example, content is the top
     * bar in variants 3 and 4 but the FlingBehavior in variant 2, and modifier is the
     * LazyListState in variant 2 and the FAB slot in variants 3 and 4.
     */
    @JvmField
    val content: Any?

    @JvmField
    val target: Any?

    @JvmField
    val modifier: Any?

    @JvmField
    val callback: Any?

    @JvmField
    val option: Any?

    @JvmField
    val label: Any?

    @JvmField
    val extra: Any?

    constructor(
        fabPosition: Int,
        topBar: ComposableContent,
        mainContent: ComposableContent,
        fab: Function2<Any?, Any?, Any?>,
        contentSlots: ScaffoldSlots,
        bottomBar: Function2<Any?, Any?, Any?>,
        snackbar: ComposableContent,
        config: ScaffoldConfig
    ) : super(2) {
        // Variant 3 keeps the FAB position in flags and the ScaffoldConfig in extra. The config is
        // read only to build the remembered snackbar wrapper.
        this.variant = 3
        this.flags = fabPosition
        this.content = topBar
        this.target = mainContent
        this.modifier = fab
        this.callback = contentSlots
        this.option = bottomBar
        this.label = snackbar
        this.extra = config
    }

    /**
     * Holds the arguments for the call forwarded in variant 1, plus the caller's changed flags for
     * the restart.
     */
    constructor(
        transition: Transition,
        visible: Function1<Any?, Any?>,
        modifier: Modifier,
        enter: EnterTransition,
        exit: ExitTransition,
        shouldDisposeBlock: Function2<Any?, Any?, Any?>,
        content: Function3<Any?, Any?, Any?, Any?>,
        changedFlags: Int
    ) : super(2) {
        // The lambda for visibility goes into callback and the dispose block into extra, matching
        // the casts in branch 1.
        this.variant = 1
        this.target = transition
        this.callback = visible
        this.modifier = modifier
        this.option = enter
        this.label = exit
        this.extra = shouldDisposeBlock
        this.content = content
        this.flags = changedFlags
    }

    /**
     * Holds the arguments for re-running AnimatedContent in variant 0.
     */
    constructor(
        targetState: Any?,
        modifier: ModifierCompanion,
        transitionSpec: Function1<Any?, Any?>,
        contentAlignment: Alignment,
        label: String,
        contentKey: ContentKey,
        content: ComposableContent,
        changedFlags: Int
    ) : super(2) {
        // The target state is kept uncast because AnimatedContent receives it as Any?.
        this.variant = 0
        this.target = targetState
        this.modifier = modifier
        this.callback = transitionSpec
        this.option = contentAlignment
        this.label = label
        this.extra = contentKey
        this.content = content
        this.flags = changedFlags
    }

    /**
     * This is the only constructor whose variant comes from the caller. It is used for the
     * TopBarSlot branch 5 and the BottomBarSlot default branch, which read the fields identically.
     */
    constructor(
        slot: Any?,
        modifier: Modifier,
        action: Function2<Any?, Any?, Any?>,
        firstContent: ComposableContent,
        secondContent: ComposableContent,
        thirdContent: ComposableContent,
        fourthContent: ComposableContent,
        changedFlags: Int,
        variant: Int
    ) : super(2) {
        // The four content slots go into content, option, label and extra in that order, and
        // invoke passes them on in the same order.
        this.variant = variant
        this.target = slot
        this.modifier = modifier
        this.callback = action
        this.content = firstContent
        this.option = secondContent
        this.label = thirdContent
        this.extra = fourthContent
        this.flags = changedFlags
    }

    /**
     * Variant 4 is a measure block rather than a composable. flags carries the FAB position,
     * callback the insets, and option the layout state that receives the computed content padding.
     */
    constructor(
        topBar: ComposableContent,
        snackbar: ComposableContent,
        fab: Function2<Any?, Any?, Any?>,
        fabPosition: Int,
        contentInsets: ScaffoldInsets,
        layoutState: ScaffoldLayoutState,
        bottomBar: Function2<Any?, Any?, Any?>,
        mainContent: ComposableContent
    ) : super(2) {
        // Unlike variant 3, here the snackbar is kept in target and the main content in extra,
        // which is where branch 4 reads them.
        this.variant = 4
        this.content = topBar
        this.target = snackbar
        this.modifier = fab
        this.flags = fabPosition
        this.callback = contentInsets
        this.option = layoutState
        this.label = bottomBar
        this.extra = mainContent
    }

    /**
     * Holds the arguments for the lazy column re-run in variant 2.
     */
    constructor(
        modifier: Modifier,
        state: LazyListState,
        contentPadding: PaddingValues,
        verticalArrangement: VerticalArrangement,
        horizontalAlignment: HorizontalAlignment,
        flingBehavior: FlingBehavior,
        content: Function1<Any?, Any?>,
        changedFlags: Int
    ) : super(2) {
        // The field names do not match the contents here: modifier holds the list state, content
        // holds the FlingBehavior, and callback holds the item content lambda.
        this.variant = 2
        this.target = modifier
        this.modifier = state
        this.option = contentPadding
        this.label = verticalArrangement
        this.extra = horizontalAlignment
        this.content = flingBehavior
        this.callback = content
        this.flags = changedFlags
    }

    /**
     * p1 is a Composer and p2 an Int of changed flags in every branch except 4, where p1 is the
     * SubcomposeMeasureScope and p2 the Constraints. The result is Unit, except in branch 4, where
     * it is the measure result of scope.layout.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.variant) {
            0 -> {
                // In this restart form, the p2 flags are unboxed but ignored, and the flags stored
                // at construction are used instead.
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Setting bit 0 marks the re-run call as forced, so it does not skip because its
                // parameters look unchanged.
                val changed = RecomposeScopes.updateChangedFlags(this.flags or 1)
                val content = this.content as ComposableContent
                val label = this.label as String
                AnimatedContentKt.AnimatedContent(
                    this.target,
                    this.modifier as ModifierCompanion,
                    this.callback as Function1<Any?, Any?>,
                    this.option as Alignment,
                    label,
                    this.extra as ContentKey,
                    content,
                    composer,
                    changed
                )
                return Unit
            }
            // Restart path for the call forwarded to b_2.a, using the same flag handling as branch
            // 0.
            1 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = RecomposeScopes.updateChangedFlags(this.flags or 1)
                val exit = this.label as ExitTransition
                val shouldDisposeBlock = this.extra as Function2<Any?, Any?, Any?>
                b_2.a(
                    this.target as Transition,
                    this.callback as Function1<Any?, Any?>,
                    this.modifier as Modifier,
                    this.option as EnterTransition,
                    exit,
                    shouldDisposeBlock,
                    this.content as Function3<Any?, Any?, Any?, Any?>,
                    composer,
                    changed
                )
                return Unit
            }
            // Restart path for the lazy column. Note the reshuffled fields described at the
            // variant 2 constructor.
            2 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = RecomposeScopes.updateChangedFlags(this.flags or 1)
                val verticalArrangement = this.label as VerticalArrangement
                val horizontalAlignment = this.extra as HorizontalAlignment
                // The argument order is modifier, state, padding, arrangement, alignment, fling
                // behavior, then the item content.
                ListContent.lazyColumn(
                    this.target as Modifier,
                    this.modifier as LazyListState,
                    this.option as PaddingValues,
                    verticalArrangement,
                    horizontalAlignment,
                    this.content as FlingBehavior,
                    this.callback as Function1<Any?, Any?>,
                    composer,
                    changed
                )
                return Unit
            }
            // Composable body with its own skip check. Here the incoming p2 flags are used as
            // received, unlike in the restart branches.
            3 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // When the low two bits equal 2, the parameters are reported unchanged, so
                // skipping is allowed.
                val parametersChanged = (changed and 3) != 2
                val lowestFlag = changed and 1
                val composerImpl = composer as ComposerImpl
                // The composer decides from bit 0 and the parameter test whether to run the body.
                // If it does not, the group must still be closed, which the else branch does.
                if (composerImpl.shouldExecute(lowestFlag, parametersChanged)) {
                    // Wraps the snackbar slot together with the config in a remembered composable,
                    // so the same wrapper survives recomposition instead of being rebuilt each
                    // time.
                    val snackbar = ComposableContents.rememberContent(
                        433906483,
                        SlotContentLambda(18, this.label as ComposableContent, this.extra as ScaffoldConfig),
                        composerImpl
                    )
                    val mainContent = this.target as ComposableContent
                    val bottomBar = this.option as Function2<Any?, Any?, Any?>
                    // The FAB position stored in flags goes first. The wrapped snackbar takes the
                    // place of the raw snackbar slot.
                    ScaffoldLayouts.scaffoldLayout(
                        this.flags,
                        this.content as ComposableContent,
                        mainContent,
                        snackbar,
                        this.modifier as Function2<Any?, Any?, Any?>,
                        this.callback as ScaffoldSlots,
                        bottomBar,
                        composerImpl,
                        24576
                    )
                } else {
                    // Skipping without this call would leave the composer's group structure
                    // unbalanced.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            // Measure pass: each slot is subcomposed under its own ScaffoldSlot key, which keeps
            // slot compositions apart across passes. The slots are measured in a fixed order
            // because later ones depend on earlier sizes.
            4 -> {
                val scope = p1 as SubcomposeMeasureScope
                val constraints = (p2 as Constraints).value
                // The layout always takes the full maximum size, so bounded maximum constraints
                // are assumed.
                val layoutWidth = Constraints.maxWidth(constraints)
                val layoutHeight = Constraints.maxHeight(constraints)
                // The last argument is the default-parameter mask: only the minimum sizes are replaced by 0.
                val looseConstraints = Constraints.copy(constraints, 0, 0, 0, 0, 10)

                // Top bars get the loose constraints, so they may be as small as they like but no
                // wider or taller than the layout.
                val topBarMeasurables = scope.subcompose(ScaffoldSlot.TopBar, this.content as ComposableContent)
                val topBarPlaceables = ArrayList<Placeable>(topBarMeasurables.size)
                val topBarCount = topBarMeasurables.size
                for (i in 0 until topBarCount) {
                    topBarPlaceables.add(topBarMeasurables[i].measure(looseConstraints))
                }
                // Finds the tallest top bar with a linear scan. Ties keep the earliest one because
                // the comparison is strict; for heights 56, 64, 64 the second is chosen.
                var tallestTopBar: Placeable?
                if (topBarPlaceables.isEmpty()) {
                    tallestTopBar = null
                } else {
                    tallestTopBar = topBarPlaceables[0]
                    var maxHeight = tallestTopBar.height
                    val lastIndex = topBarPlaceables.lastIndex
                    if (1 <= lastIndex) {
                        var index = 1
                        while (true) {
                            val candidate = topBarPlaceables[index]
                            val candidateHeight = candidate.height
                            if (maxHeight < candidateHeight) {
                                tallestTopBar = candidate
                                maxHeight = candidateHeight
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                }
                // With no top bar, the height is 0 and the main content later gets the whole
                // layout height.
                val topBarHeight: Int = if (tallestTopBar != null) {
                    tallestTopBar.height
                } else {
                    0
                }

                val snackbarMeasurables = scope.subcompose(ScaffoldSlot.Snackbar, this.target as ComposableContent)
                val snackbarPlaceables = ArrayList<Placeable>(snackbarMeasurables.size)
                val snackbarCount = snackbarMeasurables.size
                // The insets are read from callback and are reused below for the FAB, padding and
                // offsets.
                val insets = this.callback as ScaffoldInsets
                // Snackbars are shrunk by the left and right insets and the bottom inset. For
                // example, 400 px max width with 24 px side insets leaves 352 px.
                for (i in 0 until snackbarCount) {
                    snackbarPlaceables.add(
                        snackbarMeasurables[i].measure(
                            ConstraintOffsets.offset(
                                -insets.left(scope, scope.layoutDirection) - insets.right(scope, scope.layoutDirection),
                                -insets.bottom(scope),
                                looseConstraints
                            )
                        )
                    )
                }
                // Same strict tallest-first scan as for the top bar.
                var tallestSnackbar: Placeable?
                if (snackbarPlaceables.isEmpty()) {
                    tallestSnackbar = null
                } else {
                    tallestSnackbar = snackbarPlaceables[0]
                    var maxHeight = tallestSnackbar.height
                    val lastIndex = snackbarPlaceables.lastIndex
                    if (1 <= lastIndex) {
                        var index = 1
                        while (true) {
                            val candidate = snackbarPlaceables[index]
                            val candidateHeight = candidate.height
                            if (maxHeight < candidateHeight) {
                                tallestSnackbar = candidate
                                maxHeight = candidateHeight
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                }
                // A height of 0 here later makes the snackbar offset 0.
                val snackbarHeight = if (tallestSnackbar != null) tallestSnackbar.height else 0

                // The FAB gets the same inset-reduced constraints as the snackbar.
                val fabMeasurables = scope.subcompose(ScaffoldSlot.Fab, this.modifier as Function2<Any?, Any?, Any?>)
                val fabPlaceables = ArrayList<Placeable>(fabMeasurables.size)
                val fabCount = fabMeasurables.size
                for (i in 0 until fabCount) {
                    fabPlaceables.add(
                        fabMeasurables[i].measure(
                            ConstraintOffsets.offset(
                                -insets.left(scope, scope.layoutDirection) - insets.right(scope, scope.layoutDirection),
                                -insets.bottom(scope),
                                looseConstraints
                            )
                        )
                    )
                }
                // A FAB placement exists only when at least one FAB was measured and both its
                // widest width and tallest height are nonzero. The width and height may come from
                // different placeables.
                val fabPlacement: FabPlacementInfo?
                if (!fabPlaceables.isEmpty()) {
                    var widestFab: Placeable?
                    if (fabPlaceables.isEmpty()) {
                        widestFab = null
                    } else {
                        widestFab = fabPlaceables[0]
                        var maxWidth = widestFab.width
                        val lastIndex = fabPlaceables.lastIndex
                        if (1 <= lastIndex) {
                            var index = 1
                            while (true) {
                                val candidate = fabPlaceables[index]
                                val candidateWidth = candidate.width
                                if (maxWidth < candidateWidth) {
                                    maxWidth = candidateWidth
                                    widestFab = candidate
                                }
                                if (index == lastIndex) {
                                    break
                                }
                                index++
                            }
                        }
                    }
                    // Widest FAB width found by a strict scan, so the first of equal widths wins.
                    val fabWidth: Int = if (widestFab != null) {
                        widestFab.width
                    } else {
                        0
                    }
                    var tallestFab: Placeable?
                    if (fabPlaceables.isEmpty()) {
                        tallestFab = null
                    } else {
                        tallestFab = fabPlaceables[0]
                        var maxHeight = tallestFab.height
                        val lastIndex = fabPlaceables.lastIndex
                        if (1 <= lastIndex) {
                            var index = 1
                            while (true) {
                                val candidate = fabPlaceables[index]
                                val candidateHeight = candidate.height
                                if (maxHeight < candidateHeight) {
                                    maxHeight = candidateHeight
                                    tallestFab = candidate
                                }
                                if (index == lastIndex) {
                                    break
                                }
                                index++
                            }
                        }
                    }
                    // Tallest FAB height. This height, not the widest FAB's own height, is stored
                    // in the placement.
                    val fabHeight: Int = if (tallestFab != null) {
                        tallestFab.height
                    } else {
                        0
                    }
                    // A zero-sized FAB gives no placement, which later removes the FAB offset and
                    // falls back to the bottom bar for the snackbar.
                    if (fabWidth != 0 && fabHeight != 0) {
                        val fabPosition = this.flags
                        val fabLeft: Int
                        // Position 0 puts the FAB at the start edge, 2 at the end edge, and any
                        // other value centers it. With width 400, spacing 16 and a 56 px FAB:
                        // position 0 gives left 16 in LTR or 328 in RTL, position 2 gives 328 in
                        // LTR or 16 in RTL, and centering gives (400 - 56) / 2 = 172.
                        if (fabPosition == 0) {
                            if (scope.layoutDirection == LayoutDirection.Ltr) {
                                fabLeft = scope.roundToPx(ScaffoldLayouts.fabSpacing)
                            } else {
                                val spacing = scope.roundToPx(ScaffoldLayouts.fabSpacing)
                                fabLeft = layoutWidth - spacing - fabWidth
                            }
                        } else if (fabPosition != 2) {
                            fabLeft = (layoutWidth - fabWidth) / 2
                        } else if (scope.layoutDirection != LayoutDirection.Ltr) {
                            fabLeft = scope.roundToPx(ScaffoldLayouts.fabSpacing)
                        } else {
                            val spacing = scope.roundToPx(ScaffoldLayouts.fabSpacing)
                            fabLeft = layoutWidth - spacing - fabWidth
                        }
                        // Stores the left edge and the tallest FAB height. The bottom bar and the
                        // FAB offset below both read this placement.
                        fabPlacement = FabPlacementInfo(fabLeft, fabHeight)
                    } else {
                        fabPlacement = null
                    }
                } else {
                    fabPlacement = null
                }

                // The bottom bar content is wrapped with the FAB placement, so it is measured only
                // after the FAB position is known.
                val bottomBarLambda = SlotContentLambda(20, fabPlacement, this.label as Function2<Any?, Any?, Any?>)
                val bottomBarMeasurables = scope.subcompose(
                    ScaffoldSlot.BottomBar,
                    ComposableContent(bottomBarLambda, true, 424088350)
                )
                val bottomBarPlaceables = ArrayList<Placeable>(bottomBarMeasurables.size)
                val bottomBarCount = bottomBarMeasurables.size
                for (i in 0 until bottomBarCount) {
                    // Bottom bars get the loose constraints without the inset reduction that the
                    // snackbar and FAB receive.
                    bottomBarPlaceables.add(bottomBarMeasurables[i].measure(looseConstraints))
                }
                var tallestBottomBar: Placeable?
                if (bottomBarPlaceables.isEmpty()) {
                    tallestBottomBar = null
                } else {
                    tallestBottomBar = bottomBarPlaceables[0]
                    var maxHeight = tallestBottomBar.height
                    val lastIndex = bottomBarPlaceables.lastIndex
                    if (1 <= lastIndex) {
                        var index = 1
                        while (true) {
                            val candidate = bottomBarPlaceables[index]
                            val candidateHeight = candidate.height
                            if (maxHeight < candidateHeight) {
                                maxHeight = candidateHeight
                                tallestBottomBar = candidate
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                }
                // Null rather than 0 when there is no bottom bar. The offset and padding code
                // tells the two cases apart by this null.
                val bottomBarHeight: Int? = if (tallestBottomBar != null) {
                    tallestBottomBar.height
                } else {
                    null
                }

                // FAB offset from the bottom edge. Without a bottom bar it is spacing + FAB height
                // + bottom inset; with a 16 px spacing, 56 px FAB and 24 px inset that is 96. With
                // an 80 px bottom bar it is 80 + 56 + 16 = 152.
                val fabOffsetFromBottom: Int?
                if (fabPlacement != null) {
                    val placementHeight = fabPlacement.height
                    val base: Int
                    val spacing: Int
                    if (bottomBarHeight == null) {
                        base = scope.roundToPx(ScaffoldLayouts.fabSpacing) + placementHeight
                        spacing = insets.bottom(scope)
                    } else {
                        base = bottomBarHeight + placementHeight
                        spacing = scope.roundToPx(ScaffoldLayouts.fabSpacing)
                    }
                    fabOffsetFromBottom = spacing + base
                } else {
                    fabOffsetFromBottom = null
                }
                // A snackbar sits above the FAB if there is one, else above the bottom bar, else
                // above the bottom inset. A 48 px snackbar over the 152 px FAB offset gives 200;
                // with no FAB and an 80 px bar it gives 128.
                val snackbarOffsetFromBottom = if (snackbarHeight != 0) {
                    snackbarHeight + (fabOffsetFromBottom ?: bottomBarHeight ?: insets.bottom(scope))
                } else {
                    0
                }

                // The top padding takes the inset value only when there is no top bar. The bottom
                // padding is the bottom bar height converted to dp when a bar exists, and the
                // inset value otherwise.
                val insetsPadding = InsetsPaddingValues(insets, scope)
                val topPadding: Float = if (topBarPlaceables.isEmpty()) {
                    insetsPadding.calculateTopPadding()
                } else {
                    0f
                }
                val bottomPadding = if (!bottomBarPlaceables.isEmpty() && bottomBarHeight != null) {
                    scope.toDp(bottomBarHeight)
                } else {
                    insetsPadding.calculateBottomPadding()
                }
                // Start and end padding come from the insets, resolved against the current layout
                // direction.
                val startPadding = PaddingKt.calculateStartPadding(insetsPadding, scope.layoutDirection)
                val endPadding = PaddingKt.calculateEndPadding(insetsPadding, scope.layoutDirection)
                val contentPadding = PaddingValuesImpl(startPadding, topPadding, endPadding, bottomPadding)
                val layoutState = this.option as ScaffoldLayoutState
                // Writes the padding into the shared layout state before the main content is
                // subcomposed with that same state.
                layoutState.paddingState.value = contentPadding

                // The main content's maximum height is the layout height minus the tallest top
                // bar, for example 800 - 64 = 736.
                val contentHeight = layoutHeight - topBarHeight
                // The main content slot is wrapped together with the layout state, which carries
                // the padding just written.
                val mainContentLambda = SlotContentLambda(19, this.extra as ComposableContent, layoutState)
                val contentMeasurables = scope.subcompose(
                    ScaffoldSlot.MainContent,
                    ComposableContent(mainContentLambda, true, -570781649)
                )
                val contentPlaceables = ArrayList<Placeable>(contentMeasurables.size)
                val contentCount = contentMeasurables.size
                for (i in 0 until contentCount) {
                    // Mask 7 keeps every value except the maximum height.
                    contentPlaceables.add(
                        contentMeasurables[i].measure(Constraints.copy(looseConstraints, 0, 0, 0, contentHeight, 7))
                    )
                }
                // Collects every placeable list and computed offset. The placement block uses them
                // when the layout is placed.
                val placement = ScaffoldPlaceables(
                    contentPlaceables,
                    topBarPlaceables,
                    snackbarPlaceables,
                    bottomBarPlaceables,
                    fabPlaceables,
                    topBarHeight,
                    layoutHeight,
                    snackbarOffsetFromBottom,
                    bottomBarHeight,
                    fabPlacement,
                    fabOffsetFromBottom
                )
                // Reports the full maximum width and height with no alignment lines.
                return scope.layout(layoutWidth, layoutHeight, emptyMap(), placement)
            }
            // Restart path for TopBarSlot.content, forwarding the modifier, the action and the
            // four content slots with forced flags.
            5 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = RecomposeScopes.updateChangedFlags(this.flags or 1)
                val firstContent = this.content as ComposableContent
                val secondContent = this.option as ComposableContent
                (this.target as TopBarSlot).content(
                    this.modifier as Modifier,
                    this.callback as Function2<Any?, Any?, Any?>,
                    firstContent,
                    secondContent,
                    this.label as ComposableContent,
                    this.extra as ComposableContent,
                    composer,
                    changed
                )
                return Unit
            }
            else -> {
                // Default branch: the same forwarding as branch 5, but to BottomBarSlot.content.
                // Any variant code other than 0 to 5 ends up here.
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val changed = RecomposeScopes.updateChangedFlags(this.flags or 1)
                val firstContent = this.content as ComposableContent
                val secondContent = this.option as ComposableContent
                (this.target as BottomBarSlot).content(
                    this.modifier as Modifier,
                    this.callback as Function2<Any?, Any?, Any?>,
                    firstContent,
                    secondContent,
                    this.label as ComposableContent,
                    this.extra as ComposableContent,
                    composer,
                    changed
                )
                return Unit
            }
        }
    }
}
