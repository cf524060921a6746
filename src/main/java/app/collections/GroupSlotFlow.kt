package app.collections

// Yields every element of the owner's hash set by scanning its control words:
// a slot is occupied when its control byte is below 0x80.
internal fun groupSlotIterator(owner: ClipMatcher): Iterator<Any?> = iterator {
	val slotGroup = owner.slotGroup
	val slots = slotGroup.slots
	val controlWords = slotGroup.controlWords
	// The final control word is never scanned; with fewer than two words nothing is yielded.
	val lastIndex = controlWords.size - 2
	if (lastIndex < 0) return@iterator
	var index = 0
	while (true) {
		var word = controlWords[index]
		// Words failing this test are skipped without looking at their bytes.
		if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
			// For example, at index == lastIndex the sign bit is set and 7 slots are scanned;
			// otherwise 8.
			val slotCount = 8 - (index - lastIndex).inv().ushr(31)
			for (slot in 0 until slotCount) {
				if ((word and 0xFFL) < 128L) {
					yield(slots[(index shl 3) + slot])
				}
				word = word shr 8
			}
			if (slotCount != 8) {
				return@iterator
			}
		}
		if (index == lastIndex) {
			return@iterator
		}
		index++
	}
}
