// Stand-in for the mobile-ads SDK's event sink.
package unnamed;

public interface EventSink {
}
