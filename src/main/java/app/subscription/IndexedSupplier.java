/*
 * Kind 0 returns SubscriptionBillingManager.billingReadyFlow for owner, and any other kind returns
 * purchaseLoadingFlow. The static call runs every time invoke is called.
 */
package app.subscription;

public final class IndexedSupplier implements Wb.a_2 {
    public final int kind;
    public final SubscriptionBillingManager owner;

    public IndexedSupplier(SubscriptionBillingManager subscriptionBillingManager, int i) {
        this.kind = i;
        this.owner = subscriptionBillingManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SubscriptionBillingManager.billingReadyFlow(this.owner);
            default:
                return SubscriptionBillingManager.purchaseLoadingFlow(this.owner);
        }
    }
}
