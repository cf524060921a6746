/*
 * Immutable value record of four memory readings, with equality, hashing and text built from all
 * four fields in declaration order.
 */
package com.syrono.ai.keyboard.utils;

import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt$$ExternalSyntheticLambda0;

public final class MemoryMetrics {
    public final int totalPssMb;
    public final long javaHeapUsedMb;
    public final long javaHeapAvailableMb;
    public final long nativeHeapUsedMb;

    public MemoryMetrics(int totalPssMb, long javaHeapUsedMb, long javaHeapAvailableMb, long nativeHeapUsedMb) {
        this.totalPssMb = totalPssMb;
        this.javaHeapUsedMb = javaHeapUsedMb;
        this.javaHeapAvailableMb = javaHeapAvailableMb;
        this.nativeHeapUsedMb = nativeHeapUsedMb;
    }

    /**
     * Two records are equal only when every field matches exactly; the instanceof check also
     * rejects null.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemoryMetrics)) {
            return false;
        }
        MemoryMetrics memoryMetrics = (MemoryMetrics) obj;
        if (this.totalPssMb != memoryMetrics.totalPssMb) {
            return false;
        }
        if (this.javaHeapUsedMb != memoryMetrics.javaHeapUsedMb) {
            return false;
        }
        if (this.javaHeapAvailableMb != memoryMetrics.javaHeapAvailableMb) {
            return false;
        }
        if (this.nativeHeapUsedMb != memoryMetrics.nativeHeapUsedMb) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the fields in declaration order with multiplier 31. The int total is hashed and scaled
     * first, the two middle fields are folded in through the helper calls, and the native heap
     * hash is added last without scaling. Int overflow wraps, which does no harm to a hash.
     */
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.totalPssMb) * 31;
        return Long.hashCode(this.nativeHeapUsedMb) + CoroutineAdapterKt$$ExternalSyntheticLambda0.m(this.javaHeapAvailableMb, CoroutineAdapterKt$$ExternalSyntheticLambda0.m(this.javaHeapUsedMb, hashCode, 31), 31);
    }

    /**
     * Prints every field labelled by name, e.g. MemoryMetrics(totalPssMb=120, javaHeapUsedMb=40,
     * javaHeapAvailableMb=200, nativeHeapUsedMb=30).
     */
    public final String toString() {
        return "MemoryMetrics(totalPssMb=" + this.totalPssMb + ", javaHeapUsedMb=" + this.javaHeapUsedMb + ", javaHeapAvailableMb=" + this.javaHeapAvailableMb + ", nativeHeapUsedMb=" + this.nativeHeapUsedMb + ")";
    }
}
