// Stand-in for the mobile-ads SDK's load future.
package unnamed;

public class LoadFuture extends ResultSink {
    public void complete() {
        setResult(null);
    }

    public void fail(Throwable error) {
        setException(error);
    }
}
