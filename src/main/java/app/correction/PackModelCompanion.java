/*
 * Parses a little-endian tree-ensemble blob into a PackModel. It checks the sizes and child links
 * so that scoring stays inside the arrays and cannot loop. Reading goes through a slice, so the
 * position of the source buffer is left unchanged. The feature count is one more than the largest
 * feature index seen.
 */
package app.correction;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Reads a tree model: "GBDT" magic, tree count, one node count per tree, then
// 14-byte nodes (feature, threshold or leaf value, left, right, one spare byte).
public final class PackModelCompanion {

    public static PackModel parse(ByteBuffer source) {
        ByteBuffer reader = source.slice().order(ByteOrder.LITTLE_ENDIAN);
        int total = reader.remaining();
        // Eight bytes cover the magic and the tree count, so anything shorter is rejected before
        // reading.
        if (total < 8) {
            throw new IllegalArgumentException(
                    "tree model: " + total + " bytes");
        }
        byte[] magic = new byte[4];
        reader.get(magic);
        if (!new String(magic, java.nio.charset.StandardCharsets.ISO_8859_1).equals("GBDT")) {
            throw new IllegalArgumentException("not a tree model");
        }
        int treeCount = reader.getInt();
        // Accepts from 1 to 10000 trees.
        if (1 > treeCount || treeCount >= 10_001) {
            throw new IllegalArgumentException(
                    "tree model: " + treeCount + " trees");
        }
        // The header is a 4-byte magic, a 4-byte count and a 2-byte node count for each tree: 3
        // trees give 8 + 6 = 14 bytes.
        int headerLength = 8 + 2 * treeCount;
        int maxNodeCount = (total - headerLength) / 14;
        // The rest must split exactly into 14-byte nodes, with at least one node per tree. For
        // example, 56 bytes with 3 trees leaves 42 bytes, which is 3 nodes.
        if (maxNodeCount < treeCount || headerLength + 14 * maxNodeCount != total) {
            throw new IllegalArgumentException("tree model: " + total + " bytes do not hold " + treeCount + " trees");
        }
        int[] treeStart = new int[treeCount + 1];
        byte[] feature = new byte[maxNodeCount];
        double[] value = new double[maxNodeCount];
        short[] left = new short[maxNodeCount];
        short[] right = new short[maxNodeCount];
        // a negative feature marks a leaf
        byte maxFeature = -1;
        int i = 0;
        for (int t = 0; t < treeCount; t++) {
            treeStart[t] = i;
            // Each tree's 2-byte node count is read just before that tree's nodes. The count must
            // fit in the node slots still left, so the arrays cannot overflow.
            int nodeCount = reader.getShort() & 0xFFFF;
            if (1 > nodeCount || nodeCount > maxNodeCount - i) {
                throw new IllegalArgumentException("tree model: tree " + t + " has " + nodeCount + " nodes");
            }
            for (int n = 0; n < nodeCount; n++) {
                byte feat = reader.get();
                double thr = reader.getDouble();
                // Children are read as signed shorts and masked to unsigned for the check, so an
                // offset up to 65535 is accepted if it lies inside the tree.
                int l = reader.getShort();
                int r = reader.getShort();
                // Skips the spare byte that completes the 14 bytes of a node (1 + 8 + 2 + 2 + 1).
                reader.get();
                // a valid child sits after its parent and inside this tree —
                // that forces an acyclic, bounded walk while scoring.
                if (feat >= 0 && !(n + 1 <= (l & 0xFFFF) && (l & 0xFFFF) < nodeCount
                        && n + 1 <= (r & 0xFFFF) && (r & 0xFFFF) < nodeCount)) {
                    throw new IllegalArgumentException("tree model: tree " + t + " node " + n + " points outside its tree or backwards");
                }
                feature[i] = feat;
                value[i] = thr;
                left[i] = (short) l;
                right[i] = (short) r;
                // Leaves have a negative feature, so they never raise the maximum.
                if (feat > maxFeature) { maxFeature = feat; }
                i++;
            }
        }
        treeStart[treeCount] = i;
        // The node counts must add up to exactly the number of nodes the byte length implies.
        if (i != maxNodeCount) {
            throw new IllegalArgumentException("tree model: " + maxNodeCount + " nodes declared, " + i + " read");
        }
        // A model made only of leaves gets a feature count of 0.
        return new PackModel(treeStart, feature, value, left, right, maxFeature + 1);
    }
}
