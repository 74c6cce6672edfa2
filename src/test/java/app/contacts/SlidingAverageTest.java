package app.contacts;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The five-sample average that the call statistics screen shows. */
public class SlidingAverageTest {

    @Test
    public void averagesTheLastFiveSamplesAndDropsOlderOnes() {
        SlidingAverage average = new SlidingAverage();
        average.add(10);
        assertEquals(2.0, average.average(), 1e-9);  // four slots still empty
        for (int i = 0; i < 4; i++) {
            average.add(10);
        }
        assertEquals(10.0, average.average(), 1e-9);
        average.add(60);                              // replaces the first 10
        assertEquals(20.0, average.average(), 1e-9);
        assertEquals(60.0, average.last, 1e-9);
    }

    @Test
    public void resetForgetsEverySample() {
        SlidingAverage average = new SlidingAverage();
        average.add(5);
        average.add(7);
        average.reset();
        assertEquals(0.0, average.average(), 1e-9);
        average.add(5);
        assertEquals(1.0, average.average(), 1e-9);
    }
}
