/*
 * Carries state for AccessibilityService.awaitWindow: invokeSuspend stores the incoming result,
 * sets the top bit of label, and calls awaitWindow again with the owner and this object.
 */
package com.syrono.ai.keyboard.ime.clever_reply;

public final class AwaitWindowContinuation extends Pb.c_2 {
    final AccessibilityService owner;
    int savedInt;
    Object result;
    int label;

    public AwaitWindowContinuation(AccessibilityService service, Pb.c_2 completion) {
        super(completion);
        this.owner = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return AccessibilityService.awaitWindow(owner, this);
    }
}
