/*
 * Returns the logical negation of the given flag and never suspends.
 */
package app.signin2

private suspend fun invertBooleanSuspend(checking: Boolean): Boolean {
    return !checking
}
