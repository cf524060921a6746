/*
 * An immutable value holding one memory snapshot in megabytes: total PSS as an int, and Java heap
 * used, Java heap available and native heap used as longs. equals, hashCode and toString each
 * cover all four fields.
 */
package app.support;

public final class MemoryMetrics {
    private final long javaHeapAvailableMb;
    private final long javaHeapUsedMb;
    private final long nativeHeapUsedMb;
    /**
     * Only this field is an int. The constructor takes it first, ahead of the three longs.
     */
    private final int totalPssMb;

    public MemoryMetrics(int totalPssMb, long javaHeapUsedMb, long javaHeapAvailableMb, long nativeHeapUsedMb) {
        this.totalPssMb = totalPssMb;
        this.javaHeapUsedMb = javaHeapUsedMb;
        this.javaHeapAvailableMb = javaHeapAvailableMb;
        this.nativeHeapUsedMb = nativeHeapUsedMb;
    }

    public final long getJavaHeapAvailableMb() {
        return this.javaHeapAvailableMb;
    }

    public final long getJavaHeapUsedMb() {
        return this.javaHeapUsedMb;
    }

    public final long getNativeHeapUsedMb() {
        return this.nativeHeapUsedMb;
    }

    public final int getTotalPssMb() {
        return this.totalPssMb;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check also makes equals return false for null.
        if (!(obj instanceof MemoryMetrics)) {
            return false;
        }
        MemoryMetrics memoryMetrics = (MemoryMetrics) obj;
        // All four fields are compared exactly and the first mismatch returns false.
        if (this.totalPssMb != memoryMetrics.totalPssMb) {
            return false;
        }
        if (this.javaHeapUsedMb != memoryMetrics.javaHeapUsedMb) {
            return false;
        }
        if (this.javaHeapAvailableMb != memoryMetrics.javaHeapAvailableMb) {
            return false;
        }
        return this.nativeHeapUsedMb == memoryMetrics.nativeHeapUsedMb;
    }

    public int hashCode() {
        // This is a standard 31-multiplier hash over the same four fields, so objects that are
        // equal hash alike. For example, all-zero fields give 0.
        return (((((Integer.hashCode(this.totalPssMb) * 31) + Long.hashCode(this.javaHeapUsedMb)) * 31) + Long.hashCode(this.javaHeapAvailableMb)) * 31) + Long.hashCode(this.nativeHeapUsedMb);
    }

    public String toString() {
        return "MemoryMetrics(totalPssMb=" + this.totalPssMb + ", javaHeapUsedMb=" + this.javaHeapUsedMb + ", javaHeapAvailableMb=" + this.javaHeapAvailableMb + ", nativeHeapUsedMb=" + this.nativeHeapUsedMb + ")";
    }
}
