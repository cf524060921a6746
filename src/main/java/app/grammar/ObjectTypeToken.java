package app.grammar;

import reflect.TypeReference;

/**
 * A type token whose argument is plain Object.
 */
public final class ObjectTypeToken extends TypeReference<Object> {
}
