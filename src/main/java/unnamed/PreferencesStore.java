/*
 * Preference storage that PreferencesApi calls once per channel method, with every call naming its
 * file through the options. Getters return boxed types, so they can answer null. The list-taking
 * methods receive the allow-list sent from Dart and limit their work to those keys.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface PreferencesStore {
    void setDouble(String key, double value, PreferencesOptions options);

    void setString(String key, String value, PreferencesOptions options);

    void putString(String key, String value, PreferencesOptions options);

    void setBoolean(String key, boolean value, PreferencesOptions options);

    void putLong(String key, long value, PreferencesOptions options);

    void putStringList(String key, List list, PreferencesOptions options);

    String getString(String key, PreferencesOptions options);

    Boolean getBoolean(String key, PreferencesOptions options);

    Long getLong(String key, PreferencesOptions options);

    Double getDouble(String key, PreferencesOptions options);

    List getStringList(String key, PreferencesOptions options);

    EncodedValue getEncodedValue(String key, PreferencesOptions options);

    List getKeys(List allowList, PreferencesOptions options);

    Map getAllValues(List allowList, PreferencesOptions options);

    void clearKeys(List allowList, PreferencesOptions options);
}
