package unnamed;

// A window over a byte array, read big-endian from a position up to a limit.
public class ByteScanner {
    public byte[] data = ByteArrays.EMPTY;
    private int position;
    private int limit;

    public int getPosition() {
        return this.position;
    }

    public int getLimit() {
        return this.limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int bytesLeft() {
        return this.limit - this.position;
    }

    public void skipBytes(int count) {
        this.position += count;
    }

    /**
     * Reads do not check the limit; only the end of the array throws.
     */
    public int readUnsignedByte() {
        return this.data[this.position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Java evaluates left to right, so the first byte is the high one: 0x12 0x34 gives 0x1234.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    // Keeps the array when it is large enough; its old contents are not cleared.
    public void reset(int limit) {
        if (this.data.length < limit) {
            this.data = new byte[limit];
        }
        this.position = 0;
        this.limit = limit;
    }

    /**
     * The array is taken as is, not copied, so the caller still shares it.
     */
    public void resetTo(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }
}
