/*
 * Holds the suspended state of SubscriptionBillingManager.acknowledgePurchase. On resume it stores
 * the result, sets the sign bit of label and calls acknowledgePurchase again with a null first
 * argument and this frame.
 */
package app.subscription;

public final class FirstStageContinuation extends Pb.c_2 {
    Object result;
    final SubscriptionBillingManager this$0;
    Object L$0;
    Object L$1;
    int label;

    public FirstStageContinuation(SubscriptionBillingManager subscriptionBillingManager, Pb.c_2 continuation) {
        super(continuation);
        this.this$0 = subscriptionBillingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SubscriptionBillingManager.acknowledgePurchase(this.this$0, null, this);
    }
}
