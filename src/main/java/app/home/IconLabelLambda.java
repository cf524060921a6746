/*
 * Replays a call to AllowanceMeters.meterBar each time Compose invokes it with a Composer and an
 * int, then returns Unit. The six captured values are final and go in field order, followed by the
 * composer and a computed flags value.
 */
package app.home;

import androidx.compose.runtime.Composer;
import app.path.PathStyleKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconLabelLambda implements Function2 {
    public final PathStyleKey icon;
    public final String label;
    public final String description;
    public final float elevation;
    public final boolean enabled;
    public final v0.s_2 style;

    public IconLabelLambda(PathStyleKey icon, String label, String description, float elevation, boolean enabled, v0.s_2 style, int i) {
        this.icon = icon;
        this.label = label;
        this.description = description;
        this.elevation = elevation;
        this.enabled = enabled;
        this.style = style;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int changedFlags = j0.b_2.F(196609);
        PathStyleKey icon = this.icon;
        String label = this.label;
        String description = this.description;
        boolean enabled = this.enabled;
        v0.s_2 style = this.style;
        // meterBar receives the value computed above rather than the caller's int, so the incoming
        // flags never reach it.
        AllowanceMeters.meterBar(icon, label, description, this.elevation, enabled, style, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
