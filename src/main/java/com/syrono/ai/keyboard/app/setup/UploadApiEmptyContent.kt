/*
 * Declares a composable that takes no parameters and emits no UI.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.Composable

@Composable
fun UploadApiEmptyContent(){

}
