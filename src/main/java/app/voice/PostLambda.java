/*
 * Zero-argument callback holding a view model, a request id and an action, with one of two
 * behaviours picked by the constructor used. Variant 0 hands all three to
 * VoiceRecordingViewModel.runIfUploadNotTakenByUi at once. Variant 1 does not run anything inline:
 * it posts an InstallReferrerTask to the view model's shared handler, so the work runs later on
 * that handler's thread.
 */
package app.voice;

import app.referrer.InstallReferrerTask;

public final class PostLambda implements kotlin.jvm.functions.Function0 {
    /**
     * Only 0 or 1: the action-first constructor sets 1, the view-model-first constructor sets 0.
     */
    public final /* synthetic */ int variant;
    public final /* synthetic */ kotlin.jvm.functions.Function0 action;
    public final /* synthetic */ VoiceRecordingViewModel viewModel;
    public final /* synthetic */ int requestId;

    public /* synthetic */ PostLambda(kotlin.jvm.functions.Function0 action, VoiceRecordingViewModel voiceRecordingViewModel, int requestId) {
        this.variant = 1;
        this.action = action;
        this.viewModel = voiceRecordingViewModel;
        this.requestId = requestId;
    }

    public /* synthetic */ PostLambda(VoiceRecordingViewModel voiceRecordingViewModel, int requestId, kotlin.jvm.functions.Function0 action) {
        this.variant = 0;
        this.viewModel = voiceRecordingViewModel;
        this.requestId = requestId;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                VoiceRecordingViewModel.runIfUploadNotTakenByUi(this.action, this.viewModel, this.requestId);
                return unit;
            default:
                kotlin.jvm.functions.Function0 pending = this.action;
                VoiceRecordingViewModel.Companion.getClass();
                // The posted task receives the view model, the request id, the code 4 and the
                // pending action, in that order.
                VoiceRecordingViewModel.getHandler().post(new InstallReferrerTask(this.viewModel, this.requestId, 4, pending));
                return unit;
        }
    }
}
