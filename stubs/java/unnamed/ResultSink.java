// Stand-in for Play services' settable result.
package unnamed;

public class ResultSink {
    public boolean done;
    public Object value;
    public Throwable error;

    public void setResult(Object value) {
        this.done = true;
        this.value = value;
        this.error = null;
    }

    public void setException(Throwable error) {
        this.done = true;
        this.value = null;
        this.error = error;
    }
}
