/*
 * Immutable chat entry holding only its text. Equality compares the text, while hashCode and
 * toString also report an isUser flag fixed to false.
 */
package com.syrono.ai.keyboard.ime.chat_gpt;

public final class ChatItem {
    public final String text;

    public ChatItem(String text) {
        this.text = text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChatItem)) return false;
        ChatItem that = (ChatItem) other;
        return this.text.equals(that.text);
    }

    // isUser is always false for these items
    @Override
    public final int hashCode() {
        int textHash = this.text.hashCode();
        int userFlag = Boolean.hashCode(false);
        // The result is 31 times the text hash plus Boolean.hashCode(false), which is 1237.
        return userFlag + textHash * 31;
    }

    @Override
    public final String toString() {
        return "ChatItem(text=" + this.text + ", isUser=false)";
    }
}
