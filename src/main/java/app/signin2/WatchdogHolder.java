/*
 * Mutable slot for one job, null until setJob replaces it.
 */
package app.signin2;

public final class WatchdogHolder {
	private jc.h0_2 job;

	public final jc.h0_2 getJob() {
		return this.job;
	}

	public final void setJob(jc.A0_2 job) {
		this.job = job;
	}
}
