package app.backup

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.HttpRequestInitializer

/** Signs each Drive request with the Google account's credential. */
class CredentialInitializer(private val credential: GoogleAccountCredential, private val kind: Int) : HttpRequestInitializer {
    override fun initialize(request: HttpRequest) {
        credential.initialize(request)
    }
}
