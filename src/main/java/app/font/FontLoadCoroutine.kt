/*
 * Suspending wrapper whose invocation runs the given loader's load().
 */
package app.font

internal class FontLoadCoroutine(
    private val fontLoader: FontLoader
) {
    suspend operator fun invoke() {
        fontLoader.load()
    }
}
