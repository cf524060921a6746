/*
 * Gives, for a point on a keyboard, the probability of each of 26 keys, using a separate
 * axis-aligned Gaussian per key. A key whose center x is NaN is treated as absent. The constructor
 * precomputes the probabilities at each present key's own center. posteriorsAt divides pixel
 * coordinates by the keyboard size, so centers, sigmas and half sizes are fractions of keyboard
 * width and height.
 */
package app.locale;

public final class GaussianKeyModel {
	private final double[][] centerPosteriors;
	private final double[] centersX;
	private final double[] centersY;
	private final double[] halfHeights;
	private final double[] halfWidths;
	private final double keyboardHeight;
	private final double keyboardWidth;
	private final double[] sigmasX;
	private final double[] sigmasY;

	public GaussianKeyModel(double keyboardWidth, double keyboardHeight, double[] centersX, double[] centersY, double[] sigmasX,
			double[] sigmasY, double[] halfWidths, double[] halfHeights) {
		this.keyboardWidth = keyboardWidth;
		this.keyboardHeight = keyboardHeight;
		this.centersX = centersX;
		this.centersY = centersY;
		this.sigmasX = sigmasX;
		this.sigmasY = sigmasY;
		this.halfWidths = halfWidths;
		this.halfHeights = halfHeights;
		// Every array passed in is indexed 0 to 25, so each must hold at least 26 entries.
		double[][] res = new double[26][];

		// Posteriors for a tap exactly on each key's center; keys without a center get null.
		for (int i = 0; i < 26; i++) {
			res[i] = Double.isNaN(this.centersX[i]) ? null : this.computePosteriors(this.centersX[i], this.centersY[i]);
		}

		this.centerPosteriors = res;
	}

	/**
	 * Returns null when no present key's box contains the point. Otherwise it returns 26
	 * probabilities summing to 1, with 0 for keys outside.
	 */
	public final double[] computePosteriors(double cx, double cy) {
		double[] ll = new double[26];

		for (int key = 0; key < 26; key++) {
			ll[key] = Double.NEGATIVE_INFINITY;
		}

		// Despite its name, this holds the largest log likelihood seen, not a sum.
		double logSum = Double.NEGATIVE_INFINITY;

		for (int key = 0; key < 26; key++) {
			if (!Double.isNaN(this.centersX[key])) {
				double dx = cx - this.centersX[key];
				double dy = cy - this.centersY[key];
				// Only keys whose bounds contain the point are candidates.
				if (!(Math.abs(dx) > this.halfWidths[key])) {
					if (!(Math.abs(dy) > this.halfHeights[key])) {
						double zx = dx / this.sigmasX[key];
						double zy = dy / this.sigmasY[key];
						// Log density of an axis-aligned two-dimensional Gaussian.
						double v = (zy * zy + zx * zx) * -0.5 - Math.log(this.sigmasX[key] * 6.283185307179586 * this.sigmasY[key]);
						ll[key] = v;
						if (v > logSum) {
							logSum = v;
						}
					}
				}
			}
		}

		if (logSum == Double.NEGATIVE_INFINITY) {
			return null;
		} else {
			// Normalize the likelihoods relative to the best one into probabilities.
			double[] v = new double[26];
			double total = 0.0;

			for (int key = 0; key < 26; key++) {
				if (ll[key] != Double.NEGATIVE_INFINITY) {
					// Subtracting the maximum gives the best key exp(0) = 1, so exp cannot
					// underflow every term to zero. Example: log likelihoods -1 and -2 give 1 and
					// 0.368, which sum to 1.368 and normalize to 0.731 and 0.269.
					v[key] = Math.exp(ll[key] - logSum);
					total += v[key];
				}
			}

			for (int key = 0; key < 26; key++) {
				v[key] = v[key] / total;
			}

			return v;
		}
	}

	public final double[] posteriorsAt(float x, float y) {
		return this.computePosteriors(x / this.keyboardWidth, y / this.keyboardHeight);
	}
}
