/*
 * Callback that performs the editor action of the current text field; it reads the
 * EditorInfoWrapper from Compose state on each call, so it always acts on the latest editor.
 */
package com.syrono.ai.keyboard;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.view.inputmethod.InputConnection;

import androidx.compose.runtime.State;

import editor.EditorInfoWrapper;
import editor.ImeAction;

public final class EditorActionLambda implements Function0 {
    public EditorActionLambda(FlorisImeService service, State editorState) {
        this.service = service;
        this.editorState = editorState;
    }

    @Override
    public final Object invoke() {
        State state = this.editorState;
        int actionId = ((EditorInfoWrapper) state.getValue()).getActionId();
        // A nonzero custom action id goes straight to the input connection; id 0 falls back to the
        // action derived from imeOptions, run through the service's editor instance.
        if (actionId != 0) {
            InputConnection inputConnection = this.service.getCurrentInputConnection();
            // Without a bound connection the custom action is dropped.
            if (inputConnection != null) {
                inputConnection.performEditorAction(((EditorInfoWrapper) state.getValue()).getActionId());
            }
        } else {
            this.service.getEditorInstance().performEditorAction(ImeAction.fromImeOptions(((EditorInfoWrapper) state.getValue()).getImeOptions()));
        }
        return Unit.INSTANCE;
    }

    public final FlorisImeService service;
    public final State editorState;
}
