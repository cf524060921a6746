@file:JvmName("RemoteConfigDefaults")

package app.config

/**
 * The defaults the app start sets on Remote Config. The backend addresses point at this machine:
 * the address in the "backend.url" system property (set by whoever runs the local backend), else
 * port 8080 on 127.0.0.1. Each value ends in "/", as Retrofit requires of a base URL.
 */
fun remoteConfigDefaults(): Map<String, Any> {
    val backend = System.getProperty("backend.url") ?: "http://127.0.0.1:8080/"
    return mapOf(
        "frc_autocorrect_adaptive_experiment" to true,
        "frc_server_end_point" to backend,
        "frc_server_end_point_v2" to backend,
        "frc_go_server_end_point" to backend,
        "frc_syrono_webapp_end_point" to backend,
        "frc_open_ai_end_point" to backend,
    )
}
