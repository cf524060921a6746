/*
 * Value type for FloatValue that stores the value scaled by 100 under the key size. Serializing
 * 0.25 passes size 25.0 to the spec, and deserializing divides the parsed size by 100 again.
 */
package app.valuespec

class FloatValueType : ChatState<FloatValue> {
    override val default: FloatValue
        get() = FloatValue(0f)

    override fun serialize(v: PlanState): Result<String> = runCatching {
        require(v is FloatValue)
        FloatValue.spec.format(arrayListOf<Pair<String, Any>>("size" to v.value * 100f))
    }

    override fun deserialize(v: String): Result<FloatValue> = runCatching {
        val result = ArrayList<Pair<String, Any>>()
        FloatValue.spec.parse(v, result)
        FloatValue((ValueMap.getValue("size", result) as Number).toFloat() / 100f)
    }
}
