/*
 * Deletes the downloads row whose id equals the held task's id; any exception is printed and
 * swallowed, so run never throws.
 */
package app.download

internal class DeleteDownloadCoroutine(
    private val holder: LanguageDictionaryChecker
) {
    suspend fun run() {
        val database: DownloadDao = holder.dao
        val task = holder.task
        val taskId: Int = task.id
        try {
            database.db.execSQL("DELETE FROM downloads WHERE id = $taskId")
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
