/*
 * Maps one argument by handler code: 0 turns a pair's RuleSelector first element into a string, 1
 * passes a list to Kb.n_2.x1, and 2 copies an ArrayList into a new t0.q_2.
 */
package app.theme2

import style.rules.RuleSelector

class ComposeFunction1(
    private val `$handler`: Int
) : kotlin.Function1<Any?, Any?> {


    public override operator fun invoke(obj: Any?): Any? {
        when (`$handler`) {
            0 -> {
                val pair: Pair<*, *> = obj as Pair<*, *>
                return (pair.first as RuleSelector).toString()
            }

            1 -> {
                return Kb.n_2.x1(obj as List<*>)
            }

            2 -> {
                val list: ArrayList<*> = obj as ArrayList<*>
                val stateList = t0.q_2<Any?>()
                stateList.addAll(list)
                return stateList
            }
        }

        // Any other handler code returns Unit.
        return Unit
    }
}
