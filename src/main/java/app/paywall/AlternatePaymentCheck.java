/*
 * Runs as a no-argument callback after an alternate-payment mail attempt. It first reports the
 * attempt with the status "failed". It then clears the stored mail record, but only when that
 * record still matches the recipient and timestamp captured at construction. The record is read
 * from the SharedPreferences behind the lazily resolved OnboardingPrefs, under the keys
 * "alternatePaymentMailedTo" and "alternatePaymentMailedAt".
 */
package app.paywall;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import app.signin.OnboardingPrefs;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlternatePaymentCheck implements Function0 {
    public final String $mailedTo;
    public final long $mailedAt;
    public final String $source;
    public final MutableState $showOfferBottomSheet$delegate;
    public final Lazy prefsHolder$delegate;

    public AlternatePaymentCheck(String str, long j, String source, MutableState w, Lazy h2) {
        this.$mailedTo = str;
        this.$mailedAt = j;
        this.$source = source;
        this.$showOfferBottomSheet$delegate = w;
        this.prefsHolder$delegate = h2;
    }

    @Override
    public final Object invoke() {
        SubscriptionPaywall.sendAlternatePaymentMail(this.$source, this.$showOfferBottomSheet$delegate, "failed");
        SharedPreferences prefs = ((OnboardingPrefs) this.prefsHolder$delegate.getValue()).getPrefs();
        // A missing prefs object and a missing stored value both leave str empty, so either case
        // compares the same as an empty stored recipient.
        String str = "";
        if (prefs != null) {
            String stored = prefs.getString("alternatePaymentMailedTo", "");
            if (stored != null) {
                str = stored;
            }
        }
        String str2 = this.$mailedTo;
        if (str.equals(str2)) {
            // The prefs are fetched again rather than reused, and a null here makes the stored
            // timestamp count as 0L.
            SharedPreferences prefs2 = ((OnboardingPrefs) this.prefsHolder$delegate.getValue()).getPrefs();
            // only clear the record if it still belongs to this mail
            if ((prefs2 != null ? prefs2.getLong("alternatePaymentMailedAt", 0L) : 0L) == this.$mailedAt) {
                ((OnboardingPrefs) this.prefsHolder$delegate.getValue()).saveAlternatePaymentMailed(0L, str2);
            }
        }
        return Unit.INSTANCE;
    }
}
