/*
 * Holds a fixed map from each lowercase letter to the letters on adjacent keys of a QWERTY layout.
 * The map is built once in the static initializer. It is reached through the static getter, and
 * the class also exposes one shared instance. Each value set covers the keys above, beside and
 * below the letter.
 */
package app.locale;


import java.util.Map;
import java.util.Set;

public final class KeyboardNeighbors {
	/**
	 * The class has no instance state, so INSTANCE only serves as a holder. It is assigned before
	 * the map is built.
	 */
	public static final KeyboardNeighbors INSTANCE;
	private static final Map<Character, Set<Character>> DEFAULT_KEYBOARD_NEIGHBORS;

	static {
		KeyboardNeighbors neighbors = new KeyboardNeighbors();
		INSTANCE = neighbors;

		// Adjacent keys of each letter on a QWERTY layout.
		kotlin.Pair[] pairs = new kotlin.Pair[26];
		pairs[0] = new kotlin.Pair('q', kotlin.collections.SetsKt.setOf(new Character[]{'w', 'a', 's'}));
		pairs[1] = new kotlin.Pair('w', kotlin.collections.SetsKt.setOf(new Character[]{'q', 'e', 'a', 's', 'd'}));
		pairs[2] = new kotlin.Pair('e', kotlin.collections.SetsKt.setOf(new Character[]{'w', 'r', 's', 'd', 'f'}));
		pairs[3] = new kotlin.Pair('r', kotlin.collections.SetsKt.setOf(new Character[]{'e', 't', 'd', 'f', 'g'}));
		pairs[4] = new kotlin.Pair('t', kotlin.collections.SetsKt.setOf(new Character[]{'r', 'y', 'f', 'g', 'h'}));
		pairs[5] = new kotlin.Pair('y', kotlin.collections.SetsKt.setOf(new Character[]{'t', 'u', 'g', 'h', 'j'}));
		pairs[6] = new kotlin.Pair('u', kotlin.collections.SetsKt.setOf(new Character[]{'y', 'i', 'h', 'j', 'k'}));
		pairs[7] = new kotlin.Pair('i', kotlin.collections.SetsKt.setOf(new Character[]{'u', 'o', 'j', 'k', 'l'}));
		pairs[8] = new kotlin.Pair('o', kotlin.collections.SetsKt.setOf(new Character[]{'i', 'p', 'k', 'l'}));
		pairs[9] = new kotlin.Pair('p', kotlin.collections.SetsKt.setOf(new Character[]{'o', 'l'}));
		pairs[10] = new kotlin.Pair('a', kotlin.collections.SetsKt.setOf(new Character[]{'q', 'w', 's', 'z'}));
		pairs[11] = new kotlin.Pair('s', kotlin.collections.SetsKt.setOf(new Character[]{'q', 'w', 'e', 'a', 'd', 'z', 'x'}));
		pairs[12] = new kotlin.Pair('d', kotlin.collections.SetsKt.setOf(new Character[]{'w', 'e', 'r', 's', 'f', 'z', 'x', 'c'}));
		pairs[13] = new kotlin.Pair('f', kotlin.collections.SetsKt.setOf(new Character[]{'e', 'r', 't', 'd', 'g', 'x', 'c', 'v'}));
		pairs[14] = new kotlin.Pair('g', kotlin.collections.SetsKt.setOf(new Character[]{'r', 't', 'y', 'f', 'h', 'c', 'v', 'b'}));
		pairs[15] = new kotlin.Pair('h', kotlin.collections.SetsKt.setOf(new Character[]{'t', 'y', 'u', 'g', 'j', 'v', 'b', 'n'}));
		pairs[16] = new kotlin.Pair('j', kotlin.collections.SetsKt.setOf(new Character[]{'y', 'u', 'i', 'h', 'k', 'b', 'n', 'm'}));
		pairs[17] = new kotlin.Pair('k', kotlin.collections.SetsKt.setOf(new Character[]{'u', 'i', 'o', 'j', 'l', 'n', 'm'}));
		pairs[18] = new kotlin.Pair('l', kotlin.collections.SetsKt.setOf(new Character[]{'i', 'o', 'p', 'k', 'm'}));
		pairs[19] = new kotlin.Pair('z', kotlin.collections.SetsKt.setOf(new Character[]{'a', 's', 'd', 'x'}));
		pairs[20] = new kotlin.Pair('x', kotlin.collections.SetsKt.setOf(new Character[]{'s', 'd', 'f', 'z', 'c'}));
		pairs[21] = new kotlin.Pair('c', kotlin.collections.SetsKt.setOf(new Character[]{'d', 'f', 'g', 'x', 'v'}));
		pairs[22] = new kotlin.Pair('v', kotlin.collections.SetsKt.setOf(new Character[]{'f', 'g', 'h', 'c', 'b'}));
		pairs[23] = new kotlin.Pair('b', kotlin.collections.SetsKt.setOf(new Character[]{'g', 'h', 'j', 'v', 'n'}));
		pairs[24] = new kotlin.Pair('n', kotlin.collections.SetsKt.setOf(new Character[]{'h', 'j', 'k', 'b', 'm'}));
		pairs[25] = new kotlin.Pair('m', kotlin.collections.SetsKt.setOf(new Character[]{'j', 'k', 'l', 'n'}));

		// All 26 keys are distinct, so every lowercase letter appears exactly once. A lookup of
		// any other character, such as an uppercase letter or a digit, returns null.
		Map<Character, Set<Character>> map = kotlin.collections.MapsKt.mapOf(pairs);
		DEFAULT_KEYBOARD_NEIGHBORS = map;
	}

	/**
	 * Returns the shared map itself under a raw Map type, so callers must cast keys to Character
	 * and values to Set<Character>.
	 */
	public static Map getDEFAULT_KEYBOARD_NEIGHBORS() {
		return DEFAULT_KEYBOARD_NEIGHBORS;
	}
}
