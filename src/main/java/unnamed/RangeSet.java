package unnamed;

/**
 * A set of integer ranges, stored as parallel start and end arrays.
 */
final class RangeSet {

    private int capacity = 16;

    /**
     * Ranges are inclusive and kept in insertion order, not sorted.
     */
    int[] starts = new int[capacity];
	int[] ends = new int[capacity];

	int size = 0;

	RangeSet(RegexTokenizer owner) {}

/**
 * Removes the range at the given index.
 * @param start int
 */
private void removeRange(int start) {

	// An index outside the list is ignored. Later entries shift down by one.
	if(!(size == 0 || start >= size)){
	    for(int i=(start + 1); i < size; i++) {
		    if((i - 1)>= 0){
		        starts[i - 1] = starts[i];
			    ends[i - 1] = ends[i];
		    }
		}
	    size--;
	}
}

/**
 * Adds a range, merging it with the ranges it overlaps.
 * @param start int
 * @param end int
 */
private void addRange(int start,int end) {

    // rescan from the beginning after every merge
    boolean done = false;

	while(!done) {
		done = true;
		for(int i = 0; i < size; i++) {
			// The new range already lies inside this one, so nothing changes.
			if(start >= starts[i] && end <= ends[i]) {
				return;
			} else if (start <= starts[i] && end >= ends[i]) {
				removeRange(i);
				done = false;
				break;
			} else if(start >= starts[i] && start <= ends[i]) {
				start = starts[i];
				removeRange(i);
				done = false;
				break;
			}
			else  if(end >= starts[i] && end <= ends[i]) {
				end = ends[i];
				removeRange(i);
				done = false;
				break;
			}
		}
	}

	// Capacity doubles when the arrays are full, before the append.
	if(size >= capacity) {
	    int newCapacity = capacity << 1;
		int [] newStarts = new int[capacity = newCapacity];
		int [] newEnds = new int[newCapacity];
		System.arraycopy(starts, 0, newStarts, 0, size);
		System.arraycopy(ends, 0, newEnds, 0, size);
		starts = newStarts;
		ends = newEnds;
	}

	starts[size] = start;
	ends[size] = end;
	size++;
}

/**
 * Adds the range if positive, otherwise removes it.
 * @param start int
 * @param end int
 * @param positive boolean
 */
final void updateRange(int start, int end, boolean positive) {

    if(positive) {
	    addRange(start, end);
	} else {
	    for(int i = 0; i < size; i++) {
			if(starts[i] >= start && ends[i] <= end) {
				// The next range shifts into index i, so look at i again.
				removeRange(i--);
			} else if(start >= starts[i] && end <= ends[i]) {
				// A removal strictly inside a range splits it. Removing [4,5] from [1,9] leaves
				// [1,3] and [6,9].
				int tempStart = starts[i];
				int tempEnd = ends[i];
				removeRange(i);
				if(tempStart < start) {
					addRange(tempStart, start - 1);
				}
				if(end < tempEnd) {
					addRange(end + 1, tempEnd);
				}
				return;
			} else if(starts[i] >= start && starts[i] <= end) {
				// Cut off the front of this range; the span may reach further ranges.
				starts[i] = end + 1;
			} else if(ends[i] >= start && ends[i] <= end) {
				// Cut off the back of this range.
				ends[i] = start - 1;
			}
		}
	}
}

/**
 * Adds or removes a single character.
 * @param c char
 * @param positive boolean
 */
final void updateChar(char c, boolean positive) {
    updateRange(c,c,positive);
}
}
