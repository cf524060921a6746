package com.syrono.ai.keyboard.app.home

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.home.HomeItemCard
import app.navigation.AppPrefs
import app.network.ApiRepository
import app.signin.LicenseType
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.usecases.PlansManager
import kotlin.jvm.internal.Ref

/**
 * HomeScreenV2's scaffold content: the purchase banner for two minutes after a purchase is acknowledged, the
 * keyboard banner while the keyboard is not enabled and selected, the drafts field, then the dashboard items with
 * the home's own click actions (settings, AI tasks, themes, languages, guides, support by call / e-mail / feedback
 * form, share) in the order and with the texts of the older home list (HomeScreenContent.kt). The plan and usage
 * card the plan, token, subscription and offer values fed stands nowhere in the tree; those values are taken and
 * not shown.
 */
@Composable
fun homeScreenContent(
    purchaseAckTime: Long,
    context: Context,
    navController: NavHostController,
    selectedPlan: String,
    isUserSubscribedBefore: MutableState<Boolean>,
    isUserReferredByQrCode: MutableState<Boolean>,
    planManager: PlansManager,
    isSyroNoEnabled: Boolean,
    isSyroNoSelected: Boolean,
    isEmailSupportActive: Boolean,
    isCallSupportActiveForPremium: Boolean,
    tokensAvailable: Long,
    maxTokens: MutableLongState,
    subscriptionSource: String,
    subscriptionExpiry: Long,
    subscriptionManager: SubscriptionManager,
    notes: List<Note>,
    syroNoServer: ApiRepository,
    supportPhoneNumber: String,
    prefs: AppPrefs,
    perReferrerTokens: Long,
    referrerLink: String,
    cropLauncher: ManagedActivityResultLauncher<CropImageContractOptions, CropImageView.CropResult>,
) {
    val sinceAck = System.currentTimeMillis() - purchaseAckTime
    val link = Ref.ObjectRef<String>().apply { element = referrerLink }
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("home_lazy_column"),
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (sinceAck in 1 until 2 * 60 * 1000L) {
            item { PurchaseBannerV2(modifier = Modifier.fillMaxWidth()) }
        }
        item { KeyboardEnableBannerV2(Modifier.fillMaxWidth(), context, isSyroNoEnabled, isSyroNoSelected) }
        item {
            Box(Modifier.padding(horizontal = 16.dp)) {
                DraftInput(
                    modifier = Modifier,
                    showViewAll = notes.isNotEmpty(),
                    onClick = { navController.navigate("notes/create") },
                    onViewAllClick = { navController.navigate("notes") },
                )
            }
        }
        homeItem(R.drawable.ic_settings_outline, R.string.settings__title, R.string.settings__summary, "home_item_settings", NavigateToSettings(navController))
        homeItem(R.drawable.ic_brain, R.string.ai_writing_assisatance, R.string.checkout_prompts_for_a_variety_of_uses, "home_item_ai_tasks", NavigateToAiTasks(navController))
        homeItem(R.drawable.ic_palette_outline, R.string.settings__theme__title, R.string.settings__theme__summary, "home_item_theme", NavigateToTheme(navController))
        homeItem(R.drawable.ic_translate_outline, R.string.settings__localization__title, R.string.settings__translation__summary, "home_item_language", NavigateToLocalization(navController))
        homeItem(R.drawable.ic_guides_outline, R.string.guides, R.string.learn_how_to_use_syrono, "home_item_guides", GuideClickAction(navController))
        // Call support only for premium users when both support switches are on; e-mail support otherwise; the
        // feedback form when e-mail support is off.
        if (isEmailSupportActive) {
            if (isCallSupportActiveForPremium && selectedPlan == LicenseType.PREMIUM.value) {
                homeItem(R.drawable.ic_call_border, R.string.call_us_for_issues_suggestions, R.string.we_are_super_responsive, "home_item_call",
                    HomeSupportAction(context, supportPhoneNumber, HomeSupportAction.TYPE_CALL_NUMBER))
            } else {
                homeItem(R.drawable.ic_feedback_outline, R.string.mail_us_for_issues_suggestions, R.string.we_are_super_responsive, "home_item_mail",
                    EmailSupportAction(context, selectedPlan, navController, florisPreferenceModel()))
            }
        } else {
            homeItem(R.drawable.ic_feedback_outline, R.string.submit_feedback, R.string.submit_feedback_summary, "home_item_feedback", FeedbackAction(navController))
        }
        item { Box(Modifier.padding(horizontal = 16.dp)) { ShareItem(selectedPlan, context, perReferrerTokens, link)(this@item) } }
    }
}

private fun LazyListScope.homeItem(@DrawableRes icon: Int, title: Int, text: Int, testTag: String, onClick: () -> Unit) {
    item {
        Box(Modifier.padding(horizontal = 16.dp)) {
            HomeItemCard(icon = icon, title = stringResource(title), text = stringResource(text), testTag = testTag, onClick = onClick)
        }
    }
}
