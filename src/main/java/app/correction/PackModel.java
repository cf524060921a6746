/*
 * Stores every tree of an ensemble in flat parallel arrays. treeStart holds each tree's first node
 * plus one extra end offset, and PackModelCompanion.parse fills these arrays. score walks each
 * tree from its root, comparing the chosen feature of x with the node's threshold, and adds up the
 * value of each leaf it reaches.
 */
package app.correction;

// Gradient-boosted tree ensemble: score sums the leaf value each tree reaches;
// a negative feature marks a leaf.
public final class PackModel {

    public static final PackModelCompanion Companion = new PackModelCompanion();

    private final int[] treeStart;
    private final byte[] feature;
    private final double[] value;
    private final short[] left;
    private final short[] right;
    private final int featureCount;

    public PackModel(int[] treeStart, byte[] feature, double[] value,
                     short[] left, short[] right, int featureCount) {
        this.treeStart = treeStart;
        this.feature = feature;
        this.value = value;
        this.left = left;
        this.right = right;
        this.featureCount = featureCount;
    }

    public final int getFeatureCount() {
        return featureCount;
    }

    public final int getTreeCount() {
        // The extra end offset in treeStart makes the tree count one less than the array length.
        return treeStart.length - 1;
    }

    public final double score(double[] x) {
        double sum = 0.0;
        int trees = treeStart.length - 1;
        for (int tree = 0; tree < trees; tree++) {
            int root = treeStart[tree];
            int i = root;
            for (;;) {
                byte leaf = feature[i];
                // In a leaf, value holds the output. In a split, it holds the threshold, and a
                // feature equal to the threshold goes left.
                if (leaf < 0) {
                    sum += value[i];
                    break;
                }
                // Child offsets are unsigned and counted from the tree's root: root 40 with left 3
                // goes to node 43. x needs at least featureCount entries.
                i = root + ((x[leaf] <= value[i] ? left[i] : right[i]) & 0xFFFF);
            }
        }
        return sum;
    }
}
