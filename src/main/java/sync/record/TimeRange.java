/*
 * Mutable pair of long start and end values, with no check on their order.
 */
package sync.record;

public final class TimeRange {

	public long start;
	public long end;
}
