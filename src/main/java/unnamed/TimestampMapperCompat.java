/*
 * Subclass that adds nothing, so toUs is inherited unchanged.
 */
package unnamed;

public class TimestampMapperCompat extends TimestampMapper {
}
