/*
 * Mutable set of JSON settings with public fields and no initializers, so the booleans start false
 * and the strings, mode and module start null until they are set.
 */
package json;

import modules.AutocorrectLevel;

public final class JsonConfig {
    public boolean allowSpecialFloatingPointValues;
    public boolean allowStructuredMapKeys;
    public boolean ignoreUnknownKeys;
    public boolean isLenient;
    public boolean prettyPrint;
    public String classDiscriminator;
    public String outputPrefix;
    public ClassDiscriminatorMode polymorphicMode;
    public boolean useAlternativeNames;
    public AutocorrectLevel serializersModule;
}
