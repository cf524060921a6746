/*
 * Draws one progress row for each downloading language. LanguageDownloadComponent walks the list
 * and hands each entry to DownloadLangItem. That row reads the entry's language tag and progress,
 * and shows a banner with a cloud icon and a localized message. A thin bar sits below the banner.
 * Progress is treated as a 0–100 percentage: it is shown as text and scaled to a 0–1 fraction for
 * the bar.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.FUSCHIA100
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.fleskiLib.DownloadingLanguage
import java.util.Locale

@Composable
fun DownloadLangItem(language: DownloadingLanguage) {
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(0.dp),
            backgroundColor = MaterialTheme.colors.primary,
            elevation = 0.dp
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 6.dp, vertical = 12.dp)
                    .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center
            ){
                Icon(
                    painter = painterResource(id = R.drawable.ic_cloud_download),
                    contentDescription = "Download", modifier = Modifier.size(14.dp),
                    tint = white)
                // The display name, the progress text and the percent sign fill the string
                // resource's format arguments in that order, so the percent sign comes from an
                // argument rather than from the format itself.
                Text(
                    text = LocalContext.current.getString(
                        R.string.downloading_lang,
                        // Falls back to the raw language tag when it can't be resolved to a display name
                        try {
                            // Only the part before the first hyphen is used, so a tag like "en-US"
                            // becomes "en", which displayLanguage names in the device's default
                            // locale.
                            Locale(language.language.split("-").firstOrNull()!!).displayLanguage
                        } catch (e: Exception) {
                            language.language
                        },
                        language.progress.toString(),
                        "%"
                    ),
                    modifier = Modifier.padding(start = 4.dp),
                    color = white,
                    style = caption3
                )
            }
        }
        // The percentage is divided by 100 to get the fraction the indicator expects, so a
        // progress of 45 fills 0.45 of the bar.
        LinearProgressIndicator(
            progress = language.progress/100f,
            modifier = Modifier.height(4.dp), color = FUSCHIA100, backgroundColor = white
        )
    }

}

/**
 * Entries are drawn in list order, each in its own Column, and an empty list draws nothing. The
 * layout that stacks these columns belongs to the caller.
 */
@Composable
fun LanguageDownloadComponent(downloadingLanguages: List<DownloadingLanguage>){
    downloadingLanguages.forEach { dl ->
        Column (
            verticalArrangement = Arrangement.Top
        ){
            DownloadLangItem(dl)
        }
    }
}
