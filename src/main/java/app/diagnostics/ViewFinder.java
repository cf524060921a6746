/*
 * Returns one view of the crash dialog activity, chosen by an index fixed at construction, so a
 * single class can serve as the lookup for each of the dialog's five views.
 */
package app.diagnostics;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.syrono.ai.keyboard.lib.crashutility.CrashDialogActivity;

import app.backup.ViewIds;

/** Looks up one of the crash dialog's views, selected by {@code viewIndex}. */
public final class ViewFinder implements Wb.a_2 {
    public final int viewIndex;
    public final CrashDialogActivity activity;

    public ViewFinder(CrashDialogActivity crashDialogActivity, int i) {
        this.viewIndex = i;
        this.activity = crashDialogActivity;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.activity;
        // Indices 0 and 1 give the stack trace and report instructions text views, 2 and 3 the
        // copy and bug report buttons, and any other index the close button; findViewById returns
        // null until a layout containing that view has been set as content.
        switch (this.viewIndex) {
            case 0:
                int i = CrashDialogActivity.$stable;
                return (TextView) activity.findViewById(ViewIds.stacktrace);
            case 1:
                int i2 = CrashDialogActivity.$stable;
                return (TextView) activity.findViewById(ViewIds.report_instructions);
            case 2:
                int i3 = CrashDialogActivity.$stable;
                return (Button) activity.findViewById(ViewIds.copy_to_clipboard);
            case 3:
                int i4 = CrashDialogActivity.$stable;
                return (Button) activity.findViewById(ViewIds.open_bug_report_form);
            default:
                int i5 = CrashDialogActivity.$stable;
                return (Button) activity.findViewById(ViewIds.close);
        }
    }
}
