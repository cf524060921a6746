/*
 * Fills the type placeholder of the video player route pattern.
 */
package app.navigation


object VideoPlayerRoutes {

    fun videoPlayerRoute(type: String): String =
        AuthRoutes.buildRoute("videoPlayer/{type}", "type" to type)
}
