/*
 * Subclass of PackReader adding nothing; it inherits the static SCR reader.
 */
package unnamed;

public class PackReaderCompat extends PackReader {
}
