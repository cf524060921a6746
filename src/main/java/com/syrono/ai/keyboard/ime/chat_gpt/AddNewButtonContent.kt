/*
 * Renders the label of an add button in Compose, with the layout chosen by an integer classId
 * fixed at construction. The class is used like a composable function through its invoke operator:
 * callers build an instance with a title and a colour, then invoke it inside composition. The
 * secondary constructor always picks the icon-and-title layout.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.caption2
import com.syrono.ai.keyboard.app.apptheme.subtitle3

/**
 * title and contentColor are used by every branch, while classId only selects the branch and
 * cannot change after construction.
 */
class AddNewButtonContent(
    private val title: String,
    private val contentColor: Color,
    private val classId: Int
) {
    /**
     * Takes the colour first and the title second, the reverse of the primary order, and sets
     * classId to 0.
     */
    constructor(contentColor: Color, title: String) : this(title, contentColor, 0)

    // classId 0 draws the add icon next to the title; the other ids draw only a caption
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is 16dp and tinted with the text colour so both read as one
                    // control; its start padding of 0dp adds no space.
                    Icon(
                        painter = painterResource(R.drawable.ic_add),
                        contentDescription = "Add",
                        modifier = Modifier.padding(start = 0.dp).size(16.dp),
                        tint = contentColor
                    )
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 4.dp),
                        color = contentColor,
                        style = subtitle3
                    )
                }
            }

            // Id 1 and any id not listed here render the same way: caption2 text padded by 10dp on
            // every side.
            1 -> {
                Text(
                    text = title,
                    modifier = Modifier.padding(10.dp),
                    color = contentColor,
                    style = caption2
                )
            }

            // Ids 2 and 3 drop the padding, so the caption sits flush against its container.
            2, 3 -> {
                Text(
                    text = title,
                    color = contentColor,
                    style = caption2
                )
            }

            else -> {
                Text(
                    text = title,
                    modifier = Modifier.padding(10.dp),
                    color = contentColor,
                    style = caption2
                )
            }
        }
    }
}
