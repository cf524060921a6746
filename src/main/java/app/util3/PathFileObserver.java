/*
 * Uses the same event mask and forwarding as FileChangeObserver, but the target is given as a path
 * string. Each event's mask and relative path go to the SurveyComposables callback on
 * FileObserver's own thread.
 */
package app.util3;

import android.os.FileObserver;

import survey.SurveyComposables;

import Wb.e_2;

public final class PathFileObserver extends FileObserver {
    final e_2 onEvent;

    public PathFileObserver(SurveyComposables callback, String pathName) {
        super(pathName,
                FileObserver.CLOSE_WRITE |
                        FileObserver.MOVED_FROM |
                        FileObserver.MOVED_TO |
                        FileObserver.DELETE);
        onEvent = callback;
    }

    @Override
    public final void onEvent(int event, String path) {
        onEvent.invoke(event, path);
    }
}
