/*
 * Dispatches one two-argument lambda by position, with the captured parent and scope values
 * supplying the content. Positions 0, 1, 2 and 6 forward parent, scope and p1 as composer to
 * SummaryScreen, EntryRow, ItemCard and ThemeSwatch. Position 3 draws an icon inside a box node, 4
 * draws an icon with a modifier, and 7 draws a text label tinted for a theme color. Position 5
 * handles a file observer event, and any other position hands scope and both arguments to
 * DropZone.accept. That last branch returns whatever accept returns; the others return Unit.
 */
package survey

import B5.labelStyle
import E6.Entry
import F5.ComposeNodeSupport
import S0.J_2
import X.X0_2
import X.r3_2
import text.Q_2
import app.tips.CardItem
import app.voice.EntryRow
import app.tryout.ItemCard
import j0.h0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import n7.Logger
import o7.FileChangeTask
import o7.FileWatcher
import o7.WatchedFile
import style.rules.ColorTheme
import app.lanvilia.DropZone
import app.lanvilia.ThemeSwatch
import t7.contentColorOn

class SurveyComposables(
    val position: Int,
    val parent: Any?,
    val scope: Any?
) : (Any?, Any?) -> Any? {

    /**
     * p1 and p2 mean different things per position. They are a composer and change flags in the
     * composable branches, an event code and a path for position 5, and two callbacks in the
     * DropZone branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (position) {
            0 -> {
                SummaryScreen(
                    parent as ArrayList<*>,
                    scope as () -> Unit,
                    p1 as j0.k,
                    j0.b_2.F(1)
                )
                Unit
            }

            1 -> {
                EntryRow(
                    parent as Entry,
                    scope as v0.s_2,
                    p1 as j0.k,
                    j0.b_2.F(1)
                )
                Unit
            }

            2 -> {
                ItemCard(
                    parent as CardItem,
                    scope as () -> Unit,
                    p1 as j0.k,
                    j0.b_2.F(1)
                )
                Unit
            }

            3 -> {
                val changed = p2 as Int
                val composer = p1 as j0.o_2
                // The second argument is false only when the low two bits of changed equal 2:
                // changed 2 gives false, while changed 0 or 3 gives true.
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    val modifier = androidx.compose.foundation.layout.a_2.f(
                        androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.layout.a_2.o(v0.p_2.a, 4),
                            1.0f
                        ),
                        1.0f
                    )
                    // Box node around the icon
                    val measurePolicy: J_2 = I.r_2.d(v0.c_2.e, false)
                    val compoundKeyHash = composer.P
                    val localMap: h0_2 = composer.m()
                    val materializedModifier = v0.a_2.c(composer, modifier)
                    val nodeFactory = U0.j_2.b
                    composer.c0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composer, measurePolicy)
                    j0.b_2.C(U0.j_2.f, composer, localMap)
                    val setCompositeKeyHash = U0.j_2.j
                    if (composer.O || composer.M() != compoundKeyHash) {
                        ComposeNodeSupport.applyCompositeKeyHash(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composer, materializedModifier)
                    // Here parent is the painter and scope is the content description, matching
                    // the two-argument constructor.
                    X0_2.a(
                        parent as H0.b_2,
                        scope as String,
                        null,
                        0L,
                        composer,
                        0, 12
                    )
                    composer.p(true)
                } else {
                    composer.S()
                }
                Unit
            }

            4 -> {
                val changed = p2 as Int
                val composer = p1 as j0.o_2
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    // Unlike position 3, no description is passed, and scope is used as the
                    // modifier instead.
                    X0_2.a(
                        parent as H0.b_2,
                        null,
                        scope as v0.s_2,
                        0L,
                        composer,
                        48, 8
                    )
                } else {
                    composer.S()
                }
                Unit
            }

            5 -> {
                val event = p1 as Int
                val name = p2 as String?
                if (Logger.isEnabled(262144, 8)) {
                    Logger.log(8, "FileObserver.onEvent { event=$event path=$name }")
                }
                // Events with a null path are logged but launch no FileChangeTask. Otherwise the
                // task runs in the watcher's scope for the captured WatchedFile.
                if (name != null) {
                    (parent as FileWatcher).scope.launch(
                        block = FileChangeTask(scope as WatchedFile, null) as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }

            6 -> {
                ThemeSwatch(
                    parent as ColorTheme,
                    scope as () -> Unit,
                    p1 as j0.k,
                    j0.b_2.F(1)
                )
                Unit
            }

            7 -> {
                val changed = p2 as Int
                val composer = p1 as j0.o_2
                if (composer.P(changed and 1, (changed and 3) != 2)) {
                    val modifier = androidx.compose.foundation.layout.a_2.o(v0.p_2.a, 10)
                    // The label color is derived from the theme's color through contentColorOn, so
                    // it follows whichever ColorTheme is captured as parent.
                    val textColor = contentColorOn((parent as ColorTheme).color, C0.t_2.l)
                    val textStyle: Q_2 = labelStyle()
                    r3_2.c(
                        scope as String,
                        modifier,
                        textColor,
                        0L,
                        null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null,
                        textStyle,
                        composer, 48, 1572864, 65528
                    )
                } else {
                    composer.S()
                }
                Unit
            }

            else -> {
                (parent as DropZone).accept(
                    scope as (Any?) -> Any?,
                    p1 as () -> Unit,
                    p2 as () -> Unit
                )
            }
        }
    }

    /**
     * Fixes position 3, so this instance always renders the boxed icon.
     */
    constructor(painter: H0.b_2, contentDescription: String) : this(3, painter, contentDescription)

    /**
     * Here parent comes first and the second Int is ignored: (x, 9, 5, y) builds position 5 with
     * parent x and scope y.
     */
    constructor(parent: Any?, unusedTag: Int, position: Int, scope: Any?) : this(position, parent, scope)
}
