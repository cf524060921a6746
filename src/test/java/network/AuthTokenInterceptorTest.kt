package network

import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class AuthTokenInterceptorTest {
    private lateinit var server: LocalBackendServer
    private val tokenRequests = ArrayList<Boolean>()
    private val authErrors = ArrayList<Int>()

    @Before
    fun setUp() {
        server = LocalBackendServer.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun call(tokenFor: (Boolean) -> String?): Int {
        val client = OkHttpClient.Builder().addInterceptor(
            AuthTokenInterceptor(
                tokenProvider = { force -> tokenRequests.add(force); tokenFor(force) },
                hasSignedInUser = { true },
                trackAuthError = { _, attempt, _, _ -> authErrors.add(attempt) },
            )
        ).build()
        val body = """{"messages":[{"role":"user","content":"2+3"}]}""".toRequestBody("application/json".toMediaType())
        return client.newCall(Request.Builder().url(server.baseUrl + "chat/completions").post(body).build()).execute().use { it.code }
    }

    @Test
    fun a401IsRetriedOnceWithARefreshedToken() {
        val code = call { force -> if (force) "sk-refreshed-token-0123456789" else "sk-old" }
        assertEquals(200, code)
        assertEquals(listOf(false, true), tokenRequests)
        assertEquals(listOf(1), authErrors)
    }

    @Test
    fun aSecond401IsReturnedWithoutAThirdTry() {
        val code = call { "sk-bad" }
        assertEquals(401, code)
        assertEquals(listOf(false, true), tokenRequests)
    }
}
