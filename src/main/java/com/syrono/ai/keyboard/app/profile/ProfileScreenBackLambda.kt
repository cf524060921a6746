/*
 * Packages the profile screen's back-press handling as a no-argument callable object. It holds the
 * sheet, dialog, navigation and coroutine state that the handling needs, so it can be passed
 * wherever a () -> Unit is expected.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ProfileScreenBackLambda(
    private val showBottomSheet: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val backHandledRef: Ref.BooleanRef,
    private val sheetHandledRef: Ref.BooleanRef,
    private val navController: NavHostController,
    private val sheetState: SheetState,
    private val lazyValue: Lazy<Any?>,
    private val showDialog: MutableState<Boolean>,
) : Function0<Unit> {
    /**
     * Every call forwards all eight captured values to profileScreenOnBack in the order they were
     * received. The two Ref.BooleanRef holders are passed as the same objects, so any flag written
     * through them is seen by whoever created this instance.
     */
    override fun invoke() {
        profileScreenOnBack(
            showBottomSheet,
            scope,
            backHandledRef,
            sheetHandledRef,
            navController,
            sheetState,
            lazyValue,
            showDialog,
        )
    }
}
