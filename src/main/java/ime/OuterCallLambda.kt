/*
 * Suspending wrapper that only asks the given RemoteModelHandle to refresh its model.
 */
package ime

suspend fun OuterCallLambda(remoteModelHandle: RemoteModelHandle) {
    remoteModelHandle.refreshModel()
}
