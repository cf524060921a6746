/*
 * Runnable that passes its file to VoiceLifecycleKt.discardExpiredClipFile when run, so the
 * discard can be queued on an executor or handler.
 */
package app.voice;

import java.io.File;

public final class FileDeleteTask implements Runnable {
    public final int mode;
    public final File file;

    public FileDeleteTask(File file, int mode) {
        this.mode = mode;
        this.file = file;
    }

    @Override
    public final void run() {
        // All three branches make the same call, so the mode chosen at construction does not
        // change what happens.
        switch (this.mode) {
            case 0:
                VoiceLifecycleKt companion = VoiceRecordingViewModel.Companion;
                File file = this.file;
                companion.getClass();
                VoiceLifecycleKt.discardExpiredClipFile(file);
                return;
            case 1:
                companion = VoiceRecordingViewModel.Companion;
                file = this.file;
                companion.getClass();
                VoiceLifecycleKt.discardExpiredClipFile(file);
                return;
            default:
                companion = VoiceRecordingViewModel.Companion;
                file = this.file;
                companion.getClass();
                VoiceLifecycleKt.discardExpiredClipFile(file);
        }
    }
}
