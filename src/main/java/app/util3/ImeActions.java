/*
 * Exposes seven IME action ids as static int getters. Each getter is backed by a LazyUtils.lazy
 * delegate over an InitStep, and each InitStep gets its own argument from 9 to 15.
 */
package app.util3;

import app.compose.util.LazyUtils;

import Jb.h_2;

import app.lanlatec.InitStep;

public final class ImeActions {
    public static final ImeActions INSTANCE = new ImeActions();



    /**
     * The arguments run go 9, search 10, send 11, next 12, done 13, previous 14, default 15.
     * Changing one number changes the value its getter returns.
     */
    private static final h_2 ime_action_go_delegate = LazyUtils.lazy(new InitStep(9));
    private static final h_2 ime_action_search_delegate = LazyUtils.lazy(new InitStep(10));
    private static final h_2 ime_action_send_delegate = LazyUtils.lazy(new InitStep(11));
    private static final h_2 ime_action_next_delegate = LazyUtils.lazy(new InitStep(12));
    private static final h_2 ime_action_done_delegate = LazyUtils.lazy(new InitStep(13));
    private static final h_2 ime_action_previous_delegate = LazyUtils.lazy(new InitStep(14));
    private static final h_2 ime_action_default_delegate = LazyUtils.lazy(new InitStep(15));
    public static final int stable = 8;

    public static int getImeActionDefault() {
        // Each getter unboxes the delegate's value through Number, so a delegate that yields a
        // non-numeric value throws ClassCastException here.
        return ((Number) ime_action_default_delegate.getValue()).intValue();
    }

    public static int getImeActionDone() {
        return ((Number) ime_action_done_delegate.getValue()).intValue();
    }

    public static int getImeActionGo() {
        return ((Number) ime_action_go_delegate.getValue()).intValue();
    }

    public static int getImeActionNext() {
        return ((Number) ime_action_next_delegate.getValue()).intValue();
    }

    public static int getImeActionPrevious() {
        return ((Number) ime_action_previous_delegate.getValue()).intValue();
    }

    public static int getImeActionSearch() {
        return ((Number) ime_action_search_delegate.getValue()).intValue();
    }

    public static int getImeActionSend() {
        return ((Number) ime_action_send_delegate.getValue()).intValue();
    }
}
