package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.Assert.assertEquals
import org.junit.Test

class RemoteConfigDefaultsTest {
    @Test
    fun backendEndPointsPointAtTheLocalBackend() {
        val server = LocalBackendServer.start()
        try {
            val config = FirebaseRemoteConfig.getInstance()
            config.setDefaultsAsync(remoteConfigDefaults())
            config.fetchAndActivate()
            for (key in listOf("frc_server_end_point", "frc_server_end_point_v2", "frc_go_server_end_point")) {
                assertEquals(key, server.baseUrl, config.getString(key))
            }
        } finally {
            server.stop()
        }
    }
}
