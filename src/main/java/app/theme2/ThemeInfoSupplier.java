/*
 * Returns one property of the captured ThemeInfo2 wrapped by j0.b_2.v, chosen by id: 0 id, 1
 * title, 2 the description lines passed with "\n" to Kb.n_2.S0, 3 author, 4 version, 5 url, and
 * any other value tags.
 */
package app.theme2;

import app.theme3.ThemeInfo2;
import kotlin.jvm.functions.Function0;

public final class ThemeInfoSupplier implements Function0 {

    public final int id;
    public final ThemeInfo2 theme;

    public ThemeInfoSupplier(ThemeInfo2 theme, int id) {
        this.id = id;
        this.theme = theme;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // The getters run when invoke is called, not at construction, so each call reads
                // the theme as it is at that moment.
                return j0.b_2.v(this.theme.getId());
            case 1:
                return j0.b_2.v(this.theme.getTitle());
            case 2:
                return j0.b_2.v(Kb.n_2.S0(this.theme.getDescriptionLines(), "\n", null, null, null, 62));
            case 3:
                return j0.b_2.v(this.theme.getAuthor());
            case 4:
                return j0.b_2.v(this.theme.getVersion());
            case 5:
                return j0.b_2.v(this.theme.getUrl());
            default:
                return j0.b_2.v(this.theme.getTags());
        }
    }
}
