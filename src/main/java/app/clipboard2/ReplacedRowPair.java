/*
 * Immutable pair of a clipboard row and the entry it replaced; the constructor takes row first,
 * then replaced.
 */
package app.clipboard2;

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem;

public final class ReplacedRowPair {
    private final ClipboardItem replaced;
    private final ClipboardItem row;

    public ReplacedRowPair(ClipboardItem row, ClipboardItem replaced) {
        this.row = row;
        this.replaced = replaced;
    }

    public final ClipboardItem getReplaced() {
        return this.replaced;
    }

    public final ClipboardItem getRow() {
        return this.row;
    }
}
