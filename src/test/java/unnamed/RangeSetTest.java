/*
 * Checks that updateRange with false removes a span from every stored range it overlaps, reading
 * the result through size, starts and ends.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * RangeSet: removing a span takes it out of every range it reaches.
 */
public class RangeSetTest {

    @Test
    public void aRemovedSpanLeavesEveryRangeItCovers() {
        RangeSet set = new RangeSet(null);
        set.updateRange(1, 3, true);
        set.updateRange(5, 6, true);
        set.updateRange(8, 9, true);
        set.updateRange(10, 12, true);
        // Removing 2..10 cuts 1..3 to 1..1, drops 5..6 and 8..9, and cuts 10..12 to 11..12, so
        // ends are inclusive.
        set.updateRange(2, 10, false);
        assertEquals(2, set.size);
        assertArrayEquals(new int[] { 1, 11 }, java.util.Arrays.copyOf(set.starts, 2));
        assertArrayEquals(new int[] { 1, 12 }, java.util.Arrays.copyOf(set.ends, 2));
    }
}
