/*
 * Abstract base whose static Companion hands out the AdaptiveThresholds serializer.
 */
package json;

public abstract class JsonElement {
    public static final JsonRootCompanion Companion = new JsonRootCompanion();
}
