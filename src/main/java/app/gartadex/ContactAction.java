/*
 * Opens a link for a ContactInfo when invoked as a no-argument callback. It hands the URI string
 * and the stored Context to MathUtils.openLink and returns Unit.
 */
package app.gartadex;

import android.content.Context;
import Jb.Unit;
import Wb.Function0;
import chat.ContactInfo;
import network.MathUtils;

public final class ContactAction implements Function0 {
  public final int kind;
  public final Context context;
  public final ContactInfo target;

  public ContactAction(Context context, ContactInfo contact, int kind) {
    this.kind = kind;
    this.context = context;
    this.target = contact;
  }

  @Override
  public final Object invoke() {
    // Kind 0 prefixes the contact's email with "mailto:", and every other kind uses the string
    // form of getLink().
    switch (this.kind) {
      case 0:
        MathUtils.openLink(this.context, "mailto:" + this.target.getEmail());
        return Unit.INSTANCE;
      default:
        MathUtils.openLink(this.context, this.target.getLink().toString());
        return Unit.INSTANCE;
    }
  }
}
