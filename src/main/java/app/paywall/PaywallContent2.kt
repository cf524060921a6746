/*
 * Renders the full paywall screen as a composable lambda: an outer box holding a main column with
 * a top bar, a scrollable content column and an optional bottom area. Each composition derives
 * three flags from the constructor values and states: premium access without a subscription,
 * whether the restricted card replaces plan content, and whether a purchase or update bar is
 * shown. These flags pick one body among a preview placeholder, a manage-subscription card, plan
 * options or an access-restricted card. Click handlers are cached in the composer's slot table and
 * rebuilt only when one of their keyed inputs reports a change. Nodes and replace groups must open
 * and close in strict nesting order: box, main column, scroll column, then the optional bottom
 * column.
 */
package app.paywall

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.billing.ManageSubscriptionAction
import app.common.ComposeHelpers
import app.common.PlanSelectionAction
import app.editor.compose.StringResources
import app.links.LinkClickAction
import app.promo.PromoClickAction
import app.restore.RestoreAction
import app.signin.ExcludedUidCheck
import app.signin.LicenseType
import app.theme.AppColors
import app.theme.AppTextStylesKt
import app.ui.helpers.UiHelpers
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

/**
 * Takes every input as a constructor value, so the composer can invoke it with only a Composer and
 * change bits. MutableState fields are read inside invoke, so writes to them elsewhere recompose
 * this lambda and re-pick its branches. appContext and activity are both Contexts: handlers
 * receive appContext as their context and activity as a separate argument, and the feature strings
 * are resolved from activity.
 */
