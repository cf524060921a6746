package co.quavinia.fleksy.lib.model

import co.quavinia.fleksy.lib.extensions.getEmojiCompatLength

/**
 * Contains details about typed text "behind" the cursor in the text-input.
 * @param context Text input content before the cursor.
 * @param cursorStart Position of the cursor, measured from the left, of the text content.
 * @param cursorEnd Defaults to the emoji-compatible length of [context].
 * */
data class TypingContext(
    /**
     * The characters located up-to but not including, the cursor.
     * This can be the entire input if from the beginning of input to cursor position.
     * Or be characters between cursor position, e.g 3, and offset content by
     * three characters to the left.
     * */
    val context: String) {

    /**
     * Defines the cursor position for the input field, useful for tracking position and updating context.
     */
    var cursorStart: Int = context.getEmojiCompatLength()
        /**
         * Declared outside the primary constructor, so equals, hashCode and copy ignore both
         * cursor positions. By default, start equals end, just past [context].
         */
        private set
    /**
     * Defines the end cursor position for the input field.
     */
    var cursorEnd: Int = context.getEmojiCompatLength()
        private set

    /**
     * cursorEnd keeps its default, the emoji-compatible length of [context].
     */
    constructor(context: String, cursorStart: Int) : this(context) {
        this.cursorStart = cursorStart
    }

    /**
     * Overwrites both defaults with the values given.
     */
    constructor(context: String, cursorStart: Int, cursorEnd: Int) : this(context) {
        this.cursorStart = cursorStart
        this.cursorEnd = cursorEnd
    }
}
