package app.currency2

import app.subtype.Subtype

class ItemHandler(
    private val handler: LanguageSettingsState,
    // 0 = open the sheet for the given key, otherwise describe the subtype's row.
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(item:Any?):Any? {
        return if (kind == 0) {
            item as String
            handler.sheet = SubtypeState(item)
            Unit
        } else {
            item as Subtype
            // Returns the describe-row result; the sheet branch returns Unit. A wrong argument
            // type throws ClassCastException.
            handler.describeRow.invoke(item.primaryLocale, LocaleUtils.toSubtypeIdentity(item))
        }
    }
}
