/*
 * Holds one object slot, a result and a label for the static AccessibilityService.sendTextContext.
 * invokeSuspend records the result, sets the top bit of label, then returns sendTextContext(owner,
 * null, this) with null as the second argument.
 */
package com.syrono.ai.keyboard.ime.clever_reply;

public final class SendTextContextContinuation extends Pb.c_2 {
    final AccessibilityService owner;
    Object savedObject0;
    Object result;
    int label;

    public SendTextContextContinuation(AccessibilityService service, Pb.c_2 completion) {
        super(completion);
        this.owner = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return AccessibilityService.sendTextContext(owner, null, this);
    }
}
