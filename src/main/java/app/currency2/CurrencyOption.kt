/*
 * Holds one selectable currency's prompt entry, label and symbols, and tests it against a search
 * term.
 */
package app.currency2

import app.extension.ChatPromptEntry

data class CurrencyOption(private val name: ChatPromptEntry, private val label: String, private val symbols: ArrayList<String>)
{
    fun getLabel(): String = label

    fun getName(): ChatPromptEntry = name

    fun getSymbols(): List<String> = symbols

    /**
     * A blank term matches everything; otherwise a case-insensitive substring of the label or of
     * any symbol matches, so "eur" matches the label "Euro". The name is never searched.
     */
    fun matchesTerm(term: String): Boolean
    {
        if (term.isBlank())
        {
            return true
        }

        if (label.contains(term, ignoreCase = true))
        {
            return true
        }

        val collection = symbols

        if (!collection.isNullOrEmpty())
        {
            for (symbol in collection)
            {
                if (symbol.contains(term, ignoreCase = true))
                {
                    return true
                }
            }
        }

        return false
    }
}
