/*
 * One content part of a chat message: a type string with an optional text or image_url, compared
 * and hashed by all three fields.
 */
package com.syrono.ai.keyboard.backend.openApiClient;

import kotlin.jvm.internal.Intrinsics;

public final class ChatGptContent {
    public final String image_url;
    public final String text;
    public final String type;

    /**
     * i is a bit mask of omitted arguments: bit 2 forces text to null and bit 4 forces image_url
     * to null, whatever was passed, and type is always kept. For example, type text, text hi, any
     * image_url and i of 4 give text hi and a null image_url.
     */
    public ChatGptContent(String type, String text, String image_url, int i) {
        text = (i & 2) != 0 ? null : text;
        image_url = (i & 4) != 0 ? null : image_url;
        this.type = type;
        this.text = text;
        this.image_url = image_url;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChatGptContent(type=");
        sb.append(this.type);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", image_url=");
        return sb.append(this.image_url).append(')').toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatGptContent)) {
            return false;
        }
        ChatGptContent chatGptContent = (ChatGptContent) other;
        if (!Intrinsics.areEqual(this.type, chatGptContent.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, chatGptContent.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image_url, chatGptContent.image_url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.type.hashCode() * 31;
        String text = this.text;
        String imageUrl = this.image_url;
        // A null text or image_url hashes as 0, which matches equals, where two nulls count as
        // equal.
        return (imageUrl == null ? 0 : imageUrl.hashCode()) + (hashCode + (text == null ? 0 : text.hashCode())) * 31;
    }
}
