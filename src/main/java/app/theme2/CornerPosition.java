/*
 * Four shape corners, each able to resolve a localized label inside a composition. Declaration
 * order fixes the ordinals used by CornerEnumMapping and matches the order in which
 * CornerSizeReader modes 0 to 3 read corners.
 */
package app.theme2;

import android.support.v4.media.session.a_2;
import app.backup.StringResources;
import enums.EntryList;
import kotlin.NoWhenBranchMatchedException;
import lang.Pair;
import runtime.Composer;

public enum CornerPosition {
    TOP_START,
    TOP_END,
    BOTTOM_END,
    BOTTOM_START;

    private static final EntryList $ENTRIES = a_2.N(values());

    public final String resolveLabel(Composer composer) {
        int labelRes;
        // Each constant selects its own string resource id. The default branch cannot be reached
        // with the four declared constants, and it throws NoWhenBranchMatchedException.
        switch (this) {
            case TOP_START: {
                labelRes = StringResources.enum__shape_corner__top_start;
                break;
            }
            case TOP_END: {
                labelRes = StringResources.enum__shape_corner__top_end;
                break;
            }
            case BOTTOM_END: {
                labelRes = StringResources.enum__shape_corner__bottom_end;
                break;
            }
            case BOTTOM_START: {
                labelRes = StringResources.enum__shape_corner__bottom_start;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        // An empty Pair array goes with the resource id, so no extra arguments are supplied.
        return app.editor.compose.StringResources.getString(labelRes, new Pair[0], composer);
    }
}
