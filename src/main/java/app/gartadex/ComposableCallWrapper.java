/*
 * Stores every argument for one AddConfigurationLambda.configurationContent call and replays it
 * each time it is invoked with a composer. The values are fixed at construction, and each invoke
 * passes them unchanged except for flags, which are adjusted first.
 */
package app.gartadex;

import app.pointers.PointerPoolHolder;

public final class ComposableCallWrapper implements Wb.e_2 {
    public final v0.p_2 modifier;
    public final boolean enabled;
    public final boolean selected;
    public final String label;
    public final Wb.c_2 onClick;
    public final String contentDescription;
    public final boolean checked;
    public final boolean visible;
    public final PointerPoolHolder iconProvider;
    public final int flags;
    public final int changedFlags;
    public ComposableCallWrapper(
            v0.p_2 modifier, boolean enabled, boolean selected, String label, Wb.c_2 onClick,
            String contentDescription, boolean checked, boolean visible, PointerPoolHolder iconProvider, int flags, int changedFlags
    ) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.label = label;
        this.onClick = onClick;
        this.contentDescription = contentDescription;
        this.checked = checked;
        this.visible = visible;
        this.iconProvider = iconProvider;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        j0.k composer = (j0.k) composerArg;
        // Bit 0 of flags is forced on before F is applied, so flags 0x30 becomes 0x31.
        // changedFlags goes through untouched as the final argument.
        int updatedFlags = j0.b_2.F(this.flags | 1);
        String description = this.contentDescription;

        PointerPoolHolder icons = this.iconProvider;
        int defaultFlags = this.changedFlags;
        AddConfigurationLambda.configurationContent(this.modifier, this.enabled, this.selected, this.label, this.onClick, description, this.checked, this.visible, icons, composer, updatedFlags, defaultFlags);

        return Jb.B_2.a;

    }
}
