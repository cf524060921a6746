package app.editor.compose;

import Qb.EnumEntries;

/**
 * Two states that KeyboardLayoutListener writes on every global layout.
 */
public enum KeyboardVisibility {
    Opened,
    Closed;

    private static final EnumEntries entries = android.support.v4.media.session.a_2.N(values());
}
