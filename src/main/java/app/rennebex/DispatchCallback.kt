/*
 * One-argument callback whose behavior is picked by its kind tag. Kind 0 passes an Exception to
 * FocusController.deliverErrorOnMain, kind 1 stacks two Placeables vertically, and any other value
 * passes a String to Recorder.deliverTextOnMain. The first, second and arg fields change meaning
 * per kind, and invoke's argument must match the kind or a cast fails.
 */
package app.rennebex

import androidx.compose.ui.layout.Placeable

class DispatchCallback : Function1<Any?, Unit> {
        val kind: Int
        val first: Any?
        val second: Any?
        val arg: Int

        constructor(first: Placeable, second: Placeable, arg: Int) {
            kind = 1
            this.first = first
            this.second = second
            this.arg = arg
        }

        constructor(first: Any?, arg: Int, second: Function1<*, *>, kind: Int) {
            this.kind = kind
            this.first = first
            this.arg = arg
            this.second = second
        }

        @Suppress("UNCHECKED_CAST")
        override fun invoke(p1: Any?) {
            when (kind) {
                0 -> (p1 as Exception).let { ex ->
                    FocusController.deliverErrorOnMain(first as FocusController, arg, second as Function1<String, Unit>, ex)
                }
                1 -> with(p1 as Placeable.PlacementScope) {
                    val icon = first as Placeable
                    icon.place(0, 0)
                    // Leaves a gap of arg pixels below the icon: a height of 24 with arg 8 puts
                    // the bar at y 32.
                    val y = icon.height + arg
                    val bar = second as Placeable
                    bar.place(0, y)
                }
                else -> (p1 as String).let { text ->
                    Recorder.deliverTextOnMain(first as Recorder, arg, second as Function1<String, Unit>, text)
                }
            }
        }
    }
