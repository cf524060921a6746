/*
 * Renders text in white, with chosen substrings restyled in a highlight color and font weight. A
 * single annotated string is built: a base style spans the whole text. Then, for each linkText
 * entry found in it, a second style covers that entry's first occurrence. Because that style is
 * added later, its color and weight override the base style there.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

import com.syrono.ai.keyboard.app.apptheme.IRIS100
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.apptheme.subtitle1

@Composable
fun HighlightedText(
    modifier: Modifier = Modifier,
    fullText: String,
    linkText: List<String>,
    linkTextFontWeight: FontWeight = FontWeight.Medium,
    fontSize: TextUnit = TextUnit.Unspecified,
    highlightedColor: Color = IRIS100,
    textAlign: TextAlign? = null,
    fontFamily: FontFamily? = subtitle1.fontFamily
) {
    // These lists collect the start and end index of each match, and each style reads back the
    // entry just added.
    val startPosition = mutableListOf<Int>()
    val endPosition = mutableListOf<Int>()

    val annotatedString = buildAnnotatedString {
        // color the entire text
        append(fullText)
        addStyle(
            style = androidx.compose.ui.text.SpanStyle(
                color = white,
                fontSize = fontSize,
                fontFamily = fontFamily
            ),
            start = 0,
            end = fullText.length
        )

        // color specific words
        linkText.forEach { text ->
            if (fullText.contains(text)) {
                // indexOf finds only the first occurrence; for example, fullText "Accept Terms and
                // Terms" with linkText ["Terms"] styles indices 7 to 12 only.
                startPosition.add(fullText.indexOf(text))
                endPosition.add(
                    fullText.indexOf(text) + text.length
                )

                addStyle(
                    style = androidx.compose.ui.text.SpanStyle(
                        color = highlightedColor,
                        fontSize = fontSize,
                        fontWeight = linkTextFontWeight,
                        fontFamily = fontFamily
                    ),
                    start = startPosition.last(),
                    end = endPosition.last()
                )
            }
        }
    }
    // A null textAlign falls back to Unspecified, which leaves alignment to Text's defaults.
    Text(
        modifier = modifier,
        text = annotatedString,
        style = TextStyle(
            textAlign = textAlign ?: TextAlign.Unspecified
        )
    )
}
