package unnamed;

public final class Capacity {
    // Grows by half plus one, or to the minimum when that is more.
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity <= oldCapacity) {
            return oldCapacity;
        }
        // Example: old 10 and min 11 give max(11, 10 + 5 + 1) = 16.
        return Math.max(minCapacity, oldCapacity + (oldCapacity >> 1) + 1);
    }
}
