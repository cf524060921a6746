/*
 * Component action that carries the runtime class of the component to create.
 */
package app.gartadex

import kotlin.reflect.KClass

data class CreateComponent(val type: KClass<*>) : ComponentAction()
