/*
 * Passes both constructor arguments unchanged to BackupJson and declares nothing else.
 */
package json;

import modules.AutocorrectLevel;

public final class JsonObjectValue extends BackupJson {
    public JsonObjectValue(GrammarSnapshot grammarSnapshot, AutocorrectLevel autocorrectLevel) {
        super(grammarSnapshot, autocorrectLevel);
    }
}
