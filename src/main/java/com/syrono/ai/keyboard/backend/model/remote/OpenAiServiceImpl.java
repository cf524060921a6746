package com.syrono.ai.keyboard.backend.model.remote;

import app.network.ApiRepository;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrono.ai.keyboard.backend.internals.ApiError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Chat completions against the user's own key; the service address comes from Remote Config.
 */
public abstract class OpenAiServiceImpl {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
        .readTimeout(45, TimeUnit.SECONDS)
        .build();

    /**
     * Sends one chat completion with the user's own key and returns the first choice's text. A
     * rejected request throws ApiError with the service's message; a failed connection throws
     * IOException. type names the request in the server_error event.
     */
    public static String getChatGptResponse(String type, String userText, String systemText, String apiKey) throws IOException, ApiError {
        ChatBot$ChatCompletionRequest completionRequest = new ChatBot$ChatCompletionRequest(systemText);
        completionRequest.messages.add(new ChatBot$ChatMessage("user", userText));
        String baseUrl = FirebaseRemoteConfig.getInstance().getString("frc_open_ai_end_point");
        Request request = new Request.Builder()
            .url(baseUrl + "chat/completions")
            .header("Authorization", "Bearer " + apiKey)
            .post(RequestBody.create(new Gson().toJson(completionRequest), MediaType.get("application/json")))
            .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                String message = "Oops something went wrong";
                try {
                    message = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("error").get("message").getAsString();
                } catch (RuntimeException ignored) {
                    // A body without error.message keeps the general message.
                }
                ApiRepository.Companion.trackServerError(message, String.valueOf(response.code()), type);
                throw new ApiError(message);
            }
            JsonObject choice = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("choices").get(0).getAsJsonObject();
            return new ChatBot$ChatCompletionChoice(choice).message.content;
        }
    }
}
