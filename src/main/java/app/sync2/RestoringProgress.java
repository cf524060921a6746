/*
 * A RestoreState that carries done and total counts, with equality and hashing over both and a
 * toString labelled "Restoring".
 */
package app.sync2;


public final class RestoringProgress implements RestoreState {
    private final int done;
    private final int total;

    /**
     * Any ints are accepted and nothing here checks them: done may exceed total, and total may be
     * zero or negative.
     */
    public RestoringProgress(int done, int total) {
        this.done = done;
        this.total = total;
    }

    public final int getDone() {
        return this.done;
    }

    public final int getTotal() {
        return this.total;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RestoringProgress)) {
            return false;
        }
        RestoringProgress restoringProgress = (RestoringProgress) obj;
        if (this.done != restoringProgress.done) {
            return false;
        }
        return this.total == restoringProgress.total;
    }

    @Override
    public final int hashCode() {
        // With done=3 and total=10, the hash is 3*31+10 = 103.
        int hashCode = Integer.hashCode(this.done) * 31;
        return Integer.hashCode(this.total) + hashCode;
    }

    @Override
    public final String toString() {
        // The text uses the name Restoring, not the class name, for example Restoring(done=3,
        // total=10).
        StringBuilder sb = new StringBuilder("Restoring(done=");
        sb.append(this.done);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(')');
        return sb.toString();
    }
}
