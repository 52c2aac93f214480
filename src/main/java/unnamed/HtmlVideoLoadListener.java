package unnamed;

public interface HtmlVideoLoadListener {
    void onHtmlVideoLoadError(String description, int errorCode, String failingUrl, boolean loaded);
}
