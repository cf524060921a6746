/*
 * Zero-argument callback whose variant picks one of four voice-bar actions that share one set of
 * generic fields, each field holding a different type per variant. Variant 0 installs a variant 2
 * copy of itself as the view model's send-recording hook, and variant 2 forwards every field to
 * VoiceBarComposables.transcribeRecording. Variant 1 resends a kept recording unless an upload is
 * running, and switches to text input when the resend returns false. Variant 3 writes result text
 * through a supplied writer or the editor, logs analytics, reports the tracked generation's
 * success or failure, and then runs the done callback or switches to text input.
 */
package app.voice;

import android.content.Context;

import java.util.Map;

import com.syrono.ai.keyboard.R;
import app.analytics.AnalyticsHelpers;
import app.analytics2.AnalyticsFacade;
import app.lanvilia.ReplyController;
import app.currency.KeyInputController;
import app.grammar.RequestedText;
import app.network.ApiRepository;
import app.keyboard.switcher.StateCallback;
import editor.KeyboardTextEditor;
import overlay.InputMode;
import overlay.PanelHost;
import tracking.TrackedGeneration;

public final class VoiceActionLambda implements kotlin.jvm.functions.Function0 {
    public final /* synthetic */ int variant;
    /**
     * A VoiceRecordingViewModel in variants 0 to 2, a ReplyController in variant 3.
     */
    public final /* synthetic */ Object owner;
    /**
     * In variant 3 holds the text to write; variant 1 sets it to false before resending.
     */
    public final /* synthetic */ androidx.compose.runtime.MutableState state;
    /**
     * A Context in variants 0 to 2, a PanelHost in variant 3.
     */
    public final /* synthetic */ Object contextOrHost;
    /**
     * A MutableIntState in variants 0 to 2; in variant 3 a nullable Function1 that writes the text
     * when nothing is selected.
     */
    public final /* synthetic */ Object statusOrFallback;
    public final /* synthetic */ androidx.compose.runtime.MutableState requestState;
    /**
     * A wb.a_2 in variants 0 to 2; in variant 3 a nullable Function0 run after the write.
     */
    public final /* synthetic */ Object onDone;
    /**
     * A second Context in variants 0 to 2; in variant 3 a nullable Function1 that writes over a
     * selection.
     */
    public final /* synthetic */ Object contextOrWriter;
    /**
     * In variant 3 yields the KeyboardTextEditor used for the active app and the default writes.
     */
    public final /* synthetic */ Jb.h_2 editorLazy;
    public final /* synthetic */ androidx.compose.runtime.MutableState languageState;
    /**
     * In variant 1 yields the KeyInputController; in variant 3 the ApiRepository used for
     * tracking.
     */
    public final /* synthetic */ Jb.h_2 serviceLazy;
    public final /* synthetic */ androidx.compose.runtime.MutableState generationState;
    /**
     * A MutableState in variants 0 to 2; in variant 3 a lazy yielding the KeyInputController
     * switched to text mode.
     */
    public final /* synthetic */ Object modeSource;

    /**
     * Builds the resend action (variant 1). Parameter order differs from field order, so check
     * each assignment before reordering anything.
     */
    public /* synthetic */ VoiceActionLambda(Jb.h_2 lazy, Jb.h_2 lazy2, Context context, Context context2, VoiceRecordingViewModel voiceRecordingViewModel, androidx.compose.runtime.MutableIntState statusState, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4, androidx.compose.runtime.MutableState mutableState5, wb.a_2 onDoneCallback) {
        this.variant = 1;
        this.owner = voiceRecordingViewModel;
        this.state = mutableState;
        this.contextOrHost = context;
        this.statusOrFallback = statusState;
        this.requestState = mutableState2;
        this.onDone = onDoneCallback;
        this.contextOrWriter = context2;
        this.editorLazy = lazy;
        this.languageState = mutableState3;
        this.serviceLazy = lazy2;
        this.generationState = mutableState4;
        this.modeSource = mutableState5;
    }

