package app.floatingbutton;

import android.app.Activity;
import android.content.Context;

import app.signin.SmartbarComposablesKt;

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
        Activity activity = SmartbarComposablesKt.findActivity(this.context);
        // When no Activity is found, this counts as no configuration change, so the text is
        // cleared.
        boolean ischangingconfigurations = false;
        if (activity != null) {
            ischangingconfigurations = activity.isChangingConfigurations();
        }
        // During a configuration change the replaced text is kept instead of cleared.
        if (ischangingconfigurations) {
            return;
        }
        ReplacedTextHolder.INSTANCE.setReplacedText(null);
    }
}
