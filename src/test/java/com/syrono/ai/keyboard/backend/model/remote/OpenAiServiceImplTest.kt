package com.syrono.ai.keyboard.backend.model.remote

import app.config.remoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.backend.internals.ApiError
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The own-key check the API-key screen runs before it stores a key. */
@RunWith(RobolectricTestRunner::class)
class OpenAiServiceImplTest {
    private lateinit var server: LocalBackendServer

    @Before
    fun setUp() {
        server = LocalBackendServer.start()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun anAcceptedKeyGetsTheAnswer() {
        assertEquals("2", OpenAiServiceImpl.getChatGptResponse("checkApiKeyStatus", "1+1", "", "sk-0123456789abcdefghij"))
    }

    @Test
    fun aRejectedKeyThrowsTheServiceMessage() {
        val error = assertThrows(ApiError::class.java) {
            OpenAiServiceImpl.getChatGptResponse("checkApiKeyStatus", "1+1", "", "not-a-key")
        }
        assertEquals("Incorrect API key provided", error.message)
    }
}
