/*
 * A suspend wrapper whose whole result is the controller's captureFocusSnapshot call.
 */
package app.rennebex

private suspend fun FocusController.statusPoll() = captureFocusSnapshot()
