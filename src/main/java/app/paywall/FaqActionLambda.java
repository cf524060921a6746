/*
 * Click handler that opens the payment support flow through PaymentSupportUi.openPaymentSupport.
 * It passes the captured context, title, subtitle, license type and prefs delegate. The
 * $r8$classId given at construction picks only the source tag: 0 sends faq_payment_error_card, and
 * any other value sends faq_bottom_button.
 */
package app.paywall;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.prefs.PrefsDelegate;
import app.signin.LicenseType;

public final class FaqActionLambda implements Function0 {

  public final Context context;
  public final LicenseType style;
  public final String title;
  public final PrefsDelegate onClick;
  public final String subtitle;
  public final int $r8$classId;

  public FaqActionLambda(
      Context context,
      String title,
      String subtitle,
      LicenseType style,
      PrefsDelegate onClick,
      int i) {
    super();
    this.$r8$classId = i;
    this.context = context;
    this.title = title;
    this.subtitle = subtitle;
    this.style = style;
    this.onClick = onClick;
  }

  @Override
  public final Object invoke() {
    // Both branches make the same call; only the final string argument differs.
    switch (this.$r8$classId) {
      case 0:
        LicenseType licenseType = style;
        PaymentSupportUi.openPaymentSupport(context, title, subtitle, licenseType, onClick, "faq_payment_error_card");
        return Unit.INSTANCE;
      default:
        LicenseType licenseType2 = style;
        PaymentSupportUi.openPaymentSupport(context, title, subtitle, licenseType2, onClick, "faq_bottom_button");
        return Unit.INSTANCE;
    }
  }
}
