/*
 * An audio stage that declares no members of its own.
 */
package unnamed;

public final class SilenceSkippingStage implements AudioStage {
}
