/*
 * Serves as a composable body of shape (Composer, Int) that dispatches on mode to one of three
 * composables. Each public constructor fixes the mode and stores its arguments in the same ten
 * untyped slots, each in its own order, so the slot names only fit mode 0. invoke casts every slot
 * back to the type its mode put there. If a constructor's argument order changes without the
 * matching branch in invoke, the casts fail at run time.
 */
package app.theme2

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.paywall.PaywallContent
import app.paywall.PlanIntroOffer
import app.paywall.YearlySwitchOffer
import app.sheet.ThemeSheetContent
import app.theme3.ThemePreview
import app.ui.SheetScaffold
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Composable callback shared by three call sites. [mode] selects whether it recomposes the
 * theme action sheet (0), renders the theme sheet body (1) or recomposes the paywall (2).
 */
class DeferredAction private constructor(
    val mode: Int,
    val actionLabel: Any?,
    val themeId: Any?,
    val openGallery: Boolean,
    val onTryOnModel: Any?,
    val onFillScreen: Any?,
    val onWallpaper: Any?,
    val onScreenRecord: Any?,
    val onLivePortrait: Any?,
    val onVideoPhoto: Any?,
) : (Composer, Int) -> Unit {

    /**
     * Mode 0 keeps the slot names and their order. Its changed argument is not stored.
     */
    constructor(
        actionLabel: String,
        themeId: ThemePreview,
        openGallery: Boolean,
        onTryOnModel: () -> Unit,
        onFillScreen: () -> Unit,
        onWallpaper: () -> Unit,
        onScreenRecord: () -> Unit,
        onLivePortrait: () -> Unit,
        onVideoPhoto: () -> Unit,
        changed: Int,
    ) : this(
        0,
        actionLabel,
        themeId,
        openGallery,
        onTryOnModel,
        onFillScreen,
        onWallpaper,
        onScreenRecord,
        onLivePortrait,
        onVideoPhoto,
    )

    /**
     * Mode 2 packs its arguments out of order: modifier goes to themeId, subscriptionInfo to
     * onWallpaper and onSelect to onVideoPhoto, and the else branch reads them back by the same
     * positions.
     */
    constructor(
        modifier: Modifier,
        subscriptionInfo: SubscriptionInfo,
        label: String,
        introOffer: PlanIntroOffer,
        switchOffer: YearlySwitchOffer,
        onSelect: (Any?) -> Unit,
        onDismiss: () -> Unit,
        expanded: Boolean,
        onContinue: () -> Unit,
        changed: Int,
    ) : this(
        2,
        label,
        modifier,
        expanded,
        onDismiss,
        onContinue,
        subscriptionInfo,
        introOffer,
        switchOffer,
        onSelect,
    )

    /**
     * In mode 1, visibleState lands in actionLabel, the coroutine scope in themeId and expanded in
     * openGallery, and the rest fill the slots that invoke casts for ThemeSheetContent.
     */
    constructor(
        expanded: Boolean,
        visibleState: MutableState<Any?>,
        scope: CoroutineScope,
        themeRef: Ref.ObjectRef<*>,
        imageRef: Ref.ObjectRef<*>,
        navController: NavHostController,
        sheetState: SheetState,
        repository: Lazy<*>,
        resultState: MutableState<Any?>,
    ) : this(
        1,
        visibleState,
        scope,
        expanded,
        themeRef,
        imageRef,
        navController,
        sheetState,
        repository,
        resultState,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Only the public constructors set mode, so the else branch is reached for mode 2 alone.
        when (mode) {
            0 -> {
                // The changed argument of invoke is ignored here, and the constant 3073 goes
                // through updateChangedFlags on every call.
                ThemeActionSheet(
                    actionLabel as String,
                    themeId as ThemePreview,
                    openGallery,
                    onTryOnModel as () -> Unit,
                    onFillScreen as () -> Unit,
                    onWallpaper as () -> Unit,
                    onScreenRecord as () -> Unit,
                    onLivePortrait as () -> Unit,
                    onVideoPhoto as () -> Unit,
                    composer,
                    updateChangedFlags(3073),
                )
            }
            1 -> {
                // The body is skipped only when the low two bits of changed are 2 and the composer
                // allows skipping. Otherwise a fresh ThemeSheetContent is built from the slots and
                // shown in SheetScaffold.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    SheetScaffold(
                        "",
                        ThemeSheetContent(
                            openGallery,
                            actionLabel as MutableState<Any?>,
                            themeId as CoroutineScope,
                            onTryOnModel as Ref.ObjectRef<*>,
                            onFillScreen as Ref.ObjectRef<*>,
                            onWallpaper as NavHostController,
                            onScreenRecord as SheetState,
                            onLivePortrait as Lazy<*>,
                            onVideoPhoto as MutableState<Any?>,
                            0,
                        ),
                        null,
                        composer,
                        6,
                        4,
                    )
                } else {
                    // A skipped body must still close its group so that the slot table stays in
                    // step.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // onTryOnModel holds onDismiss, openGallery holds expanded and onFillScreen holds
                // onContinue, as the paywall constructor stored them.
                PaywallContent(
                    themeId as Modifier,
                    onWallpaper as SubscriptionInfo,
                    actionLabel as String,
                    onScreenRecord as PlanIntroOffer,
                    onLivePortrait as YearlySwitchOffer,
                    onVideoPhoto as (Any?) -> Unit,
                    onTryOnModel as () -> Unit,
                    openGallery,
                    onFillScreen as () -> Unit,
                    composer,
                    updateChangedFlags(7),
                )
            }
        }
    }
}
