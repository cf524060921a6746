package com.syrono.ai.keyboard.backend.model.remote;

import com.airbnb.lottie.model.Marker;

/**
 * No members of its own; only the static Companion is reachable.
 */
public abstract class OpenAiServiceImpl {
    public static final Marker Companion = new Marker(7);
}
