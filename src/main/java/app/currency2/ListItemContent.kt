package app.currency2

import androidx.compose.runtime.Composer

/**
 * Content for a list item; the constructor used selects the body and [items] holds its data.
 */
class ListItemContent : Function2<Any?, Any?, Any?> {
    private val mode: Int
    private val items: ArrayList<Any?>

    constructor(mode: Int, items: ArrayList<Any?>) {
        // this constructor always selects the composable body, whatever mode is passed
        this.mode = 0
        this.items = items
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as Composer
                val flags = j0.b_2.F(1)
                ItemListComposables.ItemList(items, composer, flags)
                return kotlin.Unit
            }
            else -> {
                // In mode 1, p1 must be an index within items, or get throws
                // IndexOutOfBoundsException.
                val idx = p1 as Int
                // p2 must be a List even though its contents are unused; any other type throws
                // here.
                p2 as List<*>
                return items.get(idx)
            }
        }
    }

    constructor(items: ArrayList<Any?>) {
        this.mode = 1
        this.items = items
    }
}
