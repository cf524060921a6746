package app.clipboard2;

import v6.ClipEntry;

/**
 * The constructor takes row first, then replaced; swapping arguments silently swaps the getters.
 */
public final class ReplacedRowPair {
    private final ClipEntry replaced;
    private final ClipEntry row;

    public ReplacedRowPair(ClipEntry row, ClipEntry replaced) {
        this.row = row;
        this.replaced = replaced;
    }

    public final ClipEntry getReplaced() {
        return this.replaced;
    }

    public final ClipEntry getRow() {
        return this.row;
    }
}
