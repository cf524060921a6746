/*
 * Holds one object slot, an int, a flag, a result and a label for
 * AccessibilityService.refreshReplies. invokeSuspend records the incoming result, sets the top bit
 * of label, then returns whatever owner.refreshReplies(false, this) returns.
 */
package com.syrono.ai.keyboard.ime.clever_reply;

import app.lanvilia.WindowTextHelper;

public final class RefreshRepliesContinuation extends Pb.c_2 {
    final AccessibilityService owner;
    Object savedObject0;
    int savedInt;
    boolean savedFlag;
    Object result;
    int label;

    public RefreshRepliesContinuation(AccessibilityService service, Pb.c_2 completion) {
        super(completion);
        this.owner = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        AccessibilityService service = owner;
        WindowTextHelper companion = AccessibilityService.Companion;
        return service.refreshReplies(false, this);
    }
}
