/*
 * Stores the arguments of one of three composable calls in a single Function2<Composer, Int,
 * Unit>, so the call can be replayed later with the same inputs. Each secondary constructor fixes
 * kind and fills only the fields its call uses, leaving the rest null. invoke then switches on
 * kind and non-null-asserts exactly those fields.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.material.CheckboxListItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.syrono.ai.keyboard.app.tutorial_screen.TutorialPage
import com.syrono.ai.keyboard.app.tutorial_screen.TutorialPageData

class ProfileScreenComposeLambda private constructor(
    private val kind: Int,
    private val changedFlags: Int,
    private val text: String?,
    private val subtitle: String?,
    private val flag: Boolean,
    private val action: (() -> Unit)?,
    private val pageData: TutorialPageData?,
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Re-runs the composable with its captured arguments on recomposition
        val flags = updateChangedFlags(changedFlags or 1)
        // kind 0 comes from the title/subtitle constructor and reads text and subtitle. kind 1
        // reads action and text. Any other value reaches the tutorial branch, which reads pageData
        // and action. The private constructor is reachable only through the three secondary ones,
        // and each fills what its branch reads, so these !! assertions hold.
        when (kind) {
            0 -> ProfileComponent(text!!, subtitle!!, flag, composer, flags)
            1 -> CheckboxListItem(action!!, flag, text!!, composer, flags)
            else -> TutorialPage(pageData!!, flag, action!!, composer, flags)
        }
    }

    constructor(changedFlags: Int, title: String, subtitle: String, flag: Boolean) :
        this(0, changedFlags, title, subtitle, flag, null, null)

    constructor(onClick: () -> Unit, checked: Boolean, text: String, changedFlags: Int) :
        this(1, changedFlags, text, null, checked, onClick, null)

    constructor(pageData: TutorialPageData, selected: Boolean, onClick: () -> Unit, changedFlags: Int) :
        this(2, changedFlags, null, null, selected, onClick, pageData)
}
