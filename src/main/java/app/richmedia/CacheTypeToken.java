package app.richmedia;

import java.util.List;
import java.util.Map;

/**
 * Type token for a map from String keys to lists of RichMediaItem.
 */
public final class CacheTypeToken extends com.google.gson.reflect.TypeToken<Map<String, ? extends List<? extends RichMediaItem>>> {
}
