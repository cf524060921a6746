package app.navigation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.syrono.ai.keyboard.app.MainActivity;

import A8.a_2;

import app.subscription.SubscriptionBillingManager;

import q8.j_2;

import R1.g_2;

import xb.i_2;

/**
 * One class serving three callbacks. target must be a j_2 for apply, a MainActivity for b, and a
 * SubscriptionBillingManager for product details. Any other pairing throws ClassCastException.
 */
public final class PendingRequestCallback implements g_2, ProductDetailsResponseListener, x8.e_2 {
    public final long timeMillis;
    public final Object target;

    public PendingRequestCallback(long timeMillis, j_2 transportContext) {
        this.timeMillis = timeMillis;
        this.target = transportContext;
    }

    /**
     * Upserts next_request_ms for one backend and priority. It updates first and inserts only when
     * no row matched.
     */
    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(this.timeMillis));
        String[] whereArgs = new String[2];
        j_2 transportContext = (j_2) this.target;
        whereArgs[0] = transportContext.a;
        n8.e_2 priority = transportContext.c;
        // The where argument and the inserted priority both come from a_2.a, so later updates
        // match rows inserted here.
        whereArgs[1] = String.valueOf(a_2.a(priority));
        if (database.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", whereArgs) < 1) {
            contentValues.put("backend_name", transportContext.a);
            contentValues.put("priority", Integer.valueOf(a_2.a(priority)));
            database.insert("transport_contexts", null, contentValues);
            return null;
        }
        return null;
    }

    /**
     * Stays true while the pref reads false and under 5000 ms have passed. With timeMillis 10000,
     * 14999 gives true and 15000 gives false.
     */
    @Override
    public boolean b() {
        DisplayCheckCoroutine companion = MainActivity.Companion;
        boolean value = ((Boolean) ((i_2) ((MainActivity) this.target).getPrefs().getPref()).f()).booleanValue();
        boolean timedOut = System.currentTimeMillis() - this.timeMillis >= 5000L;
        return !value && !timedOut;
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        SubscriptionBillingManager.onProductQueryResult((SubscriptionBillingManager) this.target, this.timeMillis, billingResult, queryProductDetailsResult);
    }

    /**
     * Arguments are in the reverse order of the other constructor. Both only store target and
     * timeMillis.
     */
    public PendingRequestCallback(Object target, long timeMillis) {
        this.target = target;
        this.timeMillis = timeMillis;
    }
}
