package app.currency;

import android.support.v4.media.session.a_2;
import app.util.enums.EntryList;

/**
 * Two input kinds. The entries list is built once, at class initialization.
 */
public enum InputKind {
    PASSWORD,
    NUMBER;

    private static final EntryList entries = a_2.N(values());

    InputKind() {
    }
}
