/*
 * Holds the same four readings as MemoryMetrics but as doubles, which suits fractional results
 * such as averages. Equality, hashing and text use all four fields.
 */
package com.syrono.ai.keyboard.utils;

public final class MemoryMetricsAverage {
    public final double totalPssMb;
    public final double javaHeapUsedMb;
    public final double javaHeapAvailableMb;
    public final double nativeHeapUsedMb;

    public MemoryMetricsAverage(double totalPssMb, double javaHeapUsedMb, double javaHeapAvailableMb, double nativeHeapUsedMb) {
        this.totalPssMb = totalPssMb;
        this.javaHeapUsedMb = javaHeapUsedMb;
        this.javaHeapAvailableMb = javaHeapAvailableMb;
        this.nativeHeapUsedMb = nativeHeapUsedMb;
    }

    /**
     * Double.compare is used instead of ==, so NaN matches NaN and 0.0 does not match -0.0. This
     * keeps equals consistent with Double.hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemoryMetricsAverage)) {
            return false;
        }
        MemoryMetricsAverage memoryMetricsAverage = (MemoryMetricsAverage) obj;
        if (Double.compare(this.totalPssMb, memoryMetricsAverage.totalPssMb) != 0) {
            return false;
        }
        if (Double.compare(this.javaHeapUsedMb, memoryMetricsAverage.javaHeapUsedMb) != 0) {
            return false;
        }
        if (Double.compare(this.javaHeapAvailableMb, memoryMetricsAverage.javaHeapAvailableMb) != 0) {
            return false;
        }
        if (Double.compare(this.nativeHeapUsedMb, memoryMetricsAverage.nativeHeapUsedMb) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes ((h(total)*31 + h(javaUsed))*31 + h(javaAvailable))*31 + h(native) with
        // Double.hashCode, wrapping on int overflow. For example, Double.hashCode(1.0) is
        // 1072693248, so a field of 1.0 contributes that bit-derived value, not 1.
        return Double.hashCode(this.nativeHeapUsedMb) + ((Double.hashCode(this.javaHeapAvailableMb) + ((Double.hashCode(this.javaHeapUsedMb) + (Double.hashCode(this.totalPssMb) * 31)) * 31)) * 31);
    }

    /**
     * Doubles print in Java's default form, so 12.5 appears as 12.5 and 3 appears as 3.0.
     */
    public final String toString() {
        return "MemoryMetricsAverage(totalPssMb=" + this.totalPssMb + ", javaHeapUsedMb=" + this.javaHeapUsedMb + ", javaHeapAvailableMb=" + this.javaHeapAvailableMb + ", nativeHeapUsedMb=" + this.nativeHeapUsedMb + ")";
    }
}
