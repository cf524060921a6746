/*
 * Eight composable lambdas for the note list, each created once at class load and returned by a
 * static getter. Six are Function2 built from ScreenContentLambda variants 15 to 20. Two are
 * Function3 built from LanguageSettingsContent variants 12 and 13. Each is wrapped in r0.c_2 with
 * its own integer constant.
 */
package app.notes.screen;

import Wb.Function2;

import Wb.Function3;

import app.autocorrect.ui.ScreenContentLambda;

import app.currency2.LanguageSettingsContent;

// Composable lambda singletons used by the note list.
public final class NoteListComposables {

    public static final NoteListComposables INSTANCE = new NoteListComposables();
    /**
     * Variant numbers do not follow field order: rowLambda uses 16 and searchLambda uses 15.
     * Identify a lambda by its variant number, not by where its field sits.
     */
    private static final Function2 rowLambda = new r0.c_2(new ScreenContentLambda(16), false, 210674211);
    private static final Function2 searchLambda = new r0.c_2(new ScreenContentLambda(15), false, -936846324);
    private static final Function2 footerLambda = new r0.c_2(new ScreenContentLambda(17), false, 759763921);
    private static final Function2 dividerLambda = new r0.c_2(new ScreenContentLambda(18), false, 1008310344);
    private static final Function2 selectLambda = new r0.c_2(new ScreenContentLambda(19), false, 2096642192);
    private static final Function3 emptyLambda = new r0.c_2(new LanguageSettingsContent(12), false, -1459725539);
    private static final Function3 headerLambda = new r0.c_2(new LanguageSettingsContent(13), false, -1203240968);
    /**
     * A separate instance from rowLambda, built from variant 20 with its own constant; the getter
     * name carries the $1 suffix to match.
     */
    private static final Function2 rowLambda$1 = new r0.c_2(new ScreenContentLambda(20), false, -1790157262);

    public static Function2 getRowLambda() {
        return rowLambda;
    }

    public static Function2 getSearchLambda() {
        return searchLambda;
    }

    public static Function2 getFooterLambda() {
        return footerLambda;
    }

    public static Function2 getDividerLambda() {
        return dividerLambda;
    }

    public static Function2 getSelectLambda() {
        return selectLambda;
    }

    public static Function3 getEmptyLambda() {
        return emptyLambda;
    }

    public static Function3 getHeaderLambda() {
        return headerLambda;
    }

    public static Function2 getRowLambda$1() {
        return rowLambda$1;
    }
}
