/*
 * Outcome of an activation call: a parsed response, or the raw reply body for client or server
 * errors.
 */
package co.quavinia.fleksy.services.activations

import co.quavinia.fleksy.services.activations.models.ActivationResponse

internal sealed class ActivationResult {
    class Success(val response: ActivationResponse) : ActivationResult()
    class ClientError(val body: String?) : ActivationResult()
    class ServerError(val body: String?) : ActivationResult()
}
