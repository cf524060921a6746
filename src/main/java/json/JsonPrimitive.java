/*
 * Abstract primitive whose toString returns its asString text. Its static Companion hides
 * JsonElement.Companion, so the type named in the code decides which companion is used.
 */
package json;

public abstract class JsonPrimitive extends JsonElement {
    public static final JsonElementCompanion Companion = new JsonElementCompanion();

    public abstract String asString();

    @Override
    public String toString() {
        return asString();
    }
}
