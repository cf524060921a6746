/*
 * Sends each request with a bearer token from tokenProvider. On a 401 for a signed-in user, it
 * reports the failure, closes that response and resends once with a force-refreshed token. A
 * second 401, or any 401 while signed out, ends the loop. That last failure is then reported and
 * returned to the caller, unless a signed-in user still has no token, which raises an IOException.
 */
package network

import com.google.firebase.auth.FirebaseAuth
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Attaches the signed-in user's Firebase ID token to every outgoing request as
 * `Authorization: Bearer <token>`. Retries once on a 401 response after forcing a token refresh.
 */
class AuthTokenInterceptor(
    private val tokenProvider: (Boolean) -> String? = TokenProvider::getToken,
    private val hasSignedInUser: () -> Boolean = { FirebaseAuth.getInstance().currentUser != null },
    private val trackAuthError: (url: String, attempt: Int, token: String?, signedOut: Boolean) -> Unit = ::trackAuthErrorEvent,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var token = tokenProvider(false)
        // Attempts are counted from 1, so analytics sees attempt 1 for the first 401 and attempt 2
        // after the refreshed retry.
        var retryCount = 1
        var response: Response
        var signedIn: Boolean
        while (true) {
            response = chain.proceed(request.newBuilder().addHeader("authorization", "Bearer $token").build())
            if (response.code != 401) {
                return response
            }
            signedIn = hasSignedInUser()
            if (retryCount >= 2 || !signedIn) {
                break
            }
            trackAuthError(request.url.toString(), retryCount, token, false)
            response.close()
            // Force a Firebase ID-token refresh
            token = tokenProvider(true)
            if (retryCount == 2) {
                return chain.proceed(request.newBuilder().build())
            }
            retryCount++
        }
        trackAuthError(request.url.toString(), retryCount, token, !signedIn)
        if (signedIn && token == null) {
            response.close()
            throw IOException("No Firebase ID token for a signed-in user")
        }
        return response
    }
}
