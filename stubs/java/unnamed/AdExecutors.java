// Stand-in for the mobile-ads SDK's executors.
package unnamed;

public class AdExecutors {
    public static final ListeningExecutor background = new ListeningExecutor();
}
