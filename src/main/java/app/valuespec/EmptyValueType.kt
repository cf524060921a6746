/*
 * Value type for EmptyValue. Serializing requires an EmptyValue and formats an empty value list.
 * Deserializing only checks that the text parses, then returns a new EmptyValue.
 */
package app.valuespec

class EmptyValueType : ChatState<EmptyValue> {
    override val default: EmptyValue
        get() = EmptyValue()

    override fun serialize(v: PlanState): Result<String> = runCatching {
        require(
            v is EmptyValue
        )
        EmptyValue.spec.format(ArrayList())
    }

    override fun deserialize(v: String): Result<EmptyValue> = runCatching {
        val result = ArrayList<Pair<String, Any>>()
        EmptyValue.spec.parse(v, result)
        EmptyValue()
    }
}
