/*
 * Requests a Google ID token from the Credential Manager and maps each outcome to a
 * CredentialResult. requestCredential builds the request from buildGoogleIdOption and returns one
 * of four results. It returns AuthSuccess for a Google ID token credential, AuthCancelled when the
 * user cancels, AuthFallback with a reason code for other typed credential errors, and AuthFailure
 * otherwise. Coroutine cancellation propagates.
 */
package app.signin

import android.app.Activity
import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import app.backup.AppResolver
import com.syrono.ai.keyboard.usecases.SignInError
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

internal class GoogleCredentialSignIn(
    private val context: Context,
) {
    private val authManager: AuthSessionHelper by AppResolver.resolveApp(context.applicationContext).authSessionHelper

    suspend fun requestCredential(activity: Activity): CredentialResult {
        val googleIdOption =
           buildGoogleIdOption()

        val request =
            GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()

        return try {
            // A new CredentialManager is created on each call, and getCredential suspends until a
            // credential is returned or an exception is thrown.
            val response =
                CredentialManager.create(activity).getCredential(activity, request)
            val data =
                response.credential

            // Only a CustomCredential with the Google ID token type string passes; any other
            // credential, such as a password, becomes AuthFailure naming its type.
            if (data !is CustomCredential ||
                data.type != "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {
                 AuthFailure(SignInError("unexpected credential type: ${data.type}"))
            } else {
                // createFrom parses the credential's data Bundle, and the email field is filled
                // from the credential's id.
                val googleId: GoogleIdTokenCredential = GoogleIdTokenCredential.createFrom(data.data)
                 AuthSuccess(
                    idToken = googleId.idToken,
                    displayName = googleId.displayName,
                    email = googleId.id,
                )
            }
        } catch (ce: GetCredentialCancellationException) {
            // This branch must stay above the GetCredentialException branch, because cancellation
            // is a subtype of it and would otherwise turn into a fallback.
            AuthCancelled
        } catch (ce: GetCredentialException) {
            // Any other typed credential error maps to a fallback with a
            // reason code instead of a failure.
            val reason =
                when (ce) {
                    is NoCredentialException -> {
                        "no_credential"
                    }

                    is GetCredentialProviderConfigurationException -> {
                        "provider_configuration"
                    }

                    is GetCredentialUnsupportedException -> {
                        "unsupported"
                    }

                    is GetCredentialInterruptedException -> {
                        "interrupted"
                    }

                    is GetCredentialUnknownException -> {
                        "unknown"
                    }

                    else -> {
                        "other:${ce.type}"
                    }
                }
            // For example, NoCredentialException yields AuthFallback(reason=no_credential), and an
            // unlisted subtype yields other: followed by its type string.
            AuthFallback(reason = reason)
        } catch (ce: Exception) {
            // Cancellation is rethrown rather than reported as a failure.
            if (ce is kotlinx.coroutines.CancellationException) {
                throw ce
            }
            // Any other exception, including a failed createFrom parse, is wrapped as AuthFailure.
            AuthFailure(ce)
        }
    }
}
