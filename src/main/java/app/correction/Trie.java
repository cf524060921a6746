/*
 * Navigates a character trie by integer node ids: children by character or index, node characters
 * and word ids.
 */
package app.correction;

public interface Trie {

    int childCount(int node);

    int firstChild(int node);

    void reset();

    char childChar(int node, int index);

    int walk(int[] value, int start);

    int wordId(int node);

    char nodeChar(int node);

    int child(int node, char c);

    int childAt(int node, int index);
}
