/*
 * Builds route strings for the extension edit and import screens by filling route placeholders
 * through AuthRoutes.buildRoute.
 */
package app.navigation

import com.syrono.ai.keyboard.app.ext.ExtensionImportScreenType

object ExtRoutes {

    /**
     * A null serialType fills the create parameter with an empty string.
     */
    fun editRoute(id: String, serialType: String?): String {
        return AuthRoutes.buildRoute("ext/edit/{id}?create={serial_type}",
            "id" to id, "serial_type" to (serialType ?: ""))
    }

    /**
     * The uuid parameter is always the literal text "null".
     */
    fun importRoute(type: ExtensionImportScreenType): String {
        return AuthRoutes.buildRoute("ext/import/{type}?uuid={uuid}",
            "type" to type.id, "uuid" to "null")
    }
}
