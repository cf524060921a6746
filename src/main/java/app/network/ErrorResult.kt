package app.network

/**
 * Error outcome carrying a message and whether it was caused by the premium limit.
 */
class ErrorResult(
	private val message: String,
	private val isPremiumLimit: Boolean
) : ApiResult() {
	fun getMessage(): String = message

	fun isPremiumLimit(): Boolean {
		return isPremiumLimit
	}

	/**
	 * Equality uses only message and flag, matching hashCode.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ErrorResult) return false
		if (message != other.message) return false
		return isPremiumLimit == other.isPremiumLimit
	}

	override fun hashCode(): Int {
		// Combines as 31 * hash(message) + hash(flag), consistent with equals.
		val i = message.hashCode() * 31
		return i + isPremiumLimit.hashCode()
	}

	override fun toString(): String {
		return "Error(message=" + message + ", isPremiumLimit=" + isPremiumLimit + ')'
	}
}
