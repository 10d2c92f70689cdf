/**
 * Steps through a table of values as phase grows. current maps phase to index phase×length/period
 * modulo length, so 4 values, period 750 and phase 400 give 1600/750=2, that is values[2]; a
 * period of zero always gives the first value. ramp builds consecutive integers from min to max
 * inclusive in either direction, so 3 to 1 gives {3,2,1}.
 */
public final class Wave {

    public Wave(final ImageGrid owner, final int[] values, final int period) {
        this.owner = owner;
        this.values = values;
        this.period = period;
    }

    public final int current() {
        return this.values[(this.period == 0) ? 0 : (this.phase * this.values.length / this.period % this.values.length)];
    }

    /* the period argument is ignored; ramps always last 750 */
    public static Wave ramp(final ImageGrid owner, final int minValue, final int maxValue, final int period) {
        final int[] values = new int[Math.abs(maxValue - minValue) + 1];
        for (int i = 0; i < values.length; ++i) {
            values[i] = minValue + i * ((minValue < maxValue) ? 1 : -1);
        }
        return new Wave(owner, values, 750);
    }

    ImageGrid owner;
    int[] values;
    int period;
    int phase;
}
