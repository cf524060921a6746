/*
 * Converts a raw input into a form suited to its kind code, which is fixed at construction. Kind 0
 * wraps a byte array in a ByteBuffer, and 1 turns a file-like Uri into a File. Kind 2 reads a
 * property of an HttpUrl, 3 and 4 produce android.resource Uris keyed by numeric id, and any other
 * kind parses a String as a Uri. Each branch casts data without checking, so a value of the wrong
 * type throws ClassCastException.
 */
package app.input

import Kb.n_2
import V4.l
import android.content.res.Resources
import android.net.Uri
import app.imageloader2.ImageUtils
import fc.r_2
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

class InputMapper(
    @JvmField val kind: Int,
) {
    /**
     * A null result means this kind rejected the input. Only kinds 3 and 4 read options, and only
     * for its context-like member a.
     */
    fun mapInput(data: Any, options: l): Any? {
        val finalValue = when(kind) {
            0 -> data.let { input ->
                ByteBuffer.wrap(input as ByteArray)
            }
            1 -> data.let { input ->
                input as Uri
                // Rejects asset Uris, schemes other than none or file, and paths failing either
                // helper check.
                if (ImageUtils.isAssetUri(input) ||
                    !(input.scheme == null || input.scheme == "file") || !r_2.e1(input.path ?: "", '/') || n_2.M0(input.pathSegments) == null
                ) {
                    null
                } else if (input.scheme != "file") {
                   File(input.toString())
                } else {
                    input.path?.let { File(it) }
                }
            }
            2 -> data.let { input ->
                (input as HttpUrl).j
            }
            3 -> data.let { input ->
                val resId = (input as Number).toInt()
                try {
                    options.a.resources.getResourceEntryName(
                        resId
                    ) ?: return null
                    Uri.parse("android.resource://${options.a.packageName}/$resId")
                } catch (e: Resources.NotFoundException) {
                    null
                }
            }
            4 -> data.let { input ->
                input as Uri
                if (input.scheme != "android.resource") {
                    null
                } else if (input.authority.let { it == null || r_2.L0(it) } || input.pathSegments.size != 2) {
                    null
                } else {
                    val packageName = input.authority ?: ""
                    val resources = options.a.packageManager.getResourcesForApplication(packageName)
                    val resId =
                        resources.getIdentifier(input.pathSegments[1], input.pathSegments[0], packageName)
                    // getIdentifier returns 0 when nothing matches, so an unknown name throws
                    // IllegalStateException here instead of yielding null.
                    check(resId != 0) { "Invalid android.resource URI: $input" }
                    Uri.parse("android.resource://$packageName/$resId")
                }
            }
            else -> data.let { input ->
                Uri.parse(input as String)
            }
        }
        return finalValue
    }
}
