/*
 * Replaces the service's resources context with one built by createLocalizedContext for the given
 * subtype on each call.
 */
package app.backup

import app.clipboard2.createLocalizedContext
import app.subtype.Subtype
import com.syrono.ai.keyboard.FlorisImeService

class ApplyInputStateCollector(private val service: FlorisImeService) {
    suspend operator fun invoke(subtype: Subtype) {
        service.resourcesContext = createLocalizedContext(service, subtype)
    }
}
