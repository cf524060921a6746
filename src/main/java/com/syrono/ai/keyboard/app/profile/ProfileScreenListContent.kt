package com.syrono.ai.keyboard.app.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavHostController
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
        // Premium users get three items (header, info, manage), and others get a single profile
        // info item. Items appear in the order they are added here.
        if (isPremium) {
            lazyListScope.item {
                PremiumHeaderItem()
            }
            lazyListScope.item {
                PremiumInfoItem()
            }
            lazyListScope.item {
                PremiumManageItem(navController)
            }
        } else {
            lazyListScope.item {
                ProfileInfoItem(displayName, prefs)
            }
        }
        lazyListScope.item {
            ProfileSectionHeader()
        }
        lazyListScope.item {
            ProfileSectionDivider()
        }
        // When showSheetOption is false the sheet option item is left out, so every later item
        // sits one position earlier.
        if (showSheetOption) {
            lazyListScope.item {
                `ProfileScreenKt$ProfileScreen$4$1$1$2$3`(scope, sheetActionRef, showBottomSheet, showDialog, sheetState, lazyValue).invoke(this, currentComposer, 0)
            }
        }
        lazyListScope.item {
            SocialLinksHeader()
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
