package app.correction

/**
 * An open-addressing hash map from an int key to a [SpellCandidate] that keeps
 * the keys unboxed. Entries are never removed one by one; [clear] empties the
 * map so it can be reused.
 */
internal class IntMap {
	/**
	 * Table length is always a power of two, so masking with length - 1 picks a slot.
	 */
	private var keys = IntArray(1 shl 9)
	private var vals = arrayOfNulls<SpellCandidate>(1 shl 9)
	private var slots = IntArray(1 shl 9)
	private var size = 0

	/** Empties the map, keeping its arrays. */
	fun clear() {
		val size = size
		// Only the indices listed in slots are nulled, so clearing costs the entry count, not the
		// table size.
		for (i in 0 until size) vals[slots[i]] = null
		this.size = 0
	}

	operator fun get(key: Int): SpellCandidate? {
		var index = mapOf(key * 0x9E3779B9.toInt()) and (keys.size - 1)
		while (true) {
			val value = vals[index] ?: return null
			if (keys[index] == key) return value
			index = index + 1 and (keys.size - 1)
		}
	}

	fun put(key: Int, value: SpellCandidate) {
		// Grows at half load, e.g. on the 257th insert into 512 slots, so probing always reaches
		// an empty slot and get ends.
		if (size * 2 >= keys.size) {
			// doubles the table and reinserts the live entries
			val oldKeys = keys
			val entries = vals
			val refs = slots
			val size = size
			keys = IntArray(keys.size * 2)
			vals = arrayOfNulls(keys.size)
			slots = IntArray(keys.size)
			this.size = 0
			for (i in 0 until size) {
				val field = refs[i]
				// The doubled table stays below half load, so these reinserts never grow it again.
				put(oldKeys[field], entries[field]!!)
			}
		}

		var index = mapOf(key * 0x9E3779B9.toInt()) and (keys.size - 1)
		while (true) {
			if (vals[index] == null) {
				keys[index] = key
				vals[index] = value
				// slots lists occupied indices in insertion order; size stays under half the
				// table, so it fits.
				slots[size++] = index // keep the freshly used indices while we have them
				return
			} else if (keys[index] == key) {
				// the key already has a value, replace it
				vals[index] = value
				return
			}

			index = index + 1 and (keys.size - 1)
		}
	}

	/**
	 * Collects the values into a list, grouped by a counting sort over a bucket of their keys. The bucket
	 * count starts at 16 and doubles when a bucket holds more than 8 keys (while below 64) or when the
	 * entries pass three quarters of it.
	 */
	fun values(): ArrayList<SpellCandidate> {
		val list = ArrayList<SpellCandidate>(size)

		val size = size
		if (size == 0) return list

		var order = 4

		var factors = IntArray(1 shl order)
		for (i in 0 until size) {
			factors[mapOf(keys[slots[i]]) and ((1 shl order) - 1)]++

			if (factors[mapOf(keys[slots[i]]) and ((1 shl order) - 1)] > 8 && order < 6) {
				order++
				factors = IntArray(1 shl order)
				for (j in 0..i) factors[mapOf(keys[slots[j]]) and ((1 shl order) - 1)]++
			}

			// With 16 buckets the 13th entry passes 12 and doubles them; counts are rebuilt after
			// each growth.
			if (i + 1 > ((1 shl order) * 3) / 4) {
				order++
				factors = IntArray(1 shl order)
				for (j in 0..i) factors[mapOf(keys[slots[j]]) and ((1 shl order) - 1)]++
			}
		}

		val mask = (1 shl order) - 1
		val starts = IntArray((1 shl order) + 1)
		// Counts go one bucket up so the prefix sum below yields each bucket's first index.
		for (i in 0 until size) starts[(mapOf(keys[slots[i]]) and mask) + 1]++

		for (i in 1..(1 shl order)) {
			starts[i] += starts[i - 1]
		}

		val entries = arrayOfNulls<SpellCandidate>(size)
		for (i in 0 until size) {
			val field = slots[i]
			val index = mapOf(keys[field]) and mask
			// Values within one bucket keep their insertion order.
			entries[starts[index]++] = vals[field]
		}

		entries.forEach {
			list.add(it!!)
		}

		return list
	}

	/**
	 * Folds the high half of an int into its low half. Lookups and inserts multiply the key by the
	 * golden-ratio constant before folding.
	 */
	private fun mapOf(key: Int): Int {
		var hash = key
		hash = hash xor (hash ushr 16)
		return hash
	}
}
