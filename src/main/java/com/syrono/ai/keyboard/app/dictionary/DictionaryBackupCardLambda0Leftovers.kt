package com.syrono.ai.keyboard.app.dictionary

import android.content.Context
import androidx.compose.material.DividerKt

/**
 * Id 1 of [ContextAction] as the first commit had it, moved here unchanged: it calls
 * navigation-compose's internal createNavController under its R8 name, which source can't reach,
 * and nothing builds this id. Stays out of the build (app/out-of-build.txt).
 */
class DictionaryBackupCardLambda0Leftovers(
    private val context: Context,
    private val actionId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionId) {
            1 -> DividerKt.`createNavController$NavHostControllerKt__NavHostController_androidKt`(context)
            else -> null
        }
    }
}
