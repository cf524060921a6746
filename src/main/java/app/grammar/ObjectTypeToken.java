/*
 * Gson type token for plain Object.
 */
package app.grammar;

import com.google.gson.reflect.TypeToken;

public final class ObjectTypeToken extends TypeToken<Object> {
}
