package com.syrono.ai.keyboard.app.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavHostController
import app.navigation.AppPrefs
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ProfileScreenListContent(
    private val isPremium: Boolean,
    private val showSheetOption: Boolean,
    private val navController: NavHostController,
    private val displayName: String,
    private val prefs: CachedPreferenceModel<*>,
    private val scope: CoroutineScope,
    private val sheetActionRef: Ref.BooleanRef,
    private val showBottomSheet: MutableState<Any?>,
    private val showDialog: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val lazyValue: Lazy<Any?>,
    private val dateMillis: Long,
    private val showFooterOption: Boolean,
    private val footerEnabled: Boolean,
    private val footerActionRef: Ref.BooleanRef,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // A signed-in account gets its profile row (e-mail, crown when a plan is selected).
        if (!isPremium) {
            lazyListScope.item {
                ProfileComponent("", (prefs.getValue(null, null) as AppPrefs).user.email.get(), displayName.isNotEmpty())
            }
        }
        // When showSheetOption is false the sheet option item is left out, so every later item
        // sits one position earlier.
        if (showSheetOption) {
            lazyListScope.item {
                `ProfileScreenKt$ProfileScreen$4$1$1$2$3`(scope, sheetActionRef, showBottomSheet, showDialog, sheetState, lazyValue).invoke(this, currentComposer, 0)
            }
        }
        lazyListScope.item {
            SocialHandlesComponent()
        }
        lazyListScope.item {
            ProfileScreenLambda4(dateMillis, navController, 0).invoke(this, currentComposer, 0)
        }
        // The footer item is always added. showFooterOption and footerEnabled go to FooterItem
        // instead of deciding whether the item exists.
        lazyListScope.item {
            ProfileScreenLambda5(
                showFooterOption,
                isPremium,
                footerEnabled,
                scope,
                footerActionRef,
                showBottomSheet,
                showDialog as MutableState<Any?>,
                sheetState,
            ).invoke(this, currentComposer, 0)
        }
    }
}
