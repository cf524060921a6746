package app.currency2

import app.subtype.Subtype

class ItemHandler(
    private val handler: LanguageSettingsState,
    // 0 = open the sheet for the given key, otherwise describe the subtype's row.
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1:Any?):Any? {
        return if (kind == 0) {
            p1 as String
            handler.sheet = SubtypeState(p1)
            Unit
        } else {
            p1 as Subtype
            // Returns the describe-row result; the sheet branch returns Unit. A wrong argument
            // type throws ClassCastException.
            handler.describeRow.invoke(p1.primaryLocale, LocaleUtils.toSubtypeIdentity(p1))
        }
    }
}
