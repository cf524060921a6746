/*
 * Holder that pairs a Drawable.Callback's application context with a HashMap cache supplied by the
 * caller. label is set to null, and lock is one static object shared by every instance.
 */
package ui.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

public final class DrawableCallbackHolder {
    public static final Object lock = new Object();


    public DrawableCallbackHolder(Drawable.Callback callback, HashMap cache) {
        // TextUtils.isEmpty(null) returns true, so this condition is false and construction
        // continues.
        if (true ^ TextUtils.isEmpty(null)) {
            throw null;
        }
        this.label = null;
        this.cache = cache;
        // Only a View callback yields a context. Any other callback, or null, leaves context null.
        if (callback instanceof View) {
            this.context = ((View) callback).getContext().getApplicationContext();
        } else {
            this.context = null;
        }
    }
    public final String label;
    public final HashMap cache;
    public final Context context;
}
