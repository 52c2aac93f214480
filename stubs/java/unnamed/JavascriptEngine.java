// Stand-in for the mobile-ads SDK's JavaScript engine.
package unnamed;

public interface JavascriptEngine {
    void markDestroyable();
}
