/*
 * Runs MainActivityStartupTask on Dispatchers.IO, passing it the IO coroutine scope and suspending
 * the caller until the task finishes.
 */
package app.navigation

import com.syrono.ai.keyboard.app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActivityStartupJob(private val activity: MainActivity) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            MainActivityStartupTask(activity).invoke(this)
        }
    }
}
