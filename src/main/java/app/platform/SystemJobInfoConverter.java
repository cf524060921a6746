/*
 * Keeps the given r_2 configuration and a ComponentName naming SystemJobService in the
 * application's package.
 */
package app.platform;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import work.runtime.q_2;
import work.runtime.r_2;

public final class SystemJobInfoConverter {

    /**
     * TAG is the result of q_2.f on the class name string, computed once at class load.
     */
    public static final String TAG = q_2.f("SystemJobInfoConverter");
    public final r_2 configuration;
    public final ComponentName componentName;

    public SystemJobInfoConverter(Context ctx, r_2 conf) {
        this.configuration = conf;
        // Only the application context is retained.
        Context appCtx = ctx.getApplicationContext();
        this.componentName = new ComponentName(appCtx, SystemJobService.class);
    }
}
