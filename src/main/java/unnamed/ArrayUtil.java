package unnamed;

public final class ArrayUtil {
    /**
     * Returns the first index whose value is at or after the given value, or strictly after it
     * when strict is set; the array's length when there is none. The array must be sorted.
     */
    public static int binarySearchCeil(long[] array, long value, boolean strict) {
        int low = 0;
        int high = array.length;
        while (low < high) {
            // The unsigned shift keeps the midpoint right even if low + high overflows int.
            int mid = (low + high) >>> 1;
            // Example: in {1, 3, 3, 5}, value 3 gives 1, and with strict set gives 3.
            if (array[mid] < value || strict && array[mid] == value) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }
}
