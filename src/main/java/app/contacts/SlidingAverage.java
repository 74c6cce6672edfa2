/*
 * Averages the five most recent samples added and also keeps the newest sample in last.
 */
package app.contacts;

import java.util.Arrays;

// running sum over the last five values, stored in a ring buffer
public final class SlidingAverage {

    public final double[] window;
    public int index;
    public double sum;
    public double last;

    public SlidingAverage() {
        int size = 5;
        this.window = new double[size];
    }

    public final void add(double value) {
        final int idx = this.index;

        double oldValue = this.window[idx];
        double newValue = value;
        double newSum = this.sum - oldValue + newValue;
        // The index wraps after the fifth write, so the sixth value overwrites the first slot and
        // the first value is subtracted from sum.
        this.index = idx + 1;
        this.window[idx] = newValue;
        this.last = newValue;
        this.sum = newSum;
        if (this.index >= 5) {
            this.index = 0;
        }
    }

    public final double average() {
        // Always divides by 5, so empty slots count as zero: after adding only 10 and 20 the
        // result is 30 / 5 = 6, not 15.
        return sum / 5;
    }

    public final void reset() {
        Arrays.fill(this.window, 0.0);
        this.index = 0;
        this.sum = 0.0;
        this.last = 0.0;
    }
}
