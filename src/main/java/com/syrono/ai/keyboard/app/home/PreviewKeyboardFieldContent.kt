/*
 * Wraps a preview keyboard field in a function object, so a caller can hold it as a value of type
 * @Composable () -> Unit and invoke it later. The id picks the branch, and only id 0 asks the
 * field to take focus on its own.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import com.syrono.ai.keyboard.lib.compose.PreviewKeyboardField

/**
 * The controller is passed unchanged to every branch, and the id is fixed for the life of the
 * instance.
 */
private class PreviewKeyboardFieldContent(
    private val previewFieldController: PreviewFieldController,
    private val id: Int,
) : @Composable () -> Unit
{
    @Composable
    override fun invoke() {
        // Ids 1 to 11 and any other value, including negative ones, make the same call without
        // autoFocus, so id 5 and id 42 render identically.
        when (id) {
            0 -> {
                PreviewKeyboardField(previewFieldController, autoFocus = true)
            }
            1 -> {
                PreviewKeyboardField(previewFieldController)
            }
            2 -> {
                PreviewKeyboardField(previewFieldController)
            }
            3 -> {
                PreviewKeyboardField(previewFieldController)
            }
            4 -> {
                PreviewKeyboardField(previewFieldController)
            }
            5 -> {
                PreviewKeyboardField(previewFieldController)
            }
            6 -> {
                PreviewKeyboardField(previewFieldController)
            }
            7 -> {
                PreviewKeyboardField(previewFieldController)
            }
            8 -> {
                PreviewKeyboardField(previewFieldController)
            }
            9 -> {
                PreviewKeyboardField(previewFieldController)
            }
            10 -> {
                PreviewKeyboardField(previewFieldController)
            }
            11 -> {
                PreviewKeyboardField(previewFieldController)
            }
            else -> {
                PreviewKeyboardField(previewFieldController)
            }
        }
    }
}
