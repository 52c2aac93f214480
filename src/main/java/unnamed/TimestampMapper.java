package unnamed;

public class TimestampMapper {
    // Converts a 90 kHz clock value to microseconds.
    public long toUs(long scr) {
        // Multiplying first keeps precision: 45 ticks give 500 µs. Values beyond about 9.2e12
        // ticks overflow.
        return scr * 1_000_000L / 90_000L;
    }
}
