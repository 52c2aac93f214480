/*
 * The ways a stored string list may be encoded: platform, JSON or unexpected.
 */
package unnamed;

public enum StringListEncoding {
    PLATFORM_ENCODED,
    JSON_ENCODED,
    UNEXPECTED_STRING
}
