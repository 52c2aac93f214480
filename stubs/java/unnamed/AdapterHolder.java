// Stand-in for the mobile-ads SDK's adapter holder.
package unnamed;

public class AdapterHolder {
    public Object wrapper;
}
