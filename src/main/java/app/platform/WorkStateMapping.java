/*
 * Fills a table whose length comes from i0.c_2.d(6), placing case numbers 1 to 5 at the slots
 * i0.c_2.c(1) through c(5) return; slots not set stay 0.
 */
package app.platform;

/** Switch map over unboxed enum ordinals. */
public abstract class WorkStateMapping {

    public static final int[] switchMapping = new int[i0.c_2.d(6).length];

    static {
        // Each entry is guarded on its own, so a NoSuchFieldError skips only that entry.
        try {
            switchMapping[i0.c_2.c(1)] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapping[i0.c_2.c(2)] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapping[i0.c_2.c(3)] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapping[i0.c_2.c(4)] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapping[i0.c_2.c(5)] = 5;
        } catch (NoSuchFieldError e) {}
    }

}
