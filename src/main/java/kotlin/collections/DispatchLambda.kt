/*
 * Routes many unrelated single-argument callbacks through one Function1. invoke(p1) switches on
 * classId, casts thisRef and the argument to the types that branch expects, then either returns a
 * value or performs a side effect and returns Unit. Branches 4, 7, 9, 10, 11, 13 and 25 to 27 pass
 * the argument to a typed invoke overload, which switches on classId a second time, so the ids
 * each overload handles must match the ones that delegate to it. The object keeps no state beyond
 * its two constructor values. An id paired with the wrong receiver or argument type fails at its
 * first cast.
 */
package kotlin.collections

import androidx.compose.ui.unit.toSize
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer

/**
 * Implementación compartida de Function1: classId elige qué cuerpo de lambda se ejecuta
 * y thisRef es el objeto capturado por ese cuerpo.
 */
@Suppress("ClassName")
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
class `AbstractMap$toString$1`(
    val thisRef: Any, 
    val classId: Int, 
) : kotlin.jvm.internal.Lambda<Any?>(1), kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * Any id other than 0 to 28 falls to the last branch, which reads the receiver as a
     * SerialDescriptorImpl, so unknown ids are not rejected but treated as element lookups.
     */
    override operator fun invoke(p1: Any?): Any? {
        val receiver = this.thisRef
        val id = this.classId
        val arg = p1
        when (id) {
            0 -> {
                // Formats one entry through the receiving map's toString helper; an argument that
                // is not a Map.Entry fails the cast.
                val entry = arg as Map.Entry<*, *>
                return kotlin.collections.AbstractMap.`_access$toString`(receiver as kotlin.collections.AbstractMap<*, *>, entry)
            }
            1 -> {
                // The exception is only type-checked: any IOException, or null, just marks the
                // cache as having journal errors.
                val e = arg as java.io.IOException?
                (receiver as coil.disk.DiskLruCache).hasJournalErrors = true
                return kotlin.Unit
            }
            2 -> {
                // The callback object itself is unused; a back press closes the crop screen with
                // result code 0, which Android defines as RESULT_CANCELED.
                arg as androidx.activity.OnBackPressedCallback
                val activity = receiver as com.canhub.cropper.CropImageActivity
                activity.setResult(0)
                activity.finish()
                return kotlin.Unit
            }
            3 -> {
                // The Context is ignored; every call returns the same existing extractEditText.
                arg as android.content.Context
                return (receiver as com.syrono.ai.keyboard.FlorisImeService.ComposeExtractedLandscapeInputView).extractEditText
            }
            4 -> {
                // Forwards to the LayoutCoordinates overload, whose id 4 branch stores the size on
                // the IME service.
                this.invoke(arg as androidx.compose.ui.layout.LayoutCoordinates)
                return kotlin.Unit
            }
            5 -> {
                arg as android.content.Context
                // The State is read at call time, so the view returned is whatever the
                // NativeAdState holds when invoked.
                val adState = receiver as androidx.compose.runtime.State<*>
                return (adState.value as com.syrono.ai.keyboard.ads.NativeAdState).view
            }
            6 -> {
                // The app's navigation graph; its routes are those of Routes (RoutesNavLambda case 0),
                // which holds this older table's routes as well.
                com.syrono.ai.keyboard.app.RoutesNavLambda(receiver as androidx.navigation.NavHostController, 0)
                    .invoke(arg as androidx.navigation.NavGraphBuilder)
                return kotlin.Unit
            }
            7 -> {
                // Ids 7 and 9 both go to the List overload; 7 matches its first branch and 9 takes
                // its else branch.
                this.invoke(arg as kotlin.collections.List<*>)
                return kotlin.Unit
            }
            8 -> {
                arg as kotlin.Unit?
                val keyboardManager = receiver as com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
                // The Unit argument carries no data; each call only re-runs updateActiveEvaluators
                // on the receiving KeyboardManager with false and a callback built from the same
                // manager.
                com.syrono.ai.keyboard.ime.keyboard.KeyboardManager.`updateActiveEvaluators$default`(
                    keyboardManager,
                    false,
                    com.syrono.ai.keyboard.ime.keyboard.`KeyboardManager$1$1$1`(keyboardManager, 0),
                    1
                )
                return kotlin.Unit
            }
            9 -> {
                this.invoke(arg as kotlin.collections.List<*>)
                return kotlin.Unit
            }
            10 -> {
                // Ids 10 and 11 both return an IntOffset from the Density overload, which chooses
                // the bounds source by id.
                return this.invoke(arg as androidx.compose.ui.unit.Density)
            }
            11 -> {
                return this.invoke(arg as androidx.compose.ui.unit.Density)
            }
            12 -> {
                arg as androidx.compose.ui.geometry.Offset
                // Reading lazy.value forces the KeyboardManager into existence on first use; the
                // Offset is ignored and the actions editor is hidden.
                val lazy = receiver as kotlin.Lazy<*>
                com.syrono.ai.keyboard.ime.sheet.BottomSheetHostUiKt.DialogContentEnterTransition
                (lazy.value as com.syrono.ai.keyboard.ime.keyboard.KeyboardManager).activeState.setActionsEditorVisible(false)
                return kotlin.Unit
            }
            13 -> {
                this.invoke(arg as androidx.compose.ui.layout.LayoutCoordinates)
                return kotlin.Unit
            }
            14 -> {
                // Any key that is not a TextKey yields true. A TextKey yields true only if its
                // code is above 32, is neither -902 nor 12288, and the keyboard is not in a pad
                // mode. Example: code 97 in a PHONE keyboard gives false, and the same key in a
                // mode outside the four checked ones gives true.
                val key = arg as com.syrono.ai.keyboard.ime.keyboard.Key
                var res = true
                if (key is com.syrono.ai.keyboard.ime.text.keyboard.TextKey) {
                    val textKey = key as com.syrono.ai.keyboard.ime.text.keyboard.TextKey
                    val code = textKey.computedData.code
                    val type = textKey.computedData.type
                    val td = receiver as com.syrono.ai.keyboard.ime.text.keyboard.TextKeyboard
                    val mode = td.mode
                    var isPhone = false
                    // NUMERIC, PHONE and PHONE2 always set isPhone; NUMERIC_ADVANCED sets it only
                    // for keys of type NUMERIC.
                    if (mode != com.syrono.ai.keyboard.ime.keyboard.KeyboardMode.NUMERIC && mode != com.syrono.ai.keyboard.ime.keyboard.KeyboardMode.PHONE && mode != com.syrono.ai.keyboard.ime.keyboard.KeyboardMode.PHONE2) {
                        if (mode == com.syrono.ai.keyboard.ime.keyboard.KeyboardMode.NUMERIC_ADVANCED && type == com.syrono.ai.keyboard.ime.text.key.KeyType.NUMERIC) isPhone = true
                    } else isPhone = true
                    res = (code > 32 && code != -902 && code != 12288 && !isPhone)
                }
                return res
            }
            15 -> {
                arg as androidx.compose.foundation.text.KeyboardActionScope
                val focusMgr = receiver as androidx.compose.ui.focus.FocusManager
                // Any keyboard action from the field drops focus, passing false for the force
                // flag.
                focusMgr.clearFocus(false)
                return kotlin.Unit
            }
            16 -> {
                val value = arg as androidx.compose.ui.text.input.TextFieldValue
                val pfc = receiver as com.syrono.ai.keyboard.lib.compose.PreviewFieldController
                // The whole TextFieldValue is stored, so selection and composition travel with the
                // text.
                pfc.text = value
                return kotlin.Unit
            }
            17 -> {
                val country = arg as kotlin.String
                val ct = receiver as com.syrono.ai.keyboard.lib.util.CountryTracker
                // The preference is written before the trackCountry coroutine is launched on the
                // tracker's scope.
                ct.prefs.device.countryFromIp.set(country, true)
                val f = com.syrono.ai.keyboard.lib.util.`CountryTracker$trackCountry$1`(ct, null)
                ct.scope.launch(block = f)
                return kotlin.Unit
            }
            18 -> {
                val dynamicLinkData = arg as com.google.firebase.dynamiclinks.PendingDynamicLinkData?
                val uri = dynamicLinkData?.link
                var userIdNullable: kotlin.String? = null
                if (uri != null) userIdNullable = uri.getQueryParameter("userId")
                // Null link data, a link without a userId parameter or an empty value all leave
                // the preference untouched.
                if (userIdNullable != null && userIdNullable.length != 0) {
                    val rh = receiver as com.syrono.ai.keyboard.usecases.ReferrerHandling
                    val refreshDelay = (rh.prefs as com.syrono.ai.keyboard.app.AppPrefs).internal.previewRefreshDelay
                    // This reads the same parameter again, so the stored value equals the one just
                    // checked as non-empty.
                    val qp = uri?.getQueryParameter("userId") ?: ""
                    (refreshDelay as dev.patrickgold.jetpref.datastore.model.AbstractPreferenceData<kotlin.String>).set(qp, true)
                }
                return kotlin.Unit
            }
            19 -> {
                val imageResult = arg as com.selletra.screenshot.ImageResult
                val screenshotState = receiver as com.selletra.screenshot.ScreenshotState
                // imageState always takes the new result; bitmapState changes only on Success, so
                // a failed capture keeps the last bitmap.
                screenshotState.imageState.value = imageResult
                if (imageResult is com.selletra.screenshot.ImageResult.Success) {
                    val bitmap = imageResult.data
                    screenshotState.bitmapState.value = bitmap
                }
                return kotlin.Unit
            }
            20 -> {
                // An element that is the collection itself prints as "(this Collection)" instead
                // of recursing into toString; a null element prints as null.
                return if (arg === (receiver as kotlin.collections.AbstractCollection<*>)) "(this Collection)" else arg.toString()
            }
            21 -> {
                arg as Any
                // The argument is ignored apart from its cast, which fails on null; the wrapped
                // Function0's result is returned.
                return (receiver as kotlin.jvm.functions.Function0<*>).invoke()
            }
            22 -> {
                // toInt truncates, so an argument of 2.7 looks up group 2.
                val idx = (arg as kotlin.Number).toInt()
                return (receiver as kotlin.text.`MatcherMatchResult$groups$1`).get(idx)
            }
            23 -> {
                val range = arg as kotlin.ranges.IntRange
                // substring(range) includes both ends: 1..3 on "kotlin" gives "otl".
                return (receiver as kotlin.CharSequence).substring(range)
            }
            24 -> {
                // Returns the membership test boxed as Any?, so this body acts as a predicate over
                // the receiver.
                return (receiver as kotlin.collections.Collection<Any?>).contains(arg)
            }
            25 -> {
                // Ids 25, 26 and 27 all use the Throwable overload, which never inspects the
                // cause, so completion and failure run the same action.
                this.invoke(arg as kotlin.Throwable?)
                return kotlin.Unit
            }
            26 -> {
                this.invoke(arg as kotlin.Throwable?)
                return kotlin.Unit
            }
            27 -> {
                this.invoke(arg as kotlin.Throwable?)
                return kotlin.Unit
            }
            28 -> {
                // Elements are added in order, "type" then "value", and their indexes follow that
                // order.
                val cb = arg as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
                cb.element("type", String.serializer().descriptor)
                val ps = receiver as kotlinx.serialization.PolymorphicSerializer<*>
                val baseName = (ps.baseClass as kotlin.jvm.internal.ClassReference).simpleName
                // The contextual value descriptor is named after the base class: base class Shape
                // gives "kotlinx.serialization.Polymorphic<Shape>", and a class without a simple
                // name gives "Polymorphic<null>".
                val valueDesc = kotlinx.serialization.descriptors.buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + baseName + ">",
                    kotlinx.serialization.descriptors.SerialKind.CONTEXTUAL
                )
                cb.element("value", valueDesc)
                // The serializer's annotations are applied to the built class descriptor.
                cb.annotations = ps._annotations
                return kotlin.Unit
            }
            else -> {
                // Renders one element as "name: serialName", for example "id: kotlin.Int" for an
                // Int element at index 0; an index outside elementNames throws.
                val index = (arg as kotlin.Number).toInt()
                val d = receiver as kotlinx.serialization.descriptors.SerialDescriptorImpl
                return d.elementNames[index] + ": " + ((d.elementDescriptors)[index].serialName)
            }
        }
    }

    /**
     * The density is ignored. The top-left of the stored bounds is truncated to integers, so left
     * 10.7 and top 3.2 become IntOffset(10, 3); id 10 reads BaseRenderInfo, and every other id
     * reads ExtRenderInfo.
     */
    fun invoke(density: androidx.compose.ui.unit.Density): androidx.compose.ui.unit.IntOffset {
        val receiver = this.thisRef
        val id = this.classId
        when (id) {
            10 -> {
                val r = (receiver as com.syrono.ai.keyboard.ime.popup.PopupUiController.BaseRenderInfo).bounds
                val off = androidx.compose.ui.geometry.Offset(r.left, r.top)
                return androidx.compose.ui.unit.IntOffset(off.x.toInt(), off.y.toInt())
            }
            else -> {
                val r = (receiver as com.syrono.ai.keyboard.ime.popup.PopupUiController.ExtRenderInfo).bounds
                val off = androidx.compose.ui.geometry.Offset(r.left, r.top)
                return androidx.compose.ui.unit.IntOffset(off.x.toInt(), off.y.toInt())
            }
        }
    }

    /**
     * Id 4 stores the integer IntSize on the IME service; any other id stores it converted to a
     * float Size on the layout controller.
     */
    fun invoke(coordinates: androidx.compose.ui.layout.LayoutCoordinates) {
        val receiver = this.thisRef
        val id = this.classId
        when (id) {
            4 -> {
                val ime = receiver as com.syrono.ai.keyboard.FlorisImeService
                val size = coordinates.size
                ime.inputViewSize = size
                return
            }
            else -> {
                val controller = receiver as com.syrono.ai.keyboard.ime.text.keyboard.TextKeyboardLayoutController
                controller.size = coordinates.size.toSize()
                return
            }
        }
    }

    fun invoke(list: kotlin.collections.List<*>) {
        val receiver = this.thisRef
        val id = this.classId
        when (id) {
            7 -> {
                val history = receiver as com.syrono.ai.keyboard.ime.clipboard.ClipboardManager
                // Items are sorted with the comparator zzn(6) before being wrapped in a
                // ClipboardHistory; trimming applies only when the streamTracerFactories
                // preference is true, using waitForReady as the limit.
                val cmp = com.google.android.gms.location.zzn(6)
                @Suppress("UNCHECKED_CAST")
                val sorted = (list as kotlin.collections.List<com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem>).sortedWith(cmp)
                val ch = com.syrono.ai.keyboard.ime.clipboard.ClipboardManager.ClipboardHistory(sorted)
                if (history.prefs.clipboard.streamTracerFactories.get() as kotlin.Boolean) {
                    val all = ch.other + ch.recent
                    val defaultCount = (history.prefs.clipboard.waitForReady.get() as kotlin.Number).toInt()
                    // Example: 12 items and a limit of 10 give excess 2, so the last two items of
                    // the combined list other + recent are queued for deletion.
                    val excess = all.size - defaultCount
                    if (excess > 0) {
                        val reversed = all.asReversed()
                        val toDelete = kotlin.collections.ArrayList<com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem>()
                        var i = 0
                        for (item in reversed) {
                            val idx = i++
                            val cli = item as com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem
                            // Walking the reversed list collects exactly the first excess items,
                            // that is, the tail of the combined list.
                            if (idx < excess) toDelete.add(cli)
                        }
                        val cb = com.syrono.ai.keyboard.ime.clipboard.`ClipboardManager$enforceHistoryLimit$1`(history, toDelete, null)
                        history.ioScope.launch(block = cb)
                    }
                }
                // The posted history still holds the items queued for deletion, because deletion
                // runs asynchronously on ioScope; postValue may be called from any thread.
                history._history.postValue(ch)
                return
            }
            else -> {
                // The KeyboardManager is taken from the builder's overrideAuthority, and extension
                // parsing for the list is launched on its scope with the builder passed along.
                val builder = receiver as io.grpc.NameResolver.Args.Builder
                val km = builder.overrideAuthority as com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
                km.scope.launch(block = com.syrono.ai.keyboard.ime.keyboard.`KeyboardManager$KeyboardManagerResources$parseKeyboardExtensions$1`(list, builder, null))
                return
            }
        }
    }

    fun invoke(cause: kotlin.Throwable?) {
        val receiver = this.thisRef
        val id = this.classId
        when (id) {
            25 -> {
                (receiver as kotlinx.coroutines.CancellableContinuation<kotlin.Unit>).resume(kotlin.Unit)
                return
            }
            26 -> {
                (receiver as kotlinx.coroutines.sync.SemaphoreImpl).release()
                return
            }
            else -> {
                (receiver as com.google.android.gms.tasks.CancellationTokenSource).cancel()
                return
            }
        }
    }
}