class PaywallContent2(
    val padding: I.o0_2,
    val plan: LicenseType,
    val promoCode: MutableState<String?>,
    val isPreview: Boolean,
    val isUpdateRequired: Boolean,
    val subscription: MutableState<SubscriptionInfo?>,
    val isLoaded: MutableState<Boolean>,
    val onDismiss: Jb.h_2,
    val onRestore: Jb.h_2,
    val source: String,
    val selectedPlanId: MutableState<String?>,
    val pricingState: MutableState<Int>,
    val navigator: jc.B_2,
    val activeScreen: MutableState<Int>,
    val launcher: X.G1_2,
    val analytics: L3.o_2,
    val isCompact: Boolean,
    val titleText: String,
    val updateText: String,
    val isAnnual: Boolean,
    val isPurchasing: MutableState<Boolean>,
    val initialSelection: Boolean?,
    val appContext: Context,
    val activity: Context,
    val isTablet: Boolean,
    val headline: String,
    val onPlanSelected: Wb.f_2,
    val pendingState: MutableState<Boolean>,
    val retryState: MutableState<Boolean>,
    val isSyncing: MutableState<Boolean>,
    val onSupport: wb.a_2,
    val footerText: String,
    val theme: PaywallTheme,
    val colors: PaywallColors,
    val onLinkClick: dc.e_2,
    val legalText: String,
    val maxHeight: Float?,
    val billingHelper: PaywallPricing,
    val isRetryable: Boolean,
    val paymentAttemptCount: MutableState<Int>,
    val remoteConfig: FirebaseRemoteConfig,
    val lastPaymentTime: MutableState<Long>,
    val showRestore: MutableState<Boolean>,
    val promoMessage: MutableState<String>,
    val isSupportVisible: MutableState<Boolean>,
    val isWalletLinked: MutableState<Boolean>,
    val formatter: Jb.k,
    val locale: Locale,
    val dismissState: j0.V_2
) : Function2<Composer, Int, Unit> {

    // changed carries the caller's change bits, and only its two lowest bits are read here.
    override fun invoke(composer2: Composer, changed: Int) {
        // The body runs unless the two lowest bits of changed equal 2 and the composer allows
        // skipping. On the skip path control falls through to skipToGroupEnd at the end, and no
        // state is read.
        if (composer2.shouldExecute((changed and 3) != 2, changed and 1)) {
            val modifier = Modifier
            val fillMaxSize = androidx.compose.foundation.layout.d_2.c
            val shape = C0.L_2.a
            // The padding and fill chain is wrapped with the app background color and shape, then
            // with PaywallRootModifier and PaywallRootModifierExtra. The same shape value is
            // reused for the bottom column and the divider.
            val background = v0.a_2.a(
                v0.a_2.a(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.a_2.n(modifier, padding).then(fillMaxSize),
                        AppColors.backgroundColor(),
                        shape
                    ),
                    PaywallRootModifier
                ),
                PaywallRootModifierExtra
            )

            // Outer box
            val boxPolicy = I.r_2.d(v0.c_2.a, false)
            // The box follows the composer's node protocol. The key hash and local map are read
            // before the node starts. The node is then created when inserting, or reused
            // otherwise. Policy, locals, key hash and modifier are applied in that fixed order.
            // Each column below repeats the sequence, and every startReusableNode needs a matching
            // endNode later.
            val boxKeyHash = composer2.compoundKeyHash
            val boxLocals = composer2.currentCompositionLocalMap
            val boxModifier = v0.a_2.c(composer2, background)
            // One constructor value builds every node in this file, so the four nodes differ only
            // by policy and modifier.
            val constructor = U0.j_2.b
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(constructor)
            } else {
                composer2.useNode()
            }
            val setMeasurePolicy = U0.j_2.g
            j0.b_2.C(setMeasurePolicy, composer2, boxPolicy)
            val setLocals = U0.j_2.f
            j0.b_2.C(setLocals, composer2, boxLocals)
            val setKeyHash = U0.j_2.j
            // The key hash is written only on first insertion or when the stored slot differs, so
            // an unchanged hash is not rewritten on each recomposition.
            if (composer2.inserting || composer2.rememberedValue() != boxKeyHash) {
                ComposeHelpers.updateCompositeKeyHash(boxKeyHash, composer2, boxKeyHash, setKeyHash)
            }
            val setModifier = U0.j_2.d
            j0.b_2.C(setModifier, composer2, boxModifier)

            // A null promo code is treated as an empty string before the exclusion check.
            val promo = promoCode.value ?: ""
            val hasSubscription = subscription.value != null
            val loaded = isLoaded.value
            val isPremiumAccess = plan == LicenseType.PREMIUM && !hasSubscription && !isPreview
            // Example: plan PREMIUM, no subscription, not preview, isLoaded false and an excluded
            // promo gives isPremiumAccess true, isLoggedInRequired false and isManageMode true.
            // The same case with isLoaded true gives isLoggedInRequired true and isManageMode
            // false, so the restricted card appears and no purchase bar is shown.
            val isLoggedInRequired = isPremiumAccess && (loaded || !ExcludedUidCheck.isExcluded(promo))
            // isManageMode also holds when a subscription exists but isUpdateRequired is true; the
            // bottom area below splits these two cases.
            val isManageMode = !isPreview && !isLoggedInRequired && (subscription.value == null || isUpdateRequired)

            // Main column
            val arrangement = I.l.c
            val centerHorizontally = v0.c_2.C
            // The main column centers its children horizontally. It holds the top bar, any loading
            // indicator, the scroll column, the spacer and the bottom area.
            val columnPolicy = I.x_2.a(arrangement, centerHorizontally, composer2, 0)
            val columnKeyHash = composer2.compoundKeyHash
            val columnLocals = composer2.currentCompositionLocalMap
            val columnModifier = v0.a_2.c(composer2, fillMaxSize)
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(constructor)
            } else {
                composer2.useNode()
            }
            j0.b_2.C(setMeasurePolicy, composer2, columnPolicy)
            j0.b_2.C(setLocals, composer2, columnLocals)
            if (composer2.inserting || composer2.rememberedValue() != columnKeyHash) {
                ComposeHelpers.updateCompositeKeyHash(columnKeyHash, composer2, columnKeyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer2, columnModifier)

            // This local headline shadows the constructor value of the same name, so every later
            // this.headline means the constructor value, not this resolved string. The paywall
            // headline resource is used only with no subscription, no preview and no restricted
            // state; every other case uses the plans resource.
            val headline = app.editor.compose.U_2.e(
                if (subscription.value == null && !isPreview && !isLoggedInRequired) StringResources.paywall_headline
                else StringResources.syrono_plans,
                arrayOf(),
                composer2
            )
            // Boolean or does not short-circuit, so every changed and changedInstance call runs on
            // each composition. The composer records a slot per call, and skipping one would
            // misalign the slots read after it.
            val headerChanged = composer2.changedInstance(onDismiss) or
                composer2.changedInstance(onRestore) or
                composer2.changed(source) or
                composer2.changed(selectedPlanId) or
                composer2.changed(pricingState) or
                composer2.changedInstance(navigator) or
                composer2.changed(activeScreen) or
                composer2.changedInstance(launcher) or
                composer2.changedInstance(analytics)
            val empty = Composer.Empty
            // The back action is rebuilt only when a keyed input changed or the slot is still
            // empty; otherwise the stored instance is reused.
            var backAction = composer2.rememberedValue()
            if (headerChanged || backAction === empty) {
                backAction = PaywallBackAction(
                    pendingState, navigator, analytics, onDismiss, source, onRestore,
                    selectedPlanId, pricingState, retryState, launcher, activeScreen
                )
                composer2.updateRememberedValue(backAction)
            }
            // The remembered value is cast to the no-argument function type the top bar takes.
            SubscriptionPaywall.PaywallTopBar(headline, backAction as Function0<Unit>, composer2, 0)

            // Each branch opens a replace group with its own key, so the slot table can tell the
            // syncing state from the idle one. The idle branch opens an empty group, and the
            // shared endReplaceGroup closes whichever group was opened.
            if (isSyncing.value) {
                composer2.startReplaceGroup(1300357416)
                UiHelpers.LoadingIndicator(0L, 0L, 0.0f, 0, composer2, 0)
            } else {
                composer2.startReplaceGroup(1239618062)
            }
            composer2.endReplaceGroup()

            if (!(1.0f > 0.0)) {
                J.a_2.a("invalid weight; must be greater than zero")
            }
            // LayoutWeightElement(1.0f, true) gives this column weight 1 with fill enabled. Inside
            // the main column it therefore takes the height left after the unweighted children.
            val scrollModifier = x4.f_2.S(
                androidx.compose.foundation.layout.d_2.e(LayoutWeightElement(1.0f, true), 1.0f),
                x4.f_2.H(composer2),
                false,
                14
            )

            // Scrollable content column
            val scrollPolicy = I.x_2.a(arrangement, centerHorizontally, composer2, 0)
            // The scroll column repeats the box's emission order and stays open until the endNode
            // after the body branches.
            val scrollKeyHash = composer2.compoundKeyHash
            val scrollLocals = composer2.currentCompositionLocalMap
            val scrollContentModifier = v0.a_2.c(composer2, scrollModifier)
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(constructor)
            } else {
                composer2.useNode()
            }
            j0.b_2.C(setMeasurePolicy, composer2, scrollPolicy)
            j0.b_2.C(setLocals, composer2, scrollLocals)
            if (composer2.inserting || composer2.rememberedValue() != scrollKeyHash) {
                ComposeHelpers.updateCompositeKeyHash(scrollKeyHash, composer2, scrollKeyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer2, scrollContentModifier)

            // The restore row appears only for non-premium plans while showRestore is set. The
            // launch effect object is remembered with no keys, so one instance lives as long as
            // this group stays in the composition.
            if (showRestore.value && plan != LicenseType.PREMIUM) {
                composer2.startReplaceGroup(2068709666)
                var effect = composer2.rememberedValue()
                if (effect === empty) {
                    effect = PaywallLaunchEffect(2, null)
                    composer2.updateRememberedValue(effect)
                }
                j0.b_2.f(effect as Function2<Any?, Any?, Any?>, composer2, Unit)
                // RestoreAction is rebuilt only when the analytics instance changes.
                val restoreChanged = composer2.changedInstance(analytics)
                var restoreAction = composer2.rememberedValue()
                if (restoreChanged || restoreAction === empty) {
                    restoreAction = RestoreAction(analytics, 1)
                    composer2.updateRememberedValue(restoreAction)
                }
                SubscriptionPaywall.RestoreRow(modifier, restoreAction as Function0<Unit>, composer2, 6)
            } else {
                composer2.startReplaceGroup(2007342500)
            }
            composer2.endReplaceGroup()

            val context = appContext
            // An empty promo message skips the banner. Any non-empty text is shown with the fixed
            // screen name plan_screen.
            if (promoMessage.value.length > 0) {
                composer2.startReplaceGroup(2069481411)
                val message = promoMessage.value
                // The promo handler is keyed on exactly the three instances it is built from.
                val promoChanged = composer2.changedInstance(context) or
                    composer2.changedInstance(analytics) or
                    composer2.changedInstance(navigator)
                var promoAction = composer2.rememberedValue()
                if (promoChanged || promoAction === empty) {
                    promoAction = PromoClickAction(context, analytics, navigator, 1)
                    composer2.updateRememberedValue(promoAction)
                }
                SubscriptionPaywall.PromoMessageBanner(message, "plan_screen", promoAction as Function0<Unit>, composer2, 390)
            } else {
                composer2.startReplaceGroup(2007342500)
            }
            composer2.endReplaceGroup()

            val purchasing = isPurchasing.value
            // The support row needs an in-progress purchase or a visible support flag, and it is
            // suppressed in the restricted state. Unlike the other branches, each side here closes
            // its own group.
            if ((purchasing || SubscriptionPaywall.isSupportVisible(isSupportVisible)) && !isLoggedInRequired) {
                composer2.startReplaceGroup(2070171471)
                val supportInputsChanged = composer2.changedInstance(onSupport) or composer2.changedInstance(context)
                // The plan is keyed by its ordinal, an Int, rather than by the enum instance.
                val supportChanged = composer2.changed(plan.ordinal) or supportInputsChanged or
                    composer2.changedInstance(activity)
                var supportAction = composer2.rememberedValue()
                if (supportChanged || supportAction === empty) {
                    supportAction = SupportClickAction(context, plan, activity, onSupport, 1)
                    composer2.updateRememberedValue(supportAction)
                }
                SubscriptionPaywall.SupportRow(supportAction as Function0<Unit>, composer2, 0)
                composer2.endReplaceGroup()
            } else {
                composer2.startReplaceGroup(2007342500)
                composer2.endReplaceGroup()
            }

            Kc.e_2.a.b("<<SubscriptionInfo Info: " + subscription.value)

            // One body branch runs, checked in this order: preview, then an existing subscription,
            // then plan options, then the restricted card. Because preview is checked first, it
            // wins even when a subscription exists.
            if (isPreview) {
                composer2.startReplaceGroup(2071529333)
                SubscriptionPaywall.PreviewPlaceholder(
                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                    composer2,
                    6
                )
                composer2.endReplaceGroup()
            } else if (subscription.value != null) {
                composer2.startReplaceGroup(2071941416)
                // The restricted card below passes the same 20, 16, 20 and 8 values for its
                // modifier, so the two cards line up.
                val horizontal = 20f
                val top = 16f
                val bottom = 8f
                val cardModifier = androidx.compose.foundation.layout.d_2.e(
                    androidx.compose.foundation.layout.a_2.r(modifier, horizontal, top, horizontal, bottom),
                    1.0f
                )
                // The non-null assertion relies on the enclosing check, which read the same state
                // earlier in this composition.
                val info = subscription.value!!
                val walletLinked = isWalletLinked.value
                // The card and manage actions share the same three keys. SubscriptionCardAction is
                // built with 0 as its first argument here and with 1 in the restricted branch, and
                // each slot keeps its own instance.
                val cardChanged = composer2.changedInstance(onRestore) or
                    composer2.changedInstance(context) or
                    composer2.changedInstance(analytics)
                var cardAction = composer2.rememberedValue()
                if (cardChanged || cardAction === empty) {
                    cardAction = SubscriptionCardAction(0, onRestore, analytics, context, subscription)
                    composer2.updateRememberedValue(cardAction)
                }
                val manageChanged = composer2.changedInstance(onRestore) or
                    composer2.changedInstance(context) or
                    composer2.changedInstance(analytics)
                var manageAction = composer2.rememberedValue()
                if (manageChanged || manageAction === empty) {
                    manageAction = ManageSubscriptionAction(context, analytics, subscription, onRestore)
                    composer2.updateRememberedValue(manageAction)
                }
                // onLinkClick is compared with changed, while the other callbacks here use
                // changedInstance.
                val linkChanged = composer2.changedInstance(context) or
                    composer2.changedInstance(onRestore) or
                    composer2.changed(onLinkClick)
                var linkAction = composer2.rememberedValue()
                if (linkChanged || linkAction === empty) {
                    linkAction = LinkClickAction(subscription, context, onLinkClick, onRestore, 12)
                    composer2.updateRememberedValue(linkAction)
                }
                // isWalletLinked is read just above, so a change to it recomposes this card.
                SubscriptionPaywall.ManageSubscriptionCard(
                    cardModifier,
                    info,
                    footerText,
                    theme,
                    colors,
                    cardAction as Function1<Any?, Unit>,
                    manageAction as Function0<Unit>,
                    walletLinked,
                    linkAction as Function0<Unit>,
                    composer2,
                    6
                )
                // When an update is required, an update title and an update plan card follow the
                // manage card inside a nested group. The first endReplaceGroup after this branch
                // closes the nested group, and the second closes the subscription group.
                if (isUpdateRequired) {
                    composer2.startReplaceGroup(2075989303)
                    val updateTitle = app.editor.compose.U_2.e(StringResources.update_plans, arrayOf(), composer2)
                    val titleStyle = AppTextStylesKt.titleStyle()
                    val titleColor = AppColors.primaryColor()
                    val noBottom = 0f
                    X.r3_2.c(
                        updateTitle,
                        androidx.compose.foundation.layout.a_2.r(modifier, top, bottom, top, noBottom),
                        titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer2, 432, 1572864, 65528
                    )
                    val updateModifier = androidx.compose.foundation.layout.d_2.e(
                        androidx.compose.foundation.layout.a_2.r(modifier, top, 4f, top, noBottom),
                        1.0f
                    )
                    // The keys cover every captured value except isSupportVisible, pendingState
                    // and subscription. The last constructor argument differs by call site: 2
                    // here, 0 for the proceed button and 1 for the purchase bar.
                    val purchaseChanged = composer2.changed(isAnnual) or
                        composer2.changed(isPurchasing) or
                        composer2.changed(initialSelection) or
                        composer2.changedInstance(context) or
                        composer2.changedInstance(activity) or
                        composer2.changed(isTablet) or
                        composer2.changed(this.headline) or
                        composer2.changed(source) or
                        composer2.changed(onPlanSelected) or
                        composer2.changedInstance(onDismiss) or
                        composer2.changedInstance(onRestore)
                    var purchaseAction = composer2.rememberedValue()
                    if (purchaseChanged || purchaseAction === empty) {
                        purchaseAction = PurchaseClickAction(
                            isAnnual, initialSelection, context, activity, isTablet, onPlanSelected,
                            isPurchasing, isSupportVisible, this.headline, source, onDismiss,
                            pendingState, onRestore, subscription, 2
                        )
                        composer2.updateRememberedValue(purchaseAction)
                    }
                    // The feature list is rebuilt on each composition from activity's resources.
                    // The words feature comes first and the voice typing feature second, so the
                    // card receives two entries in that order.
                    val features = arrayListOf(activity.getString(StringResources.unlimited_ai_words_on_mobile_desktop))
                    val voiceFeature = activity.getString(
                        StringResources.unlimited_ai_voice_typing_on_mobile_with_latest_openai_model
                    )
                    features.add(voiceFeature)
                    // The price string is computed on every composition rather than remembered,
                    // using the formatter, the locale and the same callbacks.
                    val price = SubscriptionPaywall.formatPlanPrice(
                        formatter, isTablet, activity, this.headline, source, onRestore, onDismiss, pendingState, locale
                    )
                    SubscriptionPaywall.UpdatePlanCard(
                        updateModifier,
                        isTablet,
                        purchaseAction as Function0<Unit>,
                        features,
                        price,
                        legalText,
                        maxHeight,
                        composer2,
                        438
                    )
                } else {
                    composer2.startReplaceGroup(2007342500)
                }
                composer2.endReplaceGroup()
                composer2.endReplaceGroup()
            } else if (!isLoggedInRequired) {
                composer2.startReplaceGroup(2078386099)
                // planAction adds selectedPlanId to the purchase keys. It also captures
                // dismissState, which is not one of its keys.
                val planChanged = composer2.changed(isTablet) or
                    composer2.changed(isAnnual) or
                    composer2.changed(isPurchasing) or
                    composer2.changed(initialSelection) or
                    composer2.changedInstance(context) or
                    composer2.changedInstance(activity) or
                    composer2.changed(this.headline) or
                    composer2.changed(source) or
                    composer2.changed(onPlanSelected) or
                    composer2.changedInstance(onDismiss) or
                    composer2.changedInstance(onRestore) or
                    composer2.changed(selectedPlanId)
                var planAction = composer2.rememberedValue()
                if (planChanged || planAction === empty) {
                    planAction = PlanPurchaseAction(
                        isTablet, dismissState, isAnnual, initialSelection, context, activity, onPlanSelected,
                        isPurchasing, isSupportVisible, this.headline, source, onDismiss, pendingState,
                        onRestore, subscription, selectedPlanId
                    )
                    composer2.updateRememberedValue(planAction)
                }
                val selectionChanged = composer2.changed(pricingState) or
                    composer2.changed(activeScreen) or
                    composer2.changedInstance(navigator) or
                    composer2.changedInstance(launcher)
                var selectionAction = composer2.rememberedValue()
                if (selectionChanged || selectionAction === empty) {
                    // The selection handler is keyed on exactly the four values it captures.
                    selectionAction = PlanSelectionAction(navigator, pricingState, activeScreen, launcher)
                    composer2.updateRememberedValue(selectionAction)
                }
                // Support is offered once the attempt threshold is reached within a day of the last attempt
                val attempts = paymentAttemptCount.value
                // Example: with a configured threshold of 3 and 3 attempts, a last payment 2 hours
                // ago (7,200,000 ms) shows support and one 25 hours ago (90,000,000 ms) does not;
                // 2 attempts never does. getLong returns 0 for a key with no value, and then any
                // count meets the threshold.
                val showSupport = if (attempts >= remoteConfig.getLong("frc_payment_attempt_count_for_support_visibility")) {
                    // The clock is read only during composition, so this flag changes only when
                    // something else recomposes the lambda.
                    System.currentTimeMillis() - lastPaymentTime.value < 86400000L
                } else {
                    false
                }
                val supportChanged = composer2.changedInstance(onSupport) or
                    composer2.changedInstance(context) or
                    composer2.changed(plan.ordinal) or
                    composer2.changedInstance(activity)
                var supportAction = composer2.rememberedValue()
                if (supportChanged || supportAction === empty) {
                    // This support action uses 0 as its last argument, while the support row above
                    // uses 1, so the two are separate remembered instances.
                    supportAction = SupportClickAction(context, plan, activity, onSupport, 0)
                    composer2.updateRememberedValue(supportAction)
                }
                // billingHelper, isRetryable and isCompact are passed straight through. They are
                // not captured by any remembered handler, so they need no keys.
                PaywallPlans.PlanOptions(
                    billingHelper,
                    isTablet,
                    isRetryable,
                    planAction as Function1<Any?, Unit>,
                    selectionAction as Function1<Any?, Unit>,
                    showSupport,
                    isCompact,
                    supportAction as Function0<Unit>,
                    composer2,
                    0
                )
                composer2.endReplaceGroup()
            } else {
                composer2.startReplaceGroup(2077500057)
                val horizontal = 20f
                val restrictedModifier = androidx.compose.foundation.layout.d_2.e(
                    androidx.compose.foundation.layout.a_2.r(modifier, horizontal, 16f, horizontal, 8f),
                    1.0f
                )
                // The restricted branch recomputes the exclusion flag from the current promo code,
                // with null treated as empty, and hands it to the card.
                val code = promoCode.value ?: ""
                val excluded = ExcludedUidCheck.isExcluded(code)
                val restrictedChanged = composer2.changedInstance(onRestore) or
                    composer2.changedInstance(context) or
                    composer2.changedInstance(analytics)
                var restrictedAction = composer2.rememberedValue()
                if (restrictedChanged || restrictedAction === empty) {
                    restrictedAction = SubscriptionCardAction(1, onRestore, analytics, context, subscription)
                    composer2.updateRememberedValue(restrictedAction)
                }
                SubscriptionPaywall.AccessRestrictedCard(
                    restrictedModifier,
                    excluded,
                    restrictedAction as Function1<Any?, Unit>,
                    composer2,
                    6
                )
                composer2.endReplaceGroup()
            }

            // Closes the scroll column; the spacer and bottom area that follow are children of the
            // main column.
            composer2.endNode()

            val spacing = 8f
            // spacing is reused later as an argument to the note modifier in the bottom column.
            ComposeHelpers.verticalSpacer(modifier, spacing, composer2, true)

            // A subscription together with isManageMode implies isUpdateRequired, because
            // isManageMode otherwise needs a null subscription. This case shows a transfer note
            // and a proceed button inside a column node of its own.
            if (isManageMode && subscription.value != null) {
                composer2.startReplaceGroup(1314940095)
                val barModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                    AppColors.backgroundColor(),
                    shape
                )
                val barPolicy = I.x_2.a(arrangement, centerHorizontally, composer2, 0)
                val barKeyHash = composer2.compoundKeyHash
                val barLocals = composer2.currentCompositionLocalMap
                val barContentModifier = v0.a_2.c(composer2, barModifier)
                composer2.startReusableNode()
                if (composer2.inserting) {
                    composer2.createNode(constructor)
                } else {
                    composer2.useNode()
                }
                j0.b_2.C(setMeasurePolicy, composer2, barPolicy)
                j0.b_2.C(setLocals, composer2, barLocals)
                if (composer2.inserting || composer2.rememberedValue() != barKeyHash) {
                    ComposeHelpers.updateCompositeKeyHash(barKeyHash, composer2, barKeyHash, setKeyHash)
                }
                j0.b_2.C(setModifier, composer2, barContentModifier)

                // Divider line
                I.r_2.a(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.d_2.g(
                            androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                            1f
                        ),
                        C0.t_2.c(0.06f, AppColors.primaryColor()),
                        shape
                    ),
                    composer2,
                    6
                )
                val horizontal = 20f
                val noteModifier = androidx.compose.foundation.layout.d_2.e(
                    androidx.compose.foundation.layout.a_2.r(modifier, horizontal, spacing, horizontal, 0f),
                    1.0f
                )
                val noteStyle = text.Q_2.a(
                    AppTextStylesKt.bodyStyle(), 0L, 0L, null, null, null, 0L, null, 5, 0, 0L, null, null, 16744447
                )
                // The note text comes from a string resource and uses the secondary text color
                // with noteStyle, which is derived from the body style.
                val noteColor = AppColors.secondaryTextColor()
                X.r3_2.c(
                    app.editor.compose.U_2.e(
                        StringResources.once_you_update_your_current_paid_subscription_period_will_be_transferred_to_the_updated_plan,
                        arrayOf(),
                        composer2
                    ),
                    noteModifier,
                    noteColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    noteStyle, composer2, 432, 0, 65528
                )
                val proceed = app.editor.compose.U_2.e(StringResources.proceed, arrayOf(), composer2)
                // The proceed action has the same keys as the update card's purchase action, but
                // it sits in a different group and slot, so the two never share an instance.
                val proceedChanged = composer2.changed(isAnnual) or
                    composer2.changed(isPurchasing) or
                    composer2.changed(initialSelection) or
                    composer2.changedInstance(context) or
                    composer2.changedInstance(activity) or
                    composer2.changed(isTablet) or
                    composer2.changed(this.headline) or
                    composer2.changed(source) or
                    composer2.changed(onPlanSelected) or
                    composer2.changedInstance(onDismiss) or
                    composer2.changedInstance(onRestore)
                var proceedAction = composer2.rememberedValue()
                if (proceedChanged || proceedAction === empty) {
                    proceedAction = PurchaseClickAction(
                        isAnnual, initialSelection, context, activity, isTablet, onPlanSelected,
                        isPurchasing, isSupportVisible, this.headline, source, onDismiss,
                        pendingState, onRestore, subscription, 0
                    )
                    composer2.updateRememberedValue(proceedAction)
                }
                // isAnnual is passed to the button directly as well as captured in its action.
                PaywallButtons.PrimaryButton(
                    proceed,
                    proceedAction as Function0<Unit>,
                    androidx.compose.foundation.layout.a_2.r(modifier, horizontal, 10f, horizontal, 16f),
                    null,
                    0.0f,
                    null,
                    isAnnual,
                    composer2,
                    384,
                    56
                )
                // Ends the bottom column node before its replace group, the reverse of the order
                // they were opened in.
                composer2.endNode()
                composer2.endReplaceGroup()
            } else {
                // Without a subscription, manage mode shows a purchase bar, and isCompact picks 3
                // rows instead of 5. Outside manage mode an empty group keeps the slot structure
                // the same shape.
                if (isManageMode) {
                    composer2.startReplaceGroup(1316441394)
                    val rows = if (isCompact) 3 else 5
                    val purchaseChanged = composer2.changed(isAnnual) or
                        composer2.changed(isPurchasing) or
                        composer2.changed(initialSelection) or
                        composer2.changedInstance(context) or
                        composer2.changedInstance(activity) or
                        composer2.changed(isTablet) or
                        composer2.changed(this.headline) or
                        composer2.changed(source) or
                        composer2.changed(onPlanSelected) or
                        composer2.changedInstance(onDismiss) or
                        composer2.changedInstance(onRestore)
                    var purchaseAction = composer2.rememberedValue()
                    if (purchaseChanged || purchaseAction === empty) {
                        purchaseAction = PurchaseClickAction(
                            isAnnual, initialSelection, context, activity, isTablet, onPlanSelected,
                            isPurchasing, isSupportVisible, this.headline, source, onDismiss,
                            pendingState, onRestore, subscription, 1
                        )
                        composer2.updateRememberedValue(purchaseAction)
                    }
                    PaywallButtons.PurchaseBar(
                        rows,
                        0,
                        purchaseAction as Function0<Unit>,
                        composer2,
                        titleText,
                        updateText,
                        isAnnual
                    )
                } else {
                    composer2.startReplaceGroup(1239618062)
                }
                composer2.endReplaceGroup()
            }
            // The last two endNode calls close the main column and then the outer box, the reverse
            // of their opening order.
            composer2.endNode()
            composer2.endNode()
            return
        }
        // Reached only on the skip path. It moves past the stored group, so the earlier output and
        // remembered actions are kept.
        composer2.skipToGroupEnd()
    }
}
