/*
 * Watches one File for completed writes, moves in or out and deletions, and forwards each event's
 * mask and path to a SurveyComposables callback.
 */
package app.util3;

import android.os.FileObserver;

import survey.SurveyComposables;

import Wb.e_2;

import java.io.File;

public final class FileChangeObserver extends FileObserver {
    final e_2 onEvent;

    public FileChangeObserver(File file, SurveyComposables callback) {
        super(file,
                FileObserver.CLOSE_WRITE
                        | FileObserver.MOVED_FROM
                        | FileObserver.MOVED_TO
                        | FileObserver.DELETE);
        onEvent = callback;
    }

    @Override
    public final void onEvent(int event, String path) {
        // Runs on FileObserver's own background thread, not the main thread, and only after
        // startWatching() has been called. The path is relative to the watched file and may be
        // null.
        onEvent.invoke(event, path);
    }
}
