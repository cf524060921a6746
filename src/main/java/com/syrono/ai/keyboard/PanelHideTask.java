/*
 * Runnable that puts the keyboard panel away when the input view was shown but no input start
 * followed. run acts only when all four checks hold: a start is still pending, the service's
 * window view is still this task's view, the window is shown, and the current input mode is
 * supported. If any check fails it does nothing.
 */
package com.syrono.ai.keyboard;

import app.lanvilia.CancellationHandler;
import app.lanvilia.ReplyHelpersKt;
import app.currency.ImeStateHolder;

import overlay.InputMode;

import logging.Logger;

public final class PanelHideTask implements Runnable {

    public PanelHideTask(FlorisImeService florisImeService, FlorisImeService.ComposeInputView composeInputView) {
        this.service = florisImeService;
        this.inputView = composeInputView;
    }

    @Override
    public final void run() {
        Object obj = FlorisImeService.Companion;
        boolean isInputViewStartPending = this.service.isInputViewStartPending();
        boolean isSameView = this.service.getInputWindowView() == this.inputView;
        boolean isWindowShown = this.service.isWindowShown();
        ImeStateHolder guard = this.service.getKeyboardManager().getImeStateHolder();
        boolean isSupportedMode = ReplyHelpersKt.isSupportedMode(guard.getInputMode(), this.service.getKeyboardManager().getGrammarSnapshot());
        if (isInputViewStartPending && isSameView && isWindowShown && isSupportedMode) {
            Logger.INSTANCE.log("input view: no input start within 1000 ms, panel put away");
            CancellationHandler.Companion.setCreatedSinceStart(false);
            ImeStateHolder imeState = this.service.getKeyboardManager().getImeStateHolder();
            // The mode change is wrapped in a batch edit whose end sits in finally, so the batch
            // is closed even if setInputMode throws.
            imeState.beginBatchEdit();
            try {
                imeState.setInputMode(InputMode.TEXT);
            } finally {
                imeState.endBatchEdit();
            }
            this.service.getKeyboardManager().getOverlayHost().hide();
            // Clearing the pending flag makes any later run of this task do nothing.
            this.service.setInputViewStartPending(false);
        }
    }

    public final FlorisImeService service;
    public final FlorisImeService.ComposeInputView inputView;
}
