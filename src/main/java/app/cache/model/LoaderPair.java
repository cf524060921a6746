package app.cache.model;

import app.keyboard.action.RichMediaItem;

/**
 * Pairs a BitmapStore with the RichMediaItem that goes with it.
 */
public final class LoaderPair {
    public final BitmapStore loader;
    public final RichMediaItem listener;
    public LoaderPair(BitmapStore loader, RichMediaItem listener) { this.loader = loader; this.listener = listener; }
}
