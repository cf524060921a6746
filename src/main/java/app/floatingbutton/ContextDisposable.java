/*
 * Serves as a Compose disposable effect result that clears the shared replaced text in
 * ReplacedTextHolder when disposed. The one exception is when the Activity behind the stored
 * context is being recreated for a configuration change. The Activity is found when dispose runs,
 * not when the object is built.
 */
package app.floatingbutton;

import android.app.Activity;
import android.content.Context;

import android.content.ContextWrapper;

import app.rennebex.ReplacedTextHolder;

import androidx.compose.runtime.DisposableEffectResult;

public final class ContextDisposable implements DisposableEffectResult {
    final Context context;

    public ContextDisposable(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void dispose() {
        // The ContextWrapper chain is walked up to the first Activity (as app.signin's Context.findActivity does).
        Context base = this.context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        Activity activity = base instanceof Activity ? (Activity) base : null;
        boolean isChangingConfigurations = false;
        if (activity != null) {
            isChangingConfigurations = activity.isChangingConfigurations();
        }
        // A rotation or similar recreation keeps the replaced text for the new screen. A context
        // chain with no Activity counts as not changing, so the text is cleared.
        if (isChangingConfigurations) {
            return;
        }
        ReplacedTextHolder.INSTANCE.setReplacedText(null);
    }
}
