/*
 * Callback that receives one load result with its error details and success flag.
 */
package unnamed;

public interface HtmlVideoLoadListener {
    void onHtmlVideoLoadResult(String description, int errorCode, String failingUrl, boolean loaded);
}
