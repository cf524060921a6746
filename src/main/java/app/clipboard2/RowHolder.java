package app.clipboard2;

import v6.ClipEntry;

/**
 * Each field is volatile on its own, so reading row and replaced together can see them from
 * different writes.
 */
public final class RowHolder {
    private volatile ClipEntry replaced;
    private volatile ClipEntry row;

    public final ClipEntry getReplaced() {
        return this.replaced;
    }

    public final ClipEntry getRow() {
        return this.row;
    }

    public final void setReplaced(ClipEntry replaced) {
        this.replaced = replaced;
    }

    public final void setRow(ClipEntry row) {
        this.row = row;
    }
}
