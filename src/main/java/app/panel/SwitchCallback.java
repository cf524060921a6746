/*
 * One callback class whose behaviour kind selects. Kind 0 reports the TrackedGeneration in first
 * as a failed request with reason "dismissed", through the ServerClient obtained from second. Kind
 * 1 runs the callback in second only while the PanelState in first is not busy. Any other kind
 * runs first as a callback if it is non-null, and otherwise switches the HostContext from second
 * to text input mode. first and second are untyped, so each kind relies on its caller passing the
 * matching types.
 */
package app.panel;

import kotlin.Unit;
import Jb.h_2;

import app.analytics.AnalyticsHelpers;
import app.currency.HostContext;
import app.network.ServerClient;

import com.syrono.ai.keyboard.ime.ImeUiMode;
import overlay.PanelState;

import tracking.TrackedGeneration;

public final class SwitchCallback implements Wb.a_2 {

    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchCallback(int i, Object obj, Object obj2) {
        this.kind = i;

        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        B_2 unit = B_2.a;
        Object argument2 = this.second;
        Object argument1 = this.first;
        switch (this.kind) {
            case 0:
                // Same reporting as DismissCallback. The ServerClient is fetched only at
                // invocation.
                h_2 lazy = (h_2) argument2;
                {
                    ServerClient syroNoServer = (ServerClient) lazy.getValue();
                    AnalyticsHelpers.trackRequestFailure(syroNoServer, (TrackedGeneration) argument1, "dismissed");
                    return unit;
                }
            case 1:
                { if (!((PanelState) argument1).isBusy()) { ((Wb.a_2) argument2).invoke(); }
                    return unit; }
            default:
                // Casting null succeeds, so a null first reaches the text-mode fallback instead of
                // failing.
                Wb.a_2 function0 = (Wb.a_2) argument1;
                { if (function0 != null) { function0.invoke(); }
                    else { HostContext hostContext = (HostContext) ((h_2) argument2).getValue();
                        hostContext.getInputController().setInputMode(ImeUiMode.TEXT); }
                    return unit; }
        }
    }
}
