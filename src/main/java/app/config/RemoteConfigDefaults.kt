@file:JvmName("RemoteConfigDefaults")

package app.config

/**
 * The defaults the app start sets on Remote Config. The backend addresses point at this machine:
 * the address in the "backend.url" system property (set by whoever runs the local backend), else
 * port 8080 on 127.0.0.1. Each value ends in "/", as Retrofit requires of a base URL. The other
 * keys hold the plainest value that lets their job show: a few library prompts in two categories
 * (the shape PromptRepository parses), the referral's word count, rate-us and the free-trial switch.
 */
fun remoteConfigDefaults(): Map<String, Any> {
    val backend = localBackendUrl()
    return mapOf(
        "frc_autocorrect_adaptive_experiment" to true,
        "frc_server_end_point" to backend,
        "frc_server_end_point_v2" to backend,
        "frc_go_server_end_point" to backend,
        "frc_syrono_webapp_end_point" to backend,
        "frc_open_ai_end_point" to backend,
        "frc_enable_rate_us_profile" to true,
        "frc_referrer_total_words" to 1000L,
        "frc_enable_free_trial_experiment" to true,
        "frc_prompts_categories" to """[{"id":"writing","name":"Writing","icon":""},{"id":"work","name":"Work","icon":""}]""",
        "frc_prompts_list" to """[
            {"id":"summarize","name":"Summarize","prompt":"Summarize this text in two sentences:","icon":"","description":"Summarize","isFavorite":true,"isAddedToKeyboard":false,"hint":"Type or paste your text","category":"writing","isPopular":true,"popularity":0},
            {"id":"friendly_tone","name":"Make it friendly","prompt":"Rewrite this text in a friendly tone:","icon":"","description":"Make it friendly","isFavorite":true,"isAddedToKeyboard":false,"hint":"Type or paste your text","category":"writing","isPopular":true,"popularity":0},
            {"id":"email_reply","name":"Reply to e-mail","prompt":"Write a short polite reply to this e-mail:","icon":"","description":"Reply to e-mail","isFavorite":true,"isAddedToKeyboard":false,"hint":"Type or paste your text","category":"work","isPopular":true,"popularity":0},
            {"id":"action_items","name":"Action items","prompt":"Turn these notes into a list of action items:","icon":"","description":"Action items","isFavorite":true,"isAddedToKeyboard":false,"hint":"Type or paste your text","category":"work","isPopular":true,"popularity":0}
        ]""",
    )
}

/** The local backend's address: the "backend.url" system property, else port 8080 on 127.0.0.1. */
fun localBackendUrl(): String = (System.getProperty("backend.url") ?: "http://127.0.0.1:8080/").let { if (it.endsWith("/")) it else "$it/" }
