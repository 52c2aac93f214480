// Stand-in for the mobile-ads SDK's background executor; nothing runs on it here.
package unnamed;

public class ListeningExecutor {
}
