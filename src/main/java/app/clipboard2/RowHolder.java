/*
 * Mutable holder for a row entry and the entry it replaced. Both fields are volatile, so a write
 * on one thread is visible to later reads on others, but the two fields are set independently.
 */
package app.clipboard2;

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem;

public final class RowHolder {
    private volatile ClipboardItem replaced;
    private volatile ClipboardItem row;

    public final ClipboardItem getReplaced() {
        return this.replaced;
    }

    public final ClipboardItem getRow() {
        return this.row;
    }

    public final void setReplaced(ClipboardItem replaced) {
        this.replaced = replaced;
    }

    public final void setRow(ClipboardItem row) {
        this.row = row;
    }
}
