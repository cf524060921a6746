package com.syrono.ai.keyboard.ime.chat_gpt;

/**
 * Exception for if the AI answer was blank
 *
 */
public final class EmptyAiAnswerException extends Exception {
    /**
     * Creates a new instance of this exception
     */
    public EmptyAiAnswerException() {
        // A checked exception, so every caller must decide what a blank answer means.
        super("The AI answer was blank");
    }
}
