/*
 * Zero-argument action that forwards a fixed argument, chosen by kind, to its stored one-argument
 * callback and returns Unit. Most kinds pass a route or event string such as "dismiss",
 * "selectPlan" or "aiSettings/customTones". Kind 8 passes WritingMode.VOICE. Kinds 3, 4 and 17
 * pass false, while 2 and every value not listed (18 and up, or negative) pass true. Only kind 3
 * touches shared state: before the callback runs, it resets the singleton voice recording view
 * model and closes that model's active session.
 */
package app.ui.compose;

import app.voice.VoiceRecordingViewModel;
import app.voice.VoiceRecordingViewModelCompanion;
import app.voice.VoiceSession;
import app.rennebex.WritingMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissCallback implements Function0 {
    public final int kind;
    public final Function1 callback;

    public DismissCallback(int i, Function1 callback) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Function1 callback = this.callback;
        switch (this.kind) {
            case 0:
                callback.invoke("dismiss");
                return Unit.INSTANCE;
            case 1:
                callback.invoke("cancel");
                return Unit.INSTANCE;
            case 2:
                callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                // The view model comes from a companion-held singleton, so the reset is visible to
                // every holder of that instance, not only to this callback's caller.
                VoiceRecordingViewModel viewModel = VoiceRecordingViewModelCompanion.getInstance();
                viewModel.resetState();
                // The session is read after resetState and may be null. In that case nothing is
                // closed, but the callback below still fires.
                VoiceSession session = viewModel.getActiveSession();
                if (session != null) {
                    session.close();
                }
                // The callback fires only after the reset and any close have finished. A listener
                // reacting to false therefore sees the view model already reset.
                callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                callback.invoke("login/accessibility_overlay");
                return Unit.INSTANCE;
            case 6:
                callback.invoke("selectPlan");
                return Unit.INSTANCE;
            case 7:
                callback.invoke("deviceLimit");
                return Unit.INSTANCE;
            case 8:
                callback.invoke(WritingMode.VOICE);
                return Unit.INSTANCE;
            case 9:
                callback.invoke("aiSettings/customGrammar");
                return Unit.INSTANCE;
            case 10:
                callback.invoke("aiSettings/customTones");
                return Unit.INSTANCE;
            case 11:
                callback.invoke("aiSettings/aiWritingAssistance");
                return Unit.INSTANCE;
            case 12:
                callback.invoke("re_subscribe_subscription");
                return Unit.INSTANCE;
            case 13:
                callback.invoke("manage_subscription_no_info");
                return Unit.INSTANCE;
            case 14:
                callback.invoke("check_details_grace");
                return Unit.INSTANCE;
            case 15:
                callback.invoke("manage_subscription");
                return Unit.INSTANCE;
            case 16:
                callback.invoke("cancel_subscription");
                return Unit.INSTANCE;
            case 17:
                callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            // The default covers kind 18 and above as well as negative kinds, and gives the same
            // result as kind 2.
            default:
                callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
