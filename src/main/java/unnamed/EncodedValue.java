/*
 * Pairs a stored string with the string-list encoding it was written in.
 */
package unnamed;

public final class EncodedValue {
    public final String value;
    public final StringListEncoding encoding;

    public EncodedValue(String value, StringListEncoding encoding) {
        this.value = value;
        this.encoding = encoding;
    }
}
