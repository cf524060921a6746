/*
 * Renders one of three screen fragments from a single holder class. The private primary
 * constructor stores values in loosely typed properties. Each public constructor fixes classId to
 * 0, 2 or 3 and puts its arguments into those properties in its own order. invoke() switches on
 * classId and casts the properties back to the types that constructor put there.
 * isSubmitContainerShown is the only property typed as MutableState: branch 0 clears it, and the
 * else branch reads it and sets it. The properties' names therefore describe only the classId 0
 * layout.
 */
package com.syrono.ai.keyboard.app.home.theme

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.home.KeyboardEnableBannerV2
import com.syrono.ai.keyboard.app.setup.BuySubscriptionScreen
import com.syrono.ai.keyboard.app.subscription.PurchaseSuccessContainer
import com.syrono.ai.keyboard.app.subscription.SelectPlanViewModel
import com.syrono.ai.keyboard.lib.compose.FlorisScreenScopeImpl
import com.syrono.ai.keyboard.lib.compose.stringRes
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.syrono.ai.keyboard.app.components.ModernTopBar

/**
 * Shared content holder; [classId] selects which of the four screen parts is rendered and
 * how the captured values stored in the generic properties are interpreted.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Suppress("UNCHECKED_CAST")
class ThemeScreenContent2 private constructor(val classId: Int, val isSubmitContainerShown: MutableState<Boolean>, val context: Any?, val keyboard: Any?, val focusRequester: Any?, val submitContainerVisibility: Any?, val isFlorisBoardEnabled: Any?, val navController: NavHostController, val isFlorisBoardSelected: Any?) {

    /**
     * Uses classId 3, which invoke() reaches through its else branch. That branch reads only three
     * things: isPurchaseSuccessShown (stored as isSubmitContainerShown), scope (stored in
     * isFlorisBoardEnabled) and sheetState (stored in isFlorisBoardSelected). Moving any of these
     * arguments to another position breaks the casts in that branch.
     */
    constructor(
        context: Context,
        sheetState: ModalBottomSheetState,
        isPurchaseSuccessShown: MutableState<Boolean>,
        navController: NavHostController,
        viewModel: SelectPlanViewModel,
        firstLazy: Lazy<*>,
        secondLazy: Lazy<*>,
        scope: CoroutineScope,
    ) : this(3, isPurchaseSuccessShown, context, firstLazy, secondLazy, viewModel, scope, navController, sheetState)

    /**
     * Uses classId 2. scope is stored in the context property and sheetState in
     * isFlorisBoardEnabled, which are the two properties branch 2 casts back.
     */
    constructor(
        state: MutableState<Boolean>,
        scope: CoroutineScope,
        firstFlag: Ref.BooleanRef,
        secondFlag: Ref.BooleanRef,
        navController: NavHostController,
        sheetState: SheetState,
        lazyValue: Lazy<*>,
        otherState: MutableState<Boolean>,
    ) : this(2, state, scope, firstFlag, secondFlag, otherState, sheetState, navController, lazyValue)

    /**
     * Uses classId 0, the only layout where each argument lands in its like-named property. The
     * one exception is keyboardController, which is stored in keyboard.
     */
    constructor(
        navController: NavHostController,
        context: Context,
        keyboardController: SoftwareKeyboardController,
        focusRequester: FocusRequester,
        isSubmitContainerShown: MutableState<Boolean>,
        submitContainerVisibility: MutableState<Boolean>,
        isFlorisBoardEnabled: State<Boolean>,
        isFlorisBoardSelected: State<Boolean>,
    ) : this(0, isSubmitContainerShown, context, keyboardController, focusRequester, submitContainerVisibility, isFlorisBoardEnabled, navController, isFlorisBoardSelected)

    // (The backup screen's Cancel/OK bar, classId 1, that R8 merged in here and nothing builds, stands in
    // ThemeScreenContent2BackupBar.kt, out of the build.)

    @Composable
    operator fun invoke() {
        // Only the public constructors can set classId, so it is always 0, 2 or 3, and 3 goes to
        // else. A cast in any branch throws ClassCastException if a property holds a type other
        // than what the matching constructor stores there.
        when(classId) {
            0 -> {
                val keyboardController = keyboard as SoftwareKeyboardController
                val focusRequester = focusRequester as FocusRequester
                val submitContainerVisibility = submitContainerVisibility as MutableState<Boolean>
                Column {
                    val title = stringRes(R.string.settings__theme__title)
                    ModernTopBar (
                        title,
                        { navController.popBackStack() },
                    ) {
                        // Hides the soft keyboard and releases focus from the requester. It then
                        // resets both visibility flags to false.
                        IconButton(onClick = {
                            keyboardController.hide()
                            focusRequester.freeFocus()
                            isSubmitContainerShown.value = false
                            submitContainerVisibility.value = false
                        }) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                    }
                    // Reads both State values during composition, so the banner is recomposed
                    // whenever either flag changes.
                    KeyboardEnableBannerV2(
                        Modifier.fillMaxWidth(1f),
                        context as Context, (isFlorisBoardEnabled as State<Boolean>).value, (isFlorisBoardSelected as State<Boolean>).value)
                }
            }
            2 -> {
                val scope = context as CoroutineScope
                val sheetState = isFlorisBoardEnabled as SheetState
                ModernTopBar(
                    "",
                    {
                        // hide() is a suspend function, so it runs in a launched coroutine.
                        // popBackStack() then runs at once, without waiting for the hide to
                        // finish.
                        scope.launch { sheetState.hide() }
                        navController.popBackStack()
                    }
                )
            }
            else -> {
                // Reading the state here makes the branch switch to the success view as soon as
                // onPurchaseSuccess sets it to true.
                if (isSubmitContainerShown.value) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxSize()
                            .statusBarsPadding()
                            .navigationBarsPadding(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            PurchaseSuccessContainer()
                        }
                    }

                } else {
                    val sheetState = isFlorisBoardSelected as ModalBottomSheetState
                    val scope = isFlorisBoardEnabled as CoroutineScope

                    // Switches the content over to the purchase success view
                    fun onPurchaseSuccess() {
                        isSubmitContainerShown.value = true
                    }

                    // The first two callbacks only start hiding the modal sheet, and the first
                    // ignores its three arguments. The third callback flips the flag that shows
                    // PurchaseSuccessContainer on the next recomposition.
                    BuySubscriptionScreen(
                        { _, _, _ -> scope.launch { sheetState.hide() } },
                        { scope.launch { sheetState.hide() } },
                        ::onPurchaseSuccess,
                    )
                }
            }
        }
    }
}
