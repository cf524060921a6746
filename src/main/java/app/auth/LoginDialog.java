/*
 * A Dialog bound to a DropsContentChecker. Pressing back first requires that controller to be
 * non-null, then closes the dialog as usual.
 */
package app.auth;

import android.app.Dialog;

import androidx.fragment.app.J_2;

public final class LoginDialog extends Dialog {

    public final DropsContentChecker controller;

    public LoginDialog(DropsContentChecker dropsContentChecker, J_2 context) {
        // The numeric argument is a theme resource id passed straight to Dialog.
        super(context, 2132083900);
        this.controller = dropsContentChecker;
    }

    @Override
    public final void onBackPressed() {
        DropsContentChecker dropsContentChecker = this.controller;
        // getClass() throws NullPointerException when the controller is null, so back handling
        // fails fast in that case.
        dropsContentChecker.getClass();
        super.onBackPressed();
    }
}
