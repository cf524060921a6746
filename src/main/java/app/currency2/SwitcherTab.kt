package app.currency2

/** A tab of the language picker that LanguageSettingsState.applyPicker is called for. */
interface SwitcherTab
