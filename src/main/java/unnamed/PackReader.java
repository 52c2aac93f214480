package unnamed;

public class PackReader {
    /**
     * Reads the 33-bit SCR base of an MPEG-2 pack header (ISO 13818-1) that starts at the
     * scanner's position, without moving it. Returns TIME_UNSET when fewer than 9 bytes are left
     * or a marker bit is wrong, which includes MPEG-1 headers.
     */
    public static long readScr(ByteScanner scanner) {
        if (scanner.bytesLeft() < 9) {
            // TIME_UNSET, which is Long.MIN_VALUE + 1.
            return -9223372036854775807L;
        }
        byte[] d = scanner.data;
        int p = scanner.getPosition();
        long b0 = d[p] & 0xFF;
        long b2 = d[p + 2] & 0xFF;
        long b4 = d[p + 4] & 0xFF;
        // Requires the leading 01 bits and the marker bits between the SCR pieces. MPEG-1 headers
        // start with 0010, so they fail the first test.
        if ((b0 & 0xC4) != 0x44 || (b2 & 4) == 0 || (b4 & 4) == 0 || (d[p + 5] & 1) == 0 || (d[p + 8] & 3) != 3) {
            return -9223372036854775807L;
        }
        // Joins 3 and 2 bits from byte 0, 8 from byte 1, 5 and 2 from byte 2, 8 from byte 3 and 5
        // from byte 4, 33 bits in all. Example: byte 4 = 0x0C with every other SCR bit 0 gives 1.
        return (b0 & 0x38) << 27 | (b0 & 3) << 28 | (long) (d[p + 1] & 0xFF) << 20 | (b2 & 0xF8) << 12 | (b2 & 3) << 13
                | (long) (d[p + 3] & 0xFF) << 5 | b4 >> 3;
    }
}
