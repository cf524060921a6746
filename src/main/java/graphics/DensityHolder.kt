/*
 * Forwards both float overrides through the current densityProvider, and stores each builder that
 * attach creates.
 */
package graphics

import kotlin.jvm.internal.Lambda
import s1.c_2
import graphics.i_2

internal class DensityHolder : c_2 {
    var densityProviderBuilder: u3.b_2? = null
    var densityProvider: z0.b_2 = i_2.a
    override fun b(): Float = densityProvider.b().b()
    override fun X(): Float = densityProvider.b().X()

    fun attach(block: Function1<*, *>) = u3.b_2().apply {
        // Throws ClassCastException unless block is a Lambda subclass.
        a = block as Lambda<*>
    }.also {
        densityProviderBuilder = it
    }
}
