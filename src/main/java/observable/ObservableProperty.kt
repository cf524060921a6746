/*
 * Property delegate that holds one value. Every write stores the new value first and then calls
 * afterChange with the old and new values, even when the two are equal.
 */
package observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty(value: Any?): ReadWriteProperty<Any?, Any?> {

  private var value = value

  abstract fun afterChange(
    old: Any?,
    property: KProperty<*>,
    new: Any?)

  final override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
    return value
  }

  final override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
    val oldValue = this.value
    this.value = value
    afterChange(oldValue, property, value)
  }

  final override fun toString(): String {
    return "ObservableProperty(value=${value})"
  }
}
