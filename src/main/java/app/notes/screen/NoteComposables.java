package app.notes.screen;

import Wb.Function2;

import app.autocorrect.ui.ScreenContentLambda;

// Composable lambda singletons used by the notes screen.
public final class NoteComposables {

    /**
     * INSTANCE has no state; NoteScreenContent calls INSTANCE.getClass() and then reads
     * getItemLambda.
     */
    public static final NoteComposables INSTANCE = new NoteComposables();
    private static final Function2 itemLambda = new r0.c_2(new ScreenContentLambda(10), false, 995638445);
    private static final Function2 titleLambda = new r0.c_2(new ScreenContentLambda(11), false, 1521781451);
    private static final Function2 bodyLambda = new r0.c_2(new ScreenContentLambda(12), false, -675737471);
    private static final Function2 footerLambda = new r0.c_2(new ScreenContentLambda(13), false, -97144854);
    private static final Function2 emptyLambda = new r0.c_2(new ScreenContentLambda(14), false, 675897097);

    public static Function2 getItemLambda() {
        return itemLambda;
    }

    public static Function2 getTitleLambda() {
        return titleLambda;
    }

    public static Function2 getBodyLambda() {
        return bodyLambda;
    }

    public static Function2 getFooterLambda() {
        return footerLambda;
    }

    public static Function2 getEmptyLambda() {
        return emptyLambda;
    }
}
