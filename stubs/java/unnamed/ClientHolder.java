// Stand-in for Play services' client holder.
package unnamed;

public class ClientHolder {
    public Object client;
}
