/*
 * Keeps a weak reference to the IME service, initially empty, so holding it does not keep the
 * service alive.
 */
package com.syrono.ai.keyboard;

import java.lang.ref.WeakReference;

public abstract class FlorisImeServiceKt {
    public static WeakReference FlorisImeServiceReference = new WeakReference(null);
}
