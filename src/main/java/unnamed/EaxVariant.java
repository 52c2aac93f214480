/*
 * The three output-prefix variants; only NO_PREFIX carries no key id requirement.
 */
package unnamed;

public enum EaxVariant {
    TINK,
    LEGACY,
    NO_PREFIX
}
