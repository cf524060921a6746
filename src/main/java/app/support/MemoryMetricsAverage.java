/*
 * An immutable value with the same four megabyte fields as MemoryMetrics, but held as doubles so
 * they can carry fractions such as means. equals, hashCode and toString each cover all four
 * fields.
 */
package app.support;

public final class MemoryMetricsAverage {
    private final double totalPssMb;
    private final double javaHeapUsedMb;
    private final double javaHeapAvailableMb;
    private final double nativeHeapUsedMb;

    /**
     * The parameter order matches the fields: total PSS, Java heap used, Java heap available,
     * native heap used.
     */
    public MemoryMetricsAverage(double totalPssMb, double javaHeapUsedMb, double javaHeapAvailableMb, double nativeHeapUsedMb) {
        this.totalPssMb = totalPssMb;
        this.javaHeapUsedMb = javaHeapUsedMb;
        this.javaHeapAvailableMb = javaHeapAvailableMb;
        this.nativeHeapUsedMb = nativeHeapUsedMb;
    }

    public final double getJavaHeapAvailableMb() {
        return this.javaHeapAvailableMb;
    }

    public final double getJavaHeapUsedMb() {
        return this.javaHeapUsedMb;
    }

    public final double getNativeHeapUsedMb() {
        return this.nativeHeapUsedMb;
    }

    public final double getTotalPssMb() {
        return this.totalPssMb;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemoryMetricsAverage)) {
            return false;
        }
        MemoryMetricsAverage memoryMetricsAverage = (MemoryMetricsAverage) obj;
        // Double.compare is used instead of ==, so two NaN values count as equal while 0.0 and
        // -0.0 do not. For example, two averages with NaN total PSS are equal if the other fields
        // match.
        if (Double.compare(this.totalPssMb, memoryMetricsAverage.totalPssMb) != 0) {
            return false;
        }
        if (Double.compare(this.javaHeapUsedMb, memoryMetricsAverage.javaHeapUsedMb) != 0) {
            return false;
        }
        if (Double.compare(this.javaHeapAvailableMb, memoryMetricsAverage.javaHeapAvailableMb) != 0) {
            return false;
        }
        return Double.compare(this.nativeHeapUsedMb, memoryMetricsAverage.nativeHeapUsedMb) == 0;
    }

    public int hashCode() {
        // Double.hashCode agrees with Double.compare, so the equality rules above give matching
        // hashes. NaN fields hash alike, and 0.0 and -0.0 hash differently.
        return (((((Double.hashCode(this.totalPssMb) * 31) + Double.hashCode(this.javaHeapUsedMb)) * 31) + Double.hashCode(this.javaHeapAvailableMb)) * 31) + Double.hashCode(this.nativeHeapUsedMb);
    }

    public String toString() {
        // Each field is printed through Double's text form, so whole values show a trailing ".0",
        // such as 12.0.
        return "MemoryMetricsAverage(totalPssMb=" + this.totalPssMb + ", javaHeapUsedMb=" + this.javaHeapUsedMb + ", javaHeapAvailableMb=" + this.javaHeapAvailableMb + ", nativeHeapUsedMb=" + this.nativeHeapUsedMb + ")";
    }
}
