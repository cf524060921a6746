/*
 * Chooses one of three composables by classId and passes the same captured modifier to each. A
 * classId of 0 draws PurchaseBanner, 1 draws HeaderPersonaliseSettings, and any other value draws
 * PlanCardLoading.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.app.home.frontend.HeaderPersonaliseSettings
import com.syrono.ai.keyboard.app.setup.PlanCardLoading

class PurchaseBannerContent(
    private val modifier: Modifier,
    private val classId: Int
) {
    @Composable
    operator fun invoke() {

        // classId selects which composable this shared class draws
        when(classId){
            0 -> {
                PurchaseBanner(modifier)
            }
            1 -> {
                HeaderPersonaliseSettings(modifier)
            }
            else -> {
                // Any classId other than 0 or 1, including a negative one, ends up here.
                PlanCardLoading(modifier = modifier)
            }
        }
    }
}
