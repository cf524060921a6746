package app.currency2

/** Where a picked language's dictionary comes from, as LanguageSettingsState.applyPicker receives it. */
interface DictionarySource
