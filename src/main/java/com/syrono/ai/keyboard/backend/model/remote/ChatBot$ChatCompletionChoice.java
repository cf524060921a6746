/*
 * Builds one immutable choice from a chat completion JSON object, reading index, the nested
 * message's role and content, and finish_reason, and gives it value equality over those three
 * fields.
 */
package com.syrono.ai.keyboard.backend.model.remote;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

public final class ChatBot$ChatCompletionChoice {
    public final int index;
    public final ChatBot$ChatMessage message;
    public final String finishReason;

    public ChatBot$ChatCompletionChoice(JsonObject choiceObject) {
        // Gson's get returns null for a missing key, so a missing index, message, role, content or
        // finish_reason throws NullPointerException, while a JSON null value throws from the getAs
        // call instead.
        int index = choiceObject.get("index").getAsInt();
        JsonObject asJsonObject = choiceObject.get("message").getAsJsonObject();
        String role = asJsonObject.get("role").getAsString();
        Intrinsics.checkNotNullExpressionValue(role, "getAsString(...)");
        String content = asJsonObject.get("content").getAsString();
        Intrinsics.checkNotNullExpressionValue(content, "getAsString(...)");
        ChatBot$ChatMessage message = new ChatBot$ChatMessage(role, content);
        String finishReason = choiceObject.get("finish_reason").getAsString();
        Intrinsics.checkNotNullExpressionValue(finishReason, "getAsString(...)");
        this.index = index;
        this.message = message;
        this.finishReason = finishReason;
    }

    @Override
    public final String toString() {
        return "ChatCompletionChoice(index=" + this.index + ", message=" + this.message + ", finishReason=" + this.finishReason + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatBot$ChatCompletionChoice)) {
            return false;
        }
        ChatBot$ChatCompletionChoice chatBot$ChatCompletionChoice = (ChatBot$ChatCompletionChoice) other;
        if (this.index != chatBot$ChatCompletionChoice.index) {
            return false;
        }
        // The message comparison delegates to ChatBot$ChatMessage.equals, which compares role and
        // content.
        if (!Intrinsics.areEqual(this.message, chatBot$ChatCompletionChoice.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.finishReason, chatBot$ChatCompletionChoice.finishReason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, so an index of 2 gives (2*31 +
        // message hash)*31 + finishReason hash.
        return this.finishReason.hashCode() + ((this.message.hashCode() + (Integer.hashCode(this.index) * 31)) * 31);
    }
}
