/*
 * A single Function1<Any, Any> whose behavior is picked by classId. Each branch casts the argument
 * to the type it expects, then logs analytics, converts the value, returns a constant, or sets a
 * flag on the builder or scope it was given. Branches that do not return explicitly fall through
 * to the final return of Unit. A cast that doesn't match the argument's runtime type throws
 * ClassCastException.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.foundation.text.KeyboardActionRunner
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.navigation.PopUpToBuilder
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.home.localization.SubtypeEditorState
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.ime.core.Subtype
import com.syrono.ai.keyboard.ime.core.SubtypeJsonConfig
import com.syrono.ai.keyboard.lib.ext.ExtensionMaintainer
import timber.log.Timber

class HomeScreenV2Function1(private val classId : Int) : Function1<Any, Any> {
    override fun invoke(isGranted: Any): Any {
        when(classId){
            0 ->{
                val isGrantedBool = isGranted as Boolean
                Timber.d("<<<<Permission granted: $isGranted")
                // Both outcomes are logged above, and each sends its own analytics event.
                if(isGrantedBool == true){
                    // permission granted
                    Analytics.track("notification_permission_granted")
                } else {
                    Analytics.track("notification_permission_denied")
                    // permission denied
                }
            }
            17-> {
                val rawIds = isGranted as ArrayList<Enum<*>>
                // Copies the elements into a fresh SnapshotStateList so that Compose readers
                // observe later edits; the input list itself is left as it is.
                val newList: SnapshotStateList<Enum<*>> = SnapshotStateList<Enum<*>>()

                // Add all items to the SnapshotStateList at once
                newList.addAll(rawIds)
                return newList
            }
            3->{
                val maintainer = isGranted as ExtensionMaintainer
                return maintainer.name
            }
            14-> {
                val depth = isGranted as Float
                return depth.toString()
            }
            16-> {
                val depthInt = isGranted as Float
                return depthInt.toString()
            }
            24-> {
                val depthInt24 = isGranted as Int
                // Unary minus binds before division, and Int division truncates toward zero: 10
                // gives -10/4 = -2, and -7 gives 7/4 = 1.
                return (-depthInt24/4)
            }
            4-> {
                val depthInt4 = isGranted as Int
                return (-depthInt4/4)
            }
            // Truncating division, so 25 gives 2 and -25 gives -2.
            5 -> return (isGranted as Int)/10
            // Ids 6 to 11 ignore the argument and return fixed values.
            6 -> return 100
            7 -> return -200
            8 -> return -100
            10 -> return 50
            9 -> return 50
            11 -> return 150
            22-> {
                val code = isGranted as Int
                // Only -11, 10 and 32 have names; any other code, e.g. 65, becomes "Code: 65 ".
                // Every label ends with a space.
                return when (code) {
                    -11 -> "Shift "
                    10 -> "Enter "
                    32 -> "Space "
                    else -> "Code: $code "
                }
            }
            21 -> return (isGranted as ThemeImage).themeID
            20-> {
                return (isGranted as String)
            }
            19 -> return (isGranted as String)
            18 -> return (isGranted as String)
            23 -> {
                val intent = isGranted as KeyboardActionRunner

            }
            15 -> {
                val json15 = SubtypeJsonConfig
                val jsonString15 = isGranted as String
                // Parses the string with SubtypeJsonConfig into a Subtype; malformed JSON makes
                // decodeFromString throw, so no state is built.
                val subtype15 = json15.decodeFromString(Subtype.serializer(), jsonString15)
                return SubtypeEditorState(
                    subtype15,
                )
            }
            1-> {
                // Negating Int.MIN_VALUE overflows back to Int.MIN_VALUE.
                return -(isGranted as Int)
            }
            2->{
                return -(isGranted as Int)
            }
            12 -> {
                val routeBuilder2 = isGranted as PopUpToBuilder
                // inclusive = true makes popUpTo also remove the destination it names from the
                // back stack; ids 25, 27 and 28 do the same.
                routeBuilder2.inclusive = true
                return Unit
            }
            13 -> {
                val graphicLayer = isGranted as ReusableGraphicsLayerScope
                // Enables clipping of the layer's content to its shape; the branch then returns
                // Unit through the final line.
                graphicLayer.clip = true
            }
            25 -> {
                val routeBuilder25 = isGranted as PopUpToBuilder
                routeBuilder25.inclusive = true
                return Unit
            }
            27 -> {
                val routeBuilder27 = isGranted as PopUpToBuilder
                routeBuilder27.inclusive = true
                return Unit
            }
            28 -> {
                val routeBuilder28 = isGranted as PopUpToBuilder
                routeBuilder28.inclusive = true
                return Unit
            }
            26 -> {
                return (-30).toInt()
            }
            else -> return -(isGranted as Int)
        }
        return Unit
    }

}
