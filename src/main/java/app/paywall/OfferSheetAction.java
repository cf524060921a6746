/*
 * Click handler for two paywall offer actions, with kind fixed by whichever constructor built the
 * object. Kind 0 logs "subscription_benefit_subscribe_clicked" with the benefit name and hands a
 * BenefitSubscribeCoroutine to jc.E_2.A with $scope. Kind 1 sets the offer sheet state to
 * "accepted", logs "offer_bottom_sheet_accepted" and hands an ExitOfferSheetCoroutine2 to the same
 * call. In both cases the activity, plan, pricing, context and state holders go into the coroutine
 * object, and the handler itself only records the click and creates that object.
 */
package app.paywall;

import X.G1_2;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.analytics2.AnalyticsFacade;

import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class OfferSheetAction implements Function0 {
    public final int kind;
    public final G1_2 $activity;
    public final boolean $isAnnualSelected;
    public final Boolean $isTrial;
    public final CoroutineScope $scope;
    public final String $benefit;
    public final String $benefitLabel;
    public final Context $context;
    public final Context $appContext;
    public final boolean $isInternationalDesiPricing;
    public final Wb.f_2 content;
    public final MutableState $showBenefitBottomSheet$delegate;
    public final MutableState showOfferBottomSheet$delegate;
    public final Lazy $benefitPrice;
    public final Lazy $offerPrice;
    /**
     * Holds a SubscriptionBenefit for kind 0 and a MutableState for kind 1. invoke casts it
     * according to kind, so the field's contents and kind must always stay paired.
     */
    public final Object $showOfferAccepted$delegate;
    public final MutableState planState$delegate;
    public final MutableState selectedPlan$delegate;

    /**
     * Builds a kind 0 handler and stores the benefit argument in $showOfferAccepted$delegate. Its
     * parameter order differs from the kind 1 constructor, so arguments line up by position, not
     * by type or name.
     */
    public OfferSheetAction(SubscriptionBenefit benefit, CoroutineScope coroutineScope, G1_2 activity, boolean z, Boolean bool, Context context, Context context2, boolean z2, Wb.f_2 composableFunction3, MutableState mutableState, MutableState mutableState2, String str, String str2, Lazy h, MutableState mutableState3, Lazy h2, MutableState mutableState4) {
        this.kind = 0;
        this.$showOfferAccepted$delegate = benefit;
        this.$scope = coroutineScope;
        this.$activity = activity;
        this.$isAnnualSelected = z;
        this.$isTrial = bool;
        this.$context = context;
        this.$appContext = context2;
        this.$isInternationalDesiPricing = z2;
        this.content = composableFunction3;
        this.showOfferBottomSheet$delegate = mutableState;
        this.planState$delegate = mutableState2;
        this.$benefit = str;
        this.$benefitLabel = str2;
        this.$benefitPrice = h;
        this.selectedPlan$delegate = mutableState3;
        this.$offerPrice = h2;
        this.$showBenefitBottomSheet$delegate = mutableState4;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                AnalyticsFacade analyticsFacade = AnalyticsFacade.INSTANCE;
                String benefitName = ((SubscriptionBenefit) this.$showOfferAccepted$delegate).getName();
                // The map holds a single entry, "benefit" mapped to the benefit's name, which is
                // sent as the event's parameters.
                Map map = Kb.C_2.Y(new Pair("benefit", benefitName));
                analyticsFacade.getClass();
                AnalyticsFacade.trackEvent("subscription_benefit_subscribe_clicked", map);
                // This coroutine receives the offer sheet state, but not
                // $showOfferAccepted$delegate, because in this branch that field holds the
                // benefit.
                BenefitSubscribeCoroutine coroutine = new BenefitSubscribeCoroutine(this.$activity, this.$isAnnualSelected, this.$isTrial, this.$context, this.$appContext, this.$isInternationalDesiPricing, this.content, this.showOfferBottomSheet$delegate, this.planState$delegate, this.$benefit, this.$benefitLabel, this.$benefitPrice, this.selectedPlan$delegate, this.$offerPrice, this.$showBenefitBottomSheet$delegate, null);
                jc.E_2.A(this.$scope, null, null, coroutine, 3);
                return Unit.INSTANCE;
            }
            default: {
                // The sheet state becomes "accepted" before the event is logged and before the
                // coroutine is created, so the state changes ahead of all later steps.
                this.showOfferBottomSheet$delegate.setValue("accepted");
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("offer_bottom_sheet_accepted", null);
                // Unlike kind 0, this branch passes $showOfferAccepted$delegate, cast to
                // MutableState, and leaves out the offer sheet state.
                ExitOfferSheetCoroutine2 coroutine = new ExitOfferSheetCoroutine2(this.$activity, this.$isAnnualSelected, this.$isTrial, this.$context, this.$appContext, this.$isInternationalDesiPricing, this.content, this.planState$delegate, this.selectedPlan$delegate, this.$benefit, this.$benefitLabel, this.$benefitPrice, this.$showBenefitBottomSheet$delegate, this.$offerPrice, (MutableState) this.$showOfferAccepted$delegate, null);
                jc.E_2.A(this.$scope, null, null, coroutine, 3);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds a kind 1 handler. Here the second argument is the offer sheet state, and the last
     * argument is stored in $showOfferAccepted$delegate.
     */
    public OfferSheetAction(CoroutineScope coroutineScope, MutableState mutableState, G1_2 activity, boolean z, Boolean bool, Context context, Context context2, boolean z2, Wb.f_2 composableFunction3, MutableState mutableState2, MutableState mutableState3, String str, String str2, Lazy h, MutableState mutableState4, Lazy h2, MutableState mutableState5) {
        this.kind = 1;
        this.$scope = coroutineScope;
        this.showOfferBottomSheet$delegate = mutableState;
        this.$activity = activity;
        this.$isAnnualSelected = z;
        this.$isTrial = bool;
        this.$context = context;
        this.$appContext = context2;
        this.$isInternationalDesiPricing = z2;
        this.content = composableFunction3;
        this.planState$delegate = mutableState2;
        this.selectedPlan$delegate = mutableState3;
        this.$benefit = str;
        this.$benefitLabel = str2;
        this.$benefitPrice = h;
        this.$showBenefitBottomSheet$delegate = mutableState4;
        this.$offerPrice = h2;
        this.$showOfferAccepted$delegate = mutableState5;
    }
}
