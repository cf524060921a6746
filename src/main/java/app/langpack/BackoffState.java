/*
 * Immutable value holding two failure counts plus the times of the last attempt and the last
 * unvalidated failure, with value equality over all four fields. Updates create a new instance
 * through withUnvalidatedFailure.
 */
package app.langpack;


public final class BackoffState {
  private final int failures;
  private final long lastAttemptMs;
  private final long lastUnvalidatedFailureMs;
  private final int unvalidatedFailures;

  /**
   * Arguments come in the order failures, unvalidatedFailures, lastAttemptMs,
   * lastUnvalidatedFailureMs, which is not the field order, so callers must follow this list.
   */
  public BackoffState(
      int failures, int unvalidatedFailures, long lastAttemptMs, long lastUnvalidatedFailureMs) {
    this.failures = failures;
    this.lastAttemptMs = lastAttemptMs;
    this.lastUnvalidatedFailureMs = lastUnvalidatedFailureMs;
    this.unvalidatedFailures = unvalidatedFailures;
  }

  /**
   * Copies failures and lastAttemptMs from s and stamps lastUnvalidatedFailureMs with nowMs. It
   * takes the new unvalidated count as given rather than adding one to it.
   */
  public static BackoffState withUnvalidatedFailure(
      BackoffState s, long nowMs, int unvalidatedFailures) {
    return new BackoffState(s.failures, unvalidatedFailures, s.lastAttemptMs, nowMs);
  }

  public final int getFailures() {
    return this.failures;
  }

  public final long getLastAttemptMs() {
    return this.lastAttemptMs;
  }

  public final long getLastUnvalidatedFailureMs() {
    return this.lastUnvalidatedFailureMs;
  }

  public final int getUnvalidatedFailures() {
    return this.unvalidatedFailures;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof BackoffState)) return false;
    BackoffState backoffState = (BackoffState) other;
    if (this.failures != backoffState.failures) return false;
    if (this.lastAttemptMs != backoffState.lastAttemptMs) return false;
    return this.lastUnvalidatedFailureMs == backoffState.lastUnvalidatedFailureMs
        && this.unvalidatedFailures == backoffState.unvalidatedFailures;
  }

  @Override
  public final int hashCode() {
    // Folds the fields with factor 31 in the order failures, lastAttemptMs,
    // lastUnvalidatedFailureMs, unvalidatedFailures. For failures 1 and the rest 0 this gives ((31
    // + 0) * 31 + 0) * 31 + 0 = 29791.
    int f = Integer.hashCode(this.failures) * 31;
    return Integer.hashCode(this.unvalidatedFailures)
        + ((f + Long.hashCode(this.lastAttemptMs)) * 31 + Long.hashCode(this.lastUnvalidatedFailureMs)) * 31;
  }

  @Override
  public final String toString() {
    int failures = this.failures;
    long lastAttemptMs = this.lastAttemptMs;
    long lastUnvalidatedFailureMs = this.lastUnvalidatedFailureMs;
    int unvalidatedFailures = this.unvalidatedFailures;
    StringBuilder sb = new StringBuilder("Backoff(failures=");
    sb.append(failures);
    sb.append(", lastAttemptMs=");
    sb.append(lastAttemptMs);
    sb.append(", lastUnvalidatedFailureMs=");
    sb.append(lastUnvalidatedFailureMs);
    sb.append(", unvalidatedFailures=");
    sb.append(unvalidatedFailures);
    sb.append(")");
    return sb.toString();
  }
}
