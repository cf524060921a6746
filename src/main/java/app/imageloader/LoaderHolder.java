package app.imageloader;

/**
 * Holds the shared image loader instance.
 */
public final class LoaderHolder {
   /**
    * Shared instance with no state of its own; the loader lives in the static field below.
    */
   public static final LoaderHolder INSTANCE = new LoaderHolder();
   /**
    * Static and mutable; holds null until some caller assigns a loader.
    */
   public static ImageLoader loader;
}
