/*
 * Failure state carrying the NetworkStatus behind it, printed as Error(reason=...).
 */
package app.richmedia

data class ErrorState(val reason: NetworkStatus) : ContentMarker {
    override fun toString(): String = "Error(reason=$reason)"

    companion object
}
