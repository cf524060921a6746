/*
 * Singleton function that ignores its word and returns null for every input.
 */
package app.dictionary2

internal object NullResultLambda : (ReviewWord) -> Any? {
    override fun invoke(item: ReviewWord): Any? = null
}
