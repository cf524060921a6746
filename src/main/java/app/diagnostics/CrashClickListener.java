/*
 * Handles a tap on a crash dialog button by dispatching on the action code fixed at construction.
 */
package app.diagnostics;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syrono.ai.keyboard.lib.crashutility.CrashDialogActivity;

import app.backup.StringResources;

/** Handles the crash dialog's buttons, selected by {@code action}. */
public final class CrashClickListener implements View.OnClickListener {
    public final int action;
    public final CrashDialogActivity activity;

    public CrashClickListener(CrashDialogActivity crashDialogActivity, int i) {
        this.action = i;
        this.activity = crashDialogActivity;
    }

    @Override
    public final void onClick(View view) {
        CrashDialogActivity activity = this.activity;
        // Action 0 copies to the clipboard; 1 opens the issue tracker URL from string resources
        // through a VIEW intent, handled by whichever app the system picks; any other value closes
        // the dialog by finishing the activity.
        switch (this.action) {
            case 0:
                CrashDialogActivity.copyToClipboard(activity);
                return;
            case 1:
                int i = CrashDialogActivity.$stable;
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getResources().getString(StringResources.florisboard__issue_tracker_url))));
                return;
            default:
                int i2 = CrashDialogActivity.$stable;
                activity.finish();
                return;
        }
    }
}
