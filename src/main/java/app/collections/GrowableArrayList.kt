package app.collections

import java.util.Arrays
import java.util.Comparator
import java.util.RandomAccess

// Array-backed mutable list that grows its storage by at least doubling it
// and offers bulk inserts from lists, collections and other instances.
@Suppress("NOTHING_TO_INLINE")
internal class GrowableArrayList(
	@PublishedApi
	internal var elements: Array<Any?>
): RandomAccess {
	@PublishedApi
	internal var listView: CacheEntry? = null

	@PublishedApi
	internal var size: Int = 0
	
	// Inserts at any position by shifting subsequent elements right.
	// Arraycopy used instead of loop for bulk memory movement.
	@Suppress("NOTHING_TO_INLINE")
	inline fun insertAt(index: Int, value: Any?) {
		val newSize = size + 1
		if (elements.size < newSize) ensureCapacity(newSize)
		
		// Read the array only after growing, because ensureCapacity replaces it.
		val newElements = elements
		if (index != size) {
			// Index must lie in 0..size; a larger index makes the copy length negative and the
			// copy throws. The copy handles the overlapping ranges correctly.
			System.arraycopy(newElements, index, newElements, index + 1, size - index)
		}
		
		newElements[index] = value
		size++
	}
	
	// Fast path for appending to end without shifting.
	inline fun append(value: Any?) {
		val newSize = size + 1
		if (elements.size < newSize) ensureCapacity(newSize)
		elements[size] = value
		size++
	}

	fun insertAll(index: Int, collection: List<Any?>) {
		if (collection.isEmpty()) return
		
		val insertSize = collection.size
		val newSize = size + insertSize
		// Growth gives max(newSize, capacity * 2); for example, capacity 4 with 4 elements plus 3
		// more grows to 8.
		if (elements.size < newSize) ensureCapacity(newSize)
		
		val newElements = elements
		if (index != size) {
			// Opens a gap of insertSize slots at index before the values are written into it.
			System.arraycopy(newElements, index, newElements, index + insertSize, size - index)
		}
		
		for (i in collection.indices) {
			newElements[index + i] = collection[i]
		}
		size += insertSize
	}
	
	fun insertAllFrom(index: Int, elements: GrowableArrayList) {
		val insertSize = elements.size
		if (insertSize == 0) return
		
		val newSize = size + insertSize
		if (this.elements.size < newSize) ensureCapacity(newSize)
		
		val newElements = this.elements
		if (index != size) {
			System.arraycopy(newElements, index, newElements, index + insertSize, size - index)
		}
		
		// Copies straight from the other list's array; only its first size slots are taken.
		System.arraycopy(elements.elements, 0, newElements, index, insertSize)
		size += insertSize
	}
	
	fun insertCollection(index: Int, elements: Collection<Any?>): Boolean {
		if (elements.isEmpty()) return false
		
		val insertSize = elements.size
		val newSize = size + insertSize
		if (this.elements.size < newSize) ensureCapacity(newSize)
		
		val newElements = this.elements
		if (index != size) {
			System.arraycopy(newElements, index, newElements, index + insertSize, size - index)
		}
		
		// Relies on the collection iterating exactly size elements, or the gap is left partly
		// stale.
		elements.forEachIndexed { i, element ->
			newElements[i + index] = element
		}
		
		size += insertSize
		return true
	}
	
	// Removes the element at the index by shifting the following elements left.
	@Suppress("NOTHING_TO_INLINE")
	inline fun removeAt(index: Int): Any? {
		val newElements = elements
		val res = newElements[index]
		
		// For example, size 5 and index 1 move 3 elements left; removing the last element needs no
		// copy.
		if (index != size - 1) {
			System.arraycopy(newElements, index + 1, newElements, index, size - (index + 1))
		}
		
		size--
		newElements[size] = null
		return res
	}
	
	fun asList(): List<Any?> {
		// The view is built once; every later call returns the same object.
		var view: CacheEntry? = listView
		if (view == null) {
			view = CacheEntry(this)
			this.listView = view
		}

		return view
	}

	// Nulls out the used slots so their values can be collected, then resets the size.
	fun clear() {
		val newElements = elements
		for (i in 0 until size) {
			newElements[i] = null
		}
		size = 0
	}
	
	operator fun contains(element: Any?): Boolean {
		val last = size - 1
		if (last >= 0) {
			for (i in 0..last) {
				// Uses equals, so a null argument matches a null slot.
				if (elements[i] == element) {
					return true
				}
			}
		}
		return false
	}
	
	fun indexOf(element: Any?): Int {
		val newElements = elements
		for (i in 0 until size) {
			if (element == newElements[i]) {
				return i
			}
		}
		return -1
	}
	
	fun remove(element: Any?): Boolean {
		val index = indexOf(element)
		return if (index >= 0) {
			// Only the first matching element is removed.
			removeAt(index)
			true
		} else {
			false
		}
	}

	// Grows array by doubling to amortize allocation cost across operations.
	@Suppress("NOTHING_TO_INLINE")
	inline fun ensureCapacity(minCapacity: Int) {
		val length = elements.size
		
		// For example, capacity 10 and need 11 give 20. Capacity 0 gives 0 * 2 = 0, so minCapacity
		// wins. This always reallocates, so callers check capacity first.
		val newSize = maxOf(minCapacity, length * 2)
		val old = elements
		val newArray = arrayOfNulls<Any>(newSize)
		System.arraycopy(old, 0, newArray, 0, length)
		elements = newArray
	}
	
	// Shifts the tail left over the removed range; the slots freed at the end
	// are explicitly nulled to allow GC.
	@Suppress("NOTHING_TO_INLINE")
	inline fun removeRange(fromIndex: Int, toIndex: Int) {
		// An empty or reversed range does nothing.
		if (toIndex > fromIndex) {
			if (toIndex < size) {
				val array = elements
				System.arraycopy(array, toIndex, array, fromIndex, size - toIndex)
			}
			
			// For example, size 10 and range 2..5 give newSize 7; slots 7 to 9 are then nulled.
			val newSize = size - (toIndex - fromIndex)
			var i = newSize
			val oldSize = size - 1
			if (i <= oldSize) {
				do {
					elements[i] = null
				} while (i++ != oldSize)
			}
			
			size = newSize
		}
	}
	
	fun sort(comparator: Comparator<Any?>) {
		// Only the used prefix is sorted. The sort is stable, so equal elements keep their order.
		Arrays.sort(elements, 0, size, comparator)
	}
}
