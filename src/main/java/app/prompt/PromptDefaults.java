/*
 * Provides only a shared singleton instance; the class holds no state and no methods.
 */
package app.prompt;

public final class PromptDefaults {
    public static final PromptDefaults INSTANCE = new PromptDefaults();
}
