package app.handwriting

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesUtilLight
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's answer to Play services' own availability check, as Robolectric's Play-services shadows give it (that
 * artifact is not served for this Robolectric): the device has Play services; the app's side of the check is the
 * real one. A test takes it with
 * `@Config(shadows = [ShadowGoogleApiAvailability::class], instrumentedPackages = ["com.google.android.gms.common"])`.
 */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int {
        // The app's own part of the check runs as on a device (it throws without the manifest's Play-services version).
        GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        return ConnectionResult.SUCCESS
    }
}
