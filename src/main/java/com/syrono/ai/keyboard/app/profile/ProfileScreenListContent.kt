/*
 * Builds the profile screen's lazy list as a LazyListScope receiver function. Premium users get
 * three premium items where other users get one profile info item. Then come a section header and
 * divider, an optional rate-us item, the social links header and handles, the share-and-earn card,
 * and the account actions footer. The captured sheet state, Ref flags and coroutine scope are
 * handed to the item builders unchanged, so the items and the rest of the screen read and write
 * the same state.
 */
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
    private val enableRateUs: Boolean,
    private val navController: NavHostController,
    private val displayName: String,
    private val prefs: CachedPreferenceModel<*>,
    private val scope: CoroutineScope,
    private val isRateUsClicked: Ref.BooleanRef,
    private val activeBottomSheetType: MutableState<Any?>,
    private val showSheet: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val inAppRatingManagerDelegate: Lazy<Any?>,
    private val refererFreeWords: Long,
    private val logoutEnabled: Boolean,
    private val deleteDataEnabled: Boolean,
    private val isDeleteOrLogoutClicked: Ref.BooleanRef,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // Item count example: a premium user with rate-us enabled gets 3 + 2 + 1 + 3 + 1 = 10
        // items, and a non-premium user with rate-us disabled gets 1 + 2 + 0 + 3 + 1 = 7.
        // isPremium is also passed to the footer, so it shapes both ends of the list.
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
        // When enableRateUs is false the sheet option item is left out, so every later item
        // sits one position earlier.
        if (enableRateUs) {
            lazyListScope.item {
                // This item is built as an object and then invoked directly inside the item block
                // with currentComposer and a changed value of 0, not called as a composable
                // function. The share card and the footer below are built the same way.
                ProfileRateUsItem(scope, isRateUsClicked, activeBottomSheetType, showSheet, sheetState, inAppRatingManagerDelegate).invoke(this, currentComposer, 0)
            }
        }
        lazyListScope.item {
            SocialLinksHeader()
        }
        lazyListScope.item {
            SocialHandlesComponent()
        }
        lazyListScope.item {
            ProfileShareEarnCard(refererFreeWords, navController, 0).invoke(this, currentComposer, 0)
        }
        // The footer item is always added. logoutEnabled and deleteDataEnabled go to
        // ProfileAccountActionsItem instead of deciding whether the item exists.
        lazyListScope.item {
            ProfileAccountActionsItem(
                logoutEnabled,
                isPremium,
                deleteDataEnabled,
                scope,
                isDeleteOrLogoutClicked,
                activeBottomSheetType,
                showSheet as MutableState<Any?>,
                sheetState,
            ).invoke(this, currentComposer, 0)
        }
    }
}
