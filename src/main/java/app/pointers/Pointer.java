/*
 * Base pointer slot whose id and index are -1 while it is free. isActive treats any id of zero or
 * above as in use, and reset puts both fields back to -1 so a pool can hand the slot out again.
 */
package app.pointers;

public abstract class Pointer {

    public static final PointerCompanion Companion = new PointerCompanion();

    private int id = -1;
    private int index = -1;


    /**
     * 指针是否处于活动状态
     */
    public final boolean isActive() {
        return id >= 0;
    }

    /**
     * 重置指针状态
     */
    public void reset() {
        id = -1;
        index = -1;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

}
