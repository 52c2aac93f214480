// Stand-in for the mobile-ads SDK's timed event recorder.
package unnamed;

public class TimedEventRecorder {
    public final EventRecorder recorder;
    public final ClockSource clock;

    public TimedEventRecorder(EventRecorder recorder, ClockSource clock) {
        this.recorder = recorder;
        this.clock = clock;
    }
}
