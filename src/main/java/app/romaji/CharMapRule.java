/*
 * Extends ScriptRule with a per-character mapping that returns a string for each character.
 */
package app.romaji;

public interface CharMapRule extends ScriptRule {
    String mapChar(char ch);
}
