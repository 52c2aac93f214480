package unnamed;

import java.math.BigInteger;

/**
 * Arithmetic in GF(2^255 - 19) on ten-limb elements: limb i weighs 2^OFFSETS[i], limbs are 26 and
 * 25 bits wide in turn. Inputs may be unreduced or negative; outputs are reduced.
 */
public final class Curve25519Field {
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    /**
     * Offsets step 26 and 25 bits in turn, so the last limb ends at 230 + 25 = 255.
     */
    private static final int[] OFFSETS = {0, 26, 51, 77, 102, 128, 153, 179, 204, 230};

    private static BigInteger value(long[] limbs) {
        BigInteger sum = BigInteger.ZERO;
        for (int i = 0; i < 10; i++) {
            sum = sum.add(BigInteger.valueOf(limbs[i]).shiftLeft(OFFSETS[i]));
        }
        // mod gives a value from 0 to P - 1 even for negative sums, which is what lets limbs be
        // negative.
        return sum.mod(P);
    }

    // Both inputs are read before out is written, so out may be one of them.
    public static void mult(long[] out, long[] a, long[] b) {
        BigInteger product = value(a).multiply(value(b)).mod(P);
        for (int i = 0; i < 10; i++) {
            // Even limbs take 26 bits and odd limbs 25; limb 0's mask is 0x3FFFFFF.
            long mask = (1L << (i % 2 == 0 ? 26 : 25)) - 1;
            out[i] = product.shiftRight(OFFSETS[i]).longValue() & mask;
        }
    }

    public static void square(long[] out, long[] a) {
        mult(out, a, a);
    }

    // The reduced value as 32 little-endian bytes; bit 255 is always 0.
    public static byte[] toBytes(long[] a) {
        // toByteArray is big-endian and may add a leading zero sign byte (33 bytes); reading from
        // the end skips it, and short values leave the top bytes zero.
        byte[] bigEndian = value(a).toByteArray();
        byte[] out = new byte[32];
        for (int i = 0; i < 32 && i < bigEndian.length; i++) {
            out[i] = bigEndian[bigEndian.length - 1 - i];
        }
        return out;
    }
}
