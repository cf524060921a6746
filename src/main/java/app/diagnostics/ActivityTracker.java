/*
 * Keeps a shared Companion instance and a weak reference to the last created activity, which
 * starts out empty.
 */
package app.diagnostics;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class ActivityTracker {
    public static final AutocommitProfile Companion = new AutocommitProfile();
    private static WeakReference<Activity> lastActivityCreated = new WeakReference<>(null);
}
