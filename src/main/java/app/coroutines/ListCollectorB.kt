/*
 * Passes the ApiJob's source a StateListCollector over a new list, built with 1.
 */
package app.coroutines

import j0.W_2

suspend fun ListCollectorB(
    listenerOwner: SessionListener,
    sourceState: W_2
) {

    val output = mutableListOf<Any>()

    (listenerOwner as ApiJob).source.j(StateListCollector(output, sourceState, 1))

}
