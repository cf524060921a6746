package app.navigation

import app.ui2.AppHelpers

object VideoPlayerRoutes {

    /**
     * Fills the {type} placeholder with the given value.
     */
    fun videoPlayerRoute(type: String): String =
        AppHelpers.applyArgs("videoPlayer/{type}", "type" to type)
}
