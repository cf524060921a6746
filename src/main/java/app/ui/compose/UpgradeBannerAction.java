/*
 * Click handler for a banner with three outcomes. lowUsage is tested first, contactSupport second,
 * and upgrade is the fallback. Kind 0, made by the Lazy constructor, does the full work and ends
 * by hiding the banner and calling onDismiss: for lowUsage it records a milestone and writes false
 * to the low-usage store pref; for contact it logs analytics, tries an email chooser and writes
 * the contact pref; for upgrade it logs analytics, opens plan selection and writes the upgrade
 * pref. Kind 1 only calls onDismiss or writes the contact or upgrade pref, then hides the banner
 * and runs prefs.
 */
package app.ui.compose;

import android.content.Intent;
import android.net.Uri;
import app.analytics2.AnalyticsFacade;
import app.backup.ImeServiceHolder;
import app.backup.ImeUtils;
import app.nextsentence.NextSentenceSuggester;
import com.syrono.ai.keyboard.FlorisImeService;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UpgradeBannerAction implements Function0 {
    public final int kind;
    public final boolean lowUsage;
    public final Function0 onDismiss;
    public final boolean contactSupport;
    /**
     * Holds a Function0 for kind 1, run last. For kind 0 it holds a Lazy whose value is cast to
     * NextSentenceSuggester, and it is read only in the lowUsage branch.
     */
    public final Object prefs;
    public final wb.a_2 prefsDelegate;
    /**
     * Set to false at the end of every path, whatever the kind or outcome.
     */
    public final j0.W_2 visible;

    public UpgradeBannerAction(boolean z, Function0 onDismiss, boolean z2, Function0 prefs, wb.a_2 prefsDelegate, j0.W_2 visible) {
        this.kind = 1;
        this.lowUsage = z;
        this.onDismiss = onDismiss;
        this.contactSupport = z2;
        this.prefs = prefs;
        this.prefsDelegate = prefsDelegate;
        this.visible = visible;
    }

    public UpgradeBannerAction(boolean z, boolean z2, Function0 onDismiss, Lazy prefs, wb.a_2 prefsDelegate, j0.W_2 visible) {
        this.kind = 0;
        this.lowUsage = z;
        this.contactSupport = z2;
        this.onDismiss = onDismiss;
        this.prefs = prefs;
        this.prefsDelegate = prefsDelegate;
        this.visible = visible;
    }

    @Override
    public final Object invoke() {
        boolean z;
        // Kind 1 path. Here lowUsage writes no pref and only calls onDismiss, so in that case both
        // onDismiss and prefs run.
        if (this.kind != 0) {
            if (this.lowUsage) {
                this.onDismiss.invoke();
            } else if (this.contactSupport) {
                // Each pref write casts the xb.p_2 to xb.i_2 and calls j with the new Boolean and
                // true. Every branch below follows the same shape.
                xb.p_2 contactPref = PrefsScreen.getPrefs(this.prefsDelegate).getBanner().getContactPref();
                ((xb.i_2) contactPref).j(Boolean.TRUE, true);
            } else {
                xb.p_2 upgradePref = PrefsScreen.getPrefs(this.prefsDelegate).getBanner().getUpgradePref();
                ((xb.i_2) upgradePref).j(Boolean.TRUE, true);
            }
            // Unlike kind 0, this path ends by running prefs rather than onDismiss.
            this.visible.setValue(Boolean.FALSE);
            ((Function0) this.prefs).invoke();
            return Unit.INSTANCE;
        }
        if (this.lowUsage) {
            ((NextSentenceSuggester) ((Lazy) this.prefs).getValue()).trackMilestone("next_sentence_low_usage_feature_disabled");
            xb.p_2 lowUsagePref = PrefsScreen.getPrefs(this.prefsDelegate).getStore().getLowUsage();
            ((xb.i_2) lowUsagePref).j(Boolean.FALSE, true);
        } else if (this.contactSupport) {
            AnalyticsFacade.trackEvent("next_sentence_banner_contact_clicked", null);
            // The held reference may return null. In that case z stays false and no email is
            // attempted, but the contact pref is still written below.
            FlorisImeService service = (FlorisImeService) ImeServiceHolder.getServiceReference().get();
            if (service != null) {
                z = false;
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", "Request Unlimited Sentence Suggestion");
                    intent.putExtra("android.intent.extra.TEXT", "Hi,\n\nI've reached my limit for next sentence suggestions. Can you please help me?\n\nThanks!");
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Android requires it when an
                    // activity is started from a non-activity context such as this service, and
                    // the chooser intent gets it too.
                    intent.setFlags(268435456);
                    Intent createChooser = Intent.createChooser(intent, "Send Email");
                    createChooser.setFlags(268435456);
                    // requestHideSelf(0) asks the input method to hide its window before
                    // startActivity is called.
                    service.requestHideSelf(0);
                    service.startActivity(createChooser);
                    // z becomes true only when startActivity returns without throwing. Any
                    // Exception from building or launching the intent is logged and leaves z
                    // false.
                    z = true;
                } catch (Exception e) {
                    Kc.e_2.a.f(e, "Failed to launch email intent from keyboard");
                }
            } else {
                z = false;
            }
            // The result is only logged. The contact pref write below runs whether or not the
            // chooser opened.
            Kc.e_2.a.b("TOKEN_LIMIT: 📧 Email sent result: " + z);
            xb.p_2 contactPref = PrefsScreen.getPrefs(this.prefsDelegate).getBanner().getContactPref();
            ((xb.i_2) contactPref).j(Boolean.TRUE, true);
        } else {
            AnalyticsFacade.trackEvent("next_sentence_banner_upgrade_clicked", null);
            // Plan selection opens before the upgrade pref is written and before the banner is
            // hidden.
            ImeUtils.openPlanSelection();
            xb.p_2 upgradePref = PrefsScreen.getPrefs(this.prefsDelegate).getBanner().getUpgradePref();
            ((xb.i_2) upgradePref).j(Boolean.TRUE, true);
        }
        // All three kind 0 branches reach this point. The banner is hidden first, and onDismiss
        // runs last.
        this.visible.setValue(Boolean.FALSE);
        this.onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
