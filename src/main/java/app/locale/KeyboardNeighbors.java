package app.locale;

import collections.MapUtils;
import collections.SetFactory;
import tuples.Pair;

import java.util.Map;
import java.util.Set;

/**
 * Singleton lookup of which lowercase letters sit next to each other on the keyboard.
 */
public final class KeyboardNeighbors {
	public static final KeyboardNeighbors INSTANCE;
	private static final Map<Character, Set<Character>> DEFAULT_KEYBOARD_NEIGHBORS;

	static {
		KeyboardNeighbors neighbors = new KeyboardNeighbors();
		INSTANCE = neighbors;

		// Adjacent keys of each letter on a QWERTY layout.
		Pair[] pairs = new Pair[26];
		pairs[0] = new Pair('q', SetFactory.setOf(new Character[]{'w', 'a', 's'}));
		pairs[1] = new Pair('w', SetFactory.setOf(new Character[]{'q', 'e', 'a', 's', 'd'}));
		pairs[2] = new Pair('e', SetFactory.setOf(new Character[]{'w', 'r', 's', 'd', 'f'}));
		pairs[3] = new Pair('r', SetFactory.setOf(new Character[]{'e', 't', 'd', 'f', 'g'}));
		pairs[4] = new Pair('t', SetFactory.setOf(new Character[]{'r', 'y', 'f', 'g', 'h'}));
		pairs[5] = new Pair('y', SetFactory.setOf(new Character[]{'t', 'u', 'g', 'h', 'j'}));
		pairs[6] = new Pair('u', SetFactory.setOf(new Character[]{'y', 'i', 'h', 'j', 'k'}));
		pairs[7] = new Pair('i', SetFactory.setOf(new Character[]{'u', 'o', 'j', 'k', 'l'}));
		pairs[8] = new Pair('o', SetFactory.setOf(new Character[]{'i', 'p', 'k', 'l'}));
		pairs[9] = new Pair('p', SetFactory.setOf(new Character[]{'o', 'l'}));
		pairs[10] = new Pair('a', SetFactory.setOf(new Character[]{'q', 'w', 's', 'z'}));
		pairs[11] = new Pair('s', SetFactory.setOf(new Character[]{'q', 'w', 'e', 'a', 'd', 'z', 'x'}));
		pairs[12] = new Pair('d', SetFactory.setOf(new Character[]{'w', 'e', 'r', 's', 'f', 'z', 'x', 'c'}));
		pairs[13] = new Pair('f', SetFactory.setOf(new Character[]{'e', 'r', 't', 'd', 'g', 'x', 'c', 'v'}));
		pairs[14] = new Pair('g', SetFactory.setOf(new Character[]{'r', 't', 'y', 'f', 'h', 'c', 'v', 'b'}));
		pairs[15] = new Pair('h', SetFactory.setOf(new Character[]{'t', 'y', 'u', 'g', 'j', 'v', 'b', 'n'}));
		pairs[16] = new Pair('j', SetFactory.setOf(new Character[]{'y', 'u', 'i', 'h', 'k', 'b', 'n', 'm'}));
		pairs[17] = new Pair('k', SetFactory.setOf(new Character[]{'u', 'i', 'o', 'j', 'l', 'n', 'm'}));
		pairs[18] = new Pair('l', SetFactory.setOf(new Character[]{'i', 'o', 'p', 'k', 'm'}));
		pairs[19] = new Pair('z', SetFactory.setOf(new Character[]{'a', 's', 'd', 'x'}));
		pairs[20] = new Pair('x', SetFactory.setOf(new Character[]{'s', 'd', 'f', 'z', 'c'}));
		pairs[21] = new Pair('c', SetFactory.setOf(new Character[]{'d', 'f', 'g', 'x', 'v'}));
		pairs[22] = new Pair('v', SetFactory.setOf(new Character[]{'f', 'g', 'h', 'c', 'b'}));
		pairs[23] = new Pair('b', SetFactory.setOf(new Character[]{'g', 'h', 'j', 'v', 'n'}));
		pairs[24] = new Pair('n', SetFactory.setOf(new Character[]{'h', 'j', 'k', 'b', 'm'}));
		pairs[25] = new Pair('m', SetFactory.setOf(new Character[]{'j', 'k', 'l', 'n'}));

		// The array size must equal the number of pairs filled in. Keys are lowercase letters
		// only, so uppercase, digits or punctuation find no entry. Every adjacency is listed from
		// both sides, and no letter lists itself. An edit to one letter's set needs the matching
		// edit on each neighbor.
		Map<Character, Set<Character>> map = MapUtils.toMap(pairs);
		DEFAULT_KEYBOARD_NEIGHBORS = map;
	}

	/**
	 * Returned as a raw Map whose entries are Character to Set of Character.
	 */
	public static Map getDEFAULT_KEYBOARD_NEIGHBORS() {
		return DEFAULT_KEYBOARD_NEIGHBORS;
	}
}
