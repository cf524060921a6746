/*
 * Renders a block of text in which chosen substrings become styled, tappable links that open a
 * paired URL. The annotated string is built first: the whole text gets a base style, then each
 * link text found is restyled and tagged with a "URL" annotation holding the hyperlink at the same
 * list index. ClickableText then maps a tap offset back to that annotation and passes its URL to
 * the platform URI handler. linkText and hyperlinks are matched by position, so hyperlinks needs
 * an entry at every index whose link text occurs in fullText.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import com.syrono.ai.keyboard.app.apptheme.IRIS100
import com.syrono.ai.keyboard.app.apptheme.grey3

@Composable
internal fun HyperlinkText(
    modifier: Modifier = Modifier,
    fullText: String,
    linkText: List<String>,
    linkTextFontWeight: FontWeight? = FontWeight.Medium,
    linkTextDecoration: TextDecoration? = TextDecoration.Underline,
    hyperlinks: List<String> = emptyList(),
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    color: Color = grey3,
    hyperlinkColor: Color = IRIS100
) {
    val annotatedString = buildAnnotatedString {
        append(fullText)
        // Base style spans the whole text, so link spans added later sit on top and only override
        // colour, weight and decoration; the font family comes from the theme's caption style.
        addStyle(SpanStyle(
            color = color,
            fontSize = fontSize,
            fontFamily = MaterialTheme.typography.caption.fontFamily
        ), 0, fullText.length)

        // Each link text is styled at its first occurrence and tagged with the matching hyperlink
        linkText.forEachIndexed { index, link ->
            if (fullText.contains(link)) {
                // Example: fullText "Get your key here" with link "here" gives startIndex 13 and
                // endIndex 17, with the end exclusive.
                val startIndex = fullText.indexOf(link)
                val endIndex = startIndex + link.length
                addStyle(SpanStyle(
                    color = hyperlinkColor,
                    fontSize = fontSize,
                    fontWeight = linkTextFontWeight,
                    textDecoration = linkTextDecoration
                ), startIndex, endIndex)

                // The tag must match the one queried in onClick, or taps on the link find nothing.
                addStringAnnotation(
                    tag = "URL",
                    annotation = hyperlinks[index],
                    start = startIndex,
                    end = endIndex
                )
            }
        }
    }

    val uriHandler = LocalUriHandler.current
    // A given textAlign replaces the ambient text style with one that sets only alignment. On tap,
    // the annotations covering that character offset are read and the first one's URL is opened,
    // so taps outside any link do nothing.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = if (textAlign != null) TextStyle(textAlign = textAlign)
        else LocalTextStyle.current,
        onClick = {
            annotatedString.getStringAnnotations("URL", it, it).firstOrNull()?.let { stringAnnotation ->
                uriHandler.openUri(stringAnnotation.item)
            }
        }
    )
}
