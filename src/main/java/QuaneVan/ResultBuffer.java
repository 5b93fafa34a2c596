/*
 * Accumulates row results across batches: written and skipped row counts, a per-row int flag array
 * and the last error reported. merge appends another buffer's counts and flags after the ones
 * already held.
 */
package QuaneVan;

public class ResultBuffer {
    public int rowCount = 0;
    public int skipCount = 0;
    public Exception error;
    public int[] flags;

    public void merge(ResultBuffer rb) {
        // Room is made for the incoming entries. Without incoming flags, its written rows are
        // marked 1 and its skipped slots stay 0: this holding 3 rows plus rb with 2 rows and 1
        // skip sets slots 3 and 4, leaves slot 5 at 0, and ends at counts 5 and 1.
        ensureCapacity(rb.rowCount + rb.skipCount);
        if (rb.flags != null) {
            System.arraycopy(rb.flags, 0, flags, rowCount + skipCount, rb.rowCount + rb.skipCount);
        } else {
            for(int i = 0; i < rb.rowCount; ++i) {
                flags[rowCount + skipCount + i] = 1;
            }
        }

        rowCount += rb.rowCount;
        skipCount += rb.skipCount;

        // A later error replaces an earlier one; a null error never clears one already held.
        if (rb.error != null) {
            error = rb.error;
        }

    }

    private void ensureCapacity(int capacity) {
        if (flags == null) {
            flags = new int[1024];
        }

        // The array starts at 1024 and doubles until it fits the held and incoming entries; on
        // overflow it is clamped to Integer.MAX_VALUE and stops growing there.
        while(flags.length < capacity + rowCount + skipCount) {
            if (flags.length == Integer.MAX_VALUE) {
                return;
            }

            int newSize = flags.length << 1;
            if (newSize < 0) {
                newSize = Integer.MAX_VALUE;
            }

            int[] newarray = new int[newSize];
            System.arraycopy(flags, 0, newarray, 0, rowCount + skipCount);
            flags = newarray;
        }

    }
}
