/*
 * Binds one RichMediaItem to a click callback; invoking it with no arguments passes that item to
 * the callback and returns Jb.B_2.a.
 */
package app.richmedia;

public final class ItemClickAction implements Wb.a_2 {
    final Wb.c_2 $onClick;
    final RichMediaItem $item;

    public ItemClickAction(Wb.c_2 onClick, RichMediaItem item) {
        this.$onClick = onClick;
        this.$item = item;
    }

    @Override
    public final Object invoke() {
        clickItem();
        return Jb.B_2.a;
    }

    public final void clickItem() {
        this.$onClick.invoke(this.$item);
    }
}
