/*
 * Wraps the subscription screen in a Material modal bottom sheet: one composable supplies the
 * sheet body and another the page beneath it, and both share one ModalBottomSheetState. The class
 * keeps every dependency as a constructor field, and its invoke forwards them unchanged. The
 * MutableState objects for prices, plan choice, offer id, loaders and error flags are therefore
 * the same instances on both sides, so a write from one side, such as a new isAnnual or offerId,
 * is seen by the other. The sheet receives only eleven of the fields, while the page receives all
 * thirty.
 */
package com.syrono.ai.keyboard.app.setup

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KFunction

/**
 * The two Lazy fields are forwarded unresolved, so building this class never creates the
 * OfferHandling or SubscriptionManager; that happens only where .value is read. Unlike the
 * MutableState fields, offerFractionForStrikethrough, personalizedMessage and
 * offerPercentageAndDuration are fixed values, so new ones need a new instance of this class.
 */
@OptIn(ExperimentalMaterialApi::class)
class BuySubscriptionScreen8(private val modalSheetState: ModalBottomSheetState, private val context: Context, private val coroutineScope: CoroutineScope, private val onSelectPremiumPlan: (String, Boolean, String?) -> Unit, private val offerHandling: Lazy<OfferHandling?>, private val offerId: MutableState<String>, private val isAnnual: MutableState<Boolean?>, private val prefs: CachedPreferenceModel, private val priceString: MutableState<String>, private val priceAfterOfferString: MutableState<String>, private val subscriptionInfo: MutableState<String?>, private val navController: NavHostController, private val subscriptionManager: Lazy<SubscriptionManager?>, private val onSuccessCallBack: KFunction<Unit>, private val offerFractionForStrikethrough: Float?, private val personalizedMessage: String, private val totalPurchaseCountInADay: MutableState<Int>, private val lastPurchasedTime: MutableState<Long>, private val isAnonymousSubscriptionPresent: MutableState<Boolean>, private val premiumPresentWithAnotherEmailId: MutableState<Boolean>, private val isBillingPermanentlyUnavailable: MutableState<Boolean>, private val isProductUnavailableAfterTimeout: MutableState<Boolean>, private val purchaseLoader: MutableState<Boolean>, private val subscriptionInfoLoading: MutableState<Boolean>, private val offerPercentageAndDuration: Pair<Int, String>, private val monthlyPrice: MutableState<String>, private val monthlyOfferPrice: MutableState<String>, private val monthlyDiscountPercentage: MutableState<Int>, private val monthlyDiscountDuration: MutableState<String>, private val annualPrice: MutableState<String>) {
    // Must run inside composition; padding is handed only to the page content, and the sheet body
    // gets none.
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Only the top corners are rounded, at 12 dp, because the sheet rises from the bottom
        // edge. sheetState and the modalSheetState given to both composables are one object, so
        // show or hide calls made inside either of them open or close this sheet.
        ModalBottomSheetLayout(sheetContent = BuySubscriptionScreen1(modalSheetState = modalSheetState, context = context, coroutineScope = coroutineScope, onSelectPremiumPlan = onSelectPremiumPlan, offerHandling = offerHandling, offerId = offerId, isAnnual = isAnnual, prefs = prefs, priceString = priceString, priceAfterOfferString = priceAfterOfferString, subscriptionInfo = subscriptionInfo), sheetState = modalSheetState, sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp), content = BuySubscriptionScreenContent2(padding = padding, subscriptionInfo = subscriptionInfo, offerHandling = offerHandling, coroutineScope = coroutineScope, modalSheetState = modalSheetState, navController = navController, context = context, prefs = prefs, subscriptionManager = subscriptionManager, onSuccessCallBack = onSuccessCallBack, onSelectPremiumPlan = onSelectPremiumPlan, offerFractionForStrikethrough = offerFractionForStrikethrough, personalizedMessage = personalizedMessage, totalPurchaseCountInADay = totalPurchaseCountInADay, lastPurchasedTime = lastPurchasedTime, isAnnual = isAnnual, isAnonymousSubscriptionPresent = isAnonymousSubscriptionPresent, premiumPresentWithAnotherEmailId = premiumPresentWithAnotherEmailId, isBillingPermanentlyUnavailable = isBillingPermanentlyUnavailable, isProductUnavailableAfterTimeout = isProductUnavailableAfterTimeout, purchaseLoader = purchaseLoader, subscriptionInfoLoading = subscriptionInfoLoading, offerId = offerId, offerPercentageAndDuration = offerPercentageAndDuration, priceAfterOfferString = priceAfterOfferString, monthlyPrice = monthlyPrice, monthlyOfferPrice = monthlyOfferPrice, monthlyDiscountPercentage = monthlyDiscountPercentage, monthlyDiscountDuration = monthlyDiscountDuration, annualPrice = annualPrice, priceString = priceString))
    }
}
