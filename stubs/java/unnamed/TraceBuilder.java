// Stand-in for the mobile-ads SDK's trace builder.
package unnamed;

public class TraceBuilder {
    public String error;
    public boolean success;

    public void setError(String error) {
        this.error = error;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public TraceBuilder build() {
        TraceBuilder trace = new TraceBuilder();
        trace.error = this.error;
        trace.success = this.success;
        return trace;
    }
}