    /**
     * Builds variant 0 or 2 from the variant argument; variant 0 calls this constructor with its
     * own fields and 2 to make the hook.
     */
    public /* synthetic */ VoiceActionLambda(VoiceRecordingViewModel voiceRecordingViewModel, Context context, Jb.h_2 lazy, androidx.compose.runtime.MutableIntState statusState, wb.a_2 onDoneCallback, Jb.h_2 lazy2, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, Context context2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4, androidx.compose.runtime.MutableState mutableState5, int variant) {
        this.variant = variant;
        this.owner = voiceRecordingViewModel;
        this.contextOrHost = context;
        this.editorLazy = lazy;
        this.statusOrFallback = statusState;
        this.onDone = onDoneCallback;
        this.serviceLazy = lazy2;
        this.state = mutableState;
        this.requestState = mutableState2;
        this.contextOrWriter = context2;
        this.languageState = mutableState3;
        this.generationState = mutableState4;
        this.modeSource = mutableState5;
    }

    /**
     * Builds the write-back action (variant 3): lazy is the editor, lazy2 the API repository,
     * lazy3 the input controller.
     */
    public /* synthetic */ VoiceActionLambda(androidx.compose.runtime.MutableState mutableState, ReplyController replyController, PanelHost panelHost, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, kotlin.jvm.functions.Function0 function0, Jb.h_2 lazy, Jb.h_2 lazy2, Jb.h_2 lazy3) {
        this.variant = 3;
        this.state = mutableState;
        this.owner = replyController;
        this.contextOrHost = panelHost;
        this.requestState = mutableState2;
        this.languageState = mutableState3;
        this.generationState = mutableState4;
        this.contextOrWriter = function1;
        this.statusOrFallback = function12;
        this.onDone = function0;
        this.editorLazy = lazy;
        this.serviceLazy = lazy2;
        this.modeSource = lazy3;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            // The registered hook is a variant 2 copy of the same captured fields, so running it
            // later calls transcribeRecording with this state.
            case 0:
                ((VoiceRecordingViewModel) this.owner).setSendRecordingHook(new VoiceActionLambda((VoiceRecordingViewModel) this.owner, (Context) this.contextOrHost, this.editorLazy, (androidx.compose.runtime.MutableIntState) this.statusOrFallback, (wb.a_2) this.onDone, this.serviceLazy, this.state, this.requestState, (Context) this.contextOrWriter, this.languageState, this.generationState, (androidx.compose.runtime.MutableState) this.modeSource, 2));
                return unit;
            case 1:
                final VoiceRecordingViewModel voiceRecordingViewModel = (VoiceRecordingViewModel) this.owner;
                // During an upload the tap returns at once, so no second send starts on top of the
                // first.
                if (voiceRecordingViewModel.isUploading()) {
                    return unit;
                }
                // Clears the flag and shows the retrying message through the status holder before
                // the resend starts.
                this.state.setValue(Boolean.FALSE);
                ((j0.b0) ((androidx.compose.runtime.MutableIntState) this.statusOrFallback)).k(R.string.voice_retrying);
                // resendKeptRecording receives a result handler, an error callback and a variant 0
                // VoiceInputLambda; a true result ends this action, and false falls through to
                // switching the input mode to text.
                if (voiceRecordingViewModel.resendKeptRecording((Context) this.contextOrHost, new ResultHandler(voiceRecordingViewModel, this.editorLazy, this.requestState, this.languageState, (Context) this.contextOrHost, (Context) this.contextOrWriter, (wb.a_2) this.onDone, this.generationState, this.serviceLazy, 0), new ErrorCallback((androidx.compose.runtime.MutableState) this.modeSource, this.state, this.editorLazy, (wb.a_2) this.onDone, this.serviceLazy, 0), new VoiceInputLambda(voiceRecordingViewModel, this.serviceLazy, 0))) {
                    return unit;
                }
                ((KeyInputController) this.serviceLazy.getValue()).getModeController().switchTo(InputMode.TEXT);
                return unit;
            case 2:
                // All captured fields pass through unchanged, so argument order here must match
                // transcribeRecording.
                VoiceBarComposables.transcribeRecording(this.editorLazy, this.serviceLazy, (Context) this.contextOrHost, (Context) this.contextOrWriter, (VoiceRecordingViewModel) this.owner, (androidx.compose.runtime.MutableIntState) this.statusOrFallback, this.state, this.requestState, this.languageState, this.generationState, (androidx.compose.runtime.MutableState) this.modeSource, (wb.a_2) this.onDone);
                return unit;
            default:
                // Writes the non-blank text back into the editor and reports the outcome.
                if (fc.r_2.L0((CharSequence) this.state.getValue())) {
                    return unit;
                }
                ((ReplyController) this.owner).clearKeptOnHide();
                // Analytics depend on the host: notes panels log one event with no parameters, the
                // keyboard host logs active app, selection flag and language, and any other host
                // logs nothing.
                PanelHost panelHost = (PanelHost) this.contextOrHost;
                if (panelHost.isNotes()) {
                    AnalyticsFacade.INSTANCE.getClass();
                    AnalyticsFacade.trackEvent("clicked_replace_text_on_translate_from_notes", null);
                } else if (panelHost == PanelHost.KEYBOARD) {
                    AnalyticsFacade analyticsFacade = AnalyticsFacade.INSTANCE;
                    String activeApp = ((KeyboardTextEditor) this.editorLazy.getValue()).getActiveApp();
                    // A null active app is logged as unknown, so the parameter always has a value.
                    if (activeApp == null) {
                        activeApp = "unknown";
                    }
                    Jb.k[] pairArr = new Jb.k[3];
                    pairArr[0] = new Jb.k("active_app", activeApp);
                    pairArr[1] = new Jb.k("is_selected", String.valueOf(((RequestedText) this.requestState.getValue()).isSelected()));
                    pairArr[2] = new Jb.k("selected_language", this.languageState.getValue());
                    Map params = Kb.C_2.Z(pairArr);
                    analyticsFacade.getClass();
                    AnalyticsFacade.trackEvent("clicked_replace_text_on_translate", params);
                }
                // The generation is read and then cleared before writing, so a later run of this
                // action reads null instead of reporting it again.
                androidx.compose.runtime.MutableState mutableState = this.generationState;
                TrackedGeneration trackedGeneration = (TrackedGeneration) mutableState.getValue();
                mutableState.setValue(null);
                // With a selection, uses contextOrWriter when present, otherwise replaceSelection
                // on the stored selection; without one, uses statusOrFallback when present,
                // otherwise replaceText. For example, nothing selected and no fallback function
                // gives replaceText(text). Each path yields whether the write took place.
                boolean written = ((RequestedText) this.requestState.getValue()).isSelected() ? ((kotlin.jvm.functions.Function1) this.contextOrWriter) != null ? ((Boolean) ((kotlin.jvm.functions.Function1) this.contextOrWriter).invoke(this.state.getValue())).booleanValue() : ((KeyboardTextEditor) this.editorLazy.getValue()).replaceSelection(((RequestedText) this.requestState.getValue()).getSelection(), (String) this.state.getValue(), new StateCallback(6, this.state)) : ((kotlin.jvm.functions.Function1) this.statusOrFallback) != null ? ((Boolean) ((kotlin.jvm.functions.Function1) this.statusOrFallback).invoke(this.state.getValue())).booleanValue() : ((KeyboardTextEditor) this.editorLazy.getValue()).replaceText((String) this.state.getValue());
                // Either outcome is reported against the generation read above; a failure carries
                // the reason write_failed.
                if (written) {
                    AnalyticsHelpers.trackSuccess((ApiRepository) this.serviceLazy.getValue(), trackedGeneration);
                } else {
                    AnalyticsHelpers.trackFailure((ApiRepository) this.serviceLazy.getValue(), trackedGeneration, "write_failed");
                }
                // A done callback replaces the default ending; the input switches to text mode
                // only when it is null.
                kotlin.jvm.functions.Function0 done = (kotlin.jvm.functions.Function0) this.onDone;
                if (done != null) {
                    done.invoke();
                    return unit;
                }
                ((KeyInputController) ((Jb.h_2) this.modeSource).getValue()).getModeController().switchTo(InputMode.TEXT);
                return unit;
        }
    }
}
