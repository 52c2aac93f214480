package unnamed;

public class PreferencesOptions {
    // Null selects the app's default preferences file.
    public String fileName;
}
