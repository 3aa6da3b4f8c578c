package unnamed;

/**
 * Numeric helpers for the heat map.
 */
public class MathUtil2 {

	MathUtil2() {
	}

	/**
	 * Weights of a normal distribution with the given mean and standard deviation at the integer
	 * offsets -radius..radius, as an array of 2 * radius + 1 values (offset -radius first).
	 */
	static double[] gaussianWeights(double mean, float deviation, int radius, int guard) {
		// For radius 2, five weights at offsets -2 to 2. Dividing by a zero deviation gives
		// infinite or NaN weights.
		int size = radius * 2 + 1;
		double[] weights = new double[size];
		int offset = -radius;
		for (int i = 0; i < size; ++offset, ++i) {
			weights[i] = ModelLoader.gaussian(((double) offset - mean) / (double) deviation) / (double) deviation;
		}
		return weights;
	}
}
