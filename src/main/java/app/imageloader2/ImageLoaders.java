/*
 * Exposes one shared default loader, the CurrentTimeMillisFunction singleton.
 */
package app.imageloader2;

public abstract class ImageLoaders {
    public static final CurrentTimeMillisFunction defaultLoader = CurrentTimeMillisFunction.INSTANCE;
}
