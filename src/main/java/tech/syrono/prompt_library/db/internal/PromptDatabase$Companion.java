/*
 * Has no members; PromptDatabase holds one instance of it in a static field.
 */
package tech.syrono.prompt_library.db.internal;

public final class PromptDatabase$Companion {
}
