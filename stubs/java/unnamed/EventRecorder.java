// Stand-in for the mobile-ads SDK's event recorder.
package unnamed;

public class EventRecorder {
    public final EventSink sink;

    public EventRecorder(EventSink sink) {
        this.sink = sink;
    }
}
