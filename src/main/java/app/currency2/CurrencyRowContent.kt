/*
 * Draws one currency row as a composable: an icon, a text column and a trailing menu button. The
 * text column shows the selected text, then the symbols built by merging each rate's code and
 * looked-up symbol with validSymbolCode. Only when the row is not compact does it also show a
 * conversion summary and trend details. The dropdown's open state lives in addPromptCategory: the
 * button sets it to true, dismissal sets it to false, and RowMenuContent receives the same flag.
 */
package app.currency2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.LabelContent
import app.format.AmountFormat
import app.picker.RowMenuContent
import app.rates.RateEntry
import app.theme.ThemeColors
import app.trend.TrendData

class CurrencyRowContent(
    val compact: Boolean,
    val allSymbols: CurrencyRowModel,
    val selectedSymbols: String,
    val validSymbolCode: ArrayList<String>,
    val selectCurrencyCode: AmountFormat,
    val codeToSymbol: Boolean,
    val currencySymbolToCode: TrendData,
    val getSymbolForCurrencyCode: (RateEntry) -> Any?,
    val addPromptCategory: MutableState<Boolean>,
    val onDismiss: () -> Unit,
    val dismissable: Boolean,
    val onConfirm: () -> Unit,
    val onSettingsAction: String
    ) : @Composable () -> Unit
{
    @Composable
    override fun invoke()
    {
        Column {
            // Compact rows use 6dp top and bottom padding instead of 14 and 12, and 12dp start
            // instead of 16; the end stays 4dp in both modes.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = if (compact) 12.dp else 16.dp,
                        top = if (compact) 6.dp else 14.dp,
                        end = 4.dp,
                        bottom = if (compact) 6.dp else 12.dp),
                verticalAlignment = Alignment.CenterVertically)
            {
                // The icon size follows the same switch: 32 when compact, 40 otherwise.
                CurrencyIcon(allSymbols.currency().icon(), if (compact) 32 else 40)
                Spacer(modifier = Modifier.width(12.dp))

                // Weight 1 gives this column all the width left after the icon and the menu box,
                // which keeps the button at the row's end.
                Column(modifier = Modifier.weight(1f))
                {
                    Text(
                        text = selectedSymbols,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.j.copy(
                            color = ThemeColors.textSecondary(),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.z,
                            lineHeight = 20.sp))

                    // Pair each rate's currency code with its symbol, then merge with validSymbolCode
                    val entries = allSymbols.rates().map { rate -> Pair(rate.currencyCode(), getSymbolForCurrencyCode(rate)) }
                    val answer1 = CollectionMapper.mergeLanguageEntries(entries, validSymbolCode)
                    // The merged result's order sets the display order; only each element's symbol
                    // is kept, collected into a list presized to the merged count.
                    val answer2 = ArrayList<Any?>(answer1.size)
                    val result1 = answer1.iterator()

                    while (result1.hasNext())
                    {
                        answer2.add(element = result1.next().symbol())
                    }

                    SymbolList(answer2)

                    if (!compact) // non-compact version
                    {
                        ConversionSummary(selectCurrencyCode, codeToSymbol)
                        TrendDetails(currencySymbolToCode)
                    }
                }

                Box {
                    // Both click lambdas are remembered without keys, so each is created once and
                    // keeps writing to the addPromptCategory instance seen on the first
                    // composition.
                    IconButton(
                        onClick = remember { { addPromptCategory.value = true } },
                        content = LabelContent(selectedSymbols, 13))

                    DropdownMenu(
                        expanded = addPromptCategory.value,
                        onDismissRequest = remember { { addPromptCategory.value = false } },
                        content = RowMenuContent(onDismiss, dismissable, onConfirm, addPromptCategory, onSettingsAction))
                }
            }
        }
    }
}
