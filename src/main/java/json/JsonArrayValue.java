/*
 * Passes both constructor arguments straight to BackupJson and declares no members of its own.
 */
package json;

import modules.AutocorrectLevel;

public final class JsonArrayValue extends BackupJson {
    public JsonArrayValue(GrammarSnapshot grammarSnapshot, AutocorrectLevel autocorrectLevel) {
        super(grammarSnapshot, autocorrectLevel);
    }
}
