/*
 * Holds the suspended state of SubscriptionBillingManager.handleVerifiedPurchase in one boolean
 * and four object slots. On resume it stores the result, sets the sign bit of label and calls
 * handleVerifiedPurchase again with nulls, false and this frame.
 */
package app.subscription;

public final class SecondStageContinuation extends Pb.c_2 {
    boolean Z$0;
    Object result;
    final SubscriptionBillingManager this$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;

    public SecondStageContinuation(SubscriptionBillingManager subscriptionBillingManager, Pb.c_2 continuation) {
        super(continuation);
        this.this$0 = subscriptionBillingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleVerifiedPurchase(null, null, null, false, this);
    }
}
