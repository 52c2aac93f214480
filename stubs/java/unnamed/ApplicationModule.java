// Stand-in for the mobile-ads SDK's application module.
package unnamed;

public class ApplicationModule {
    public Object application;
}
