/*
 * A stateless singleton, which ResizeDragHandler fetches through INSTANCE and on which it only
 * calls getClass.
 */
package app.floating.dock;

public final class ScaleHelper {
   public static final ScaleHelper INSTANCE = new ScaleHelper();
}
