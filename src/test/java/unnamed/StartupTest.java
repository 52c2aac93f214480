/*
 * Checks how startup initializers are discovered. The provider reads class names from its
 * meta-data, builds each initializer after its dependencies, and stores the results in the
 * DispatchHolder singleton. Cycles and missing classes must surface as StartupFailure. The
 * singleton and the created list are both static, so reset clears them before every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    static final List<String> created = new ArrayList<>();

    /**
     * Lists InitB as a dependency, so b must be created before a, as the expected order ["b", "a"]
     * shows.
     */
    public static class InitA implements StartupInitializer<String> {
        public String create(Context context) {
            created.add("a");
            return "a";
        }

        public List dependencies() {
            return List.of(InitB.class);
        }
    }

    public static class InitB implements StartupInitializer<String> {
        public String create(Context context) {
            created.add("b");
            return "b";
        }

        public List dependencies() {
            return List.of();
        }
    }

    /**
     * CycA and CycB depend on each other and inherit create from InitB, so discovery meets a
     * cycle.
     */
    public static class CycA extends InitB {
        public List dependencies() {
            return List.of(CycB.class);
        }
    }

    public static class CycB extends InitB {
        public List dependencies() {
            return List.of(CycA.class);
        }
    }

    private static Bundle bundle(String... pairs) {
        Bundle bundle = new Bundle();
        // Reads the arguments as key, value pairs; an odd count would throw on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }

    @Before
    public void reset() {
        DispatchHolder.sSingleton = null;
        created.clear();
    }

    @Test
    public void providerRunsItsInitializersDependenciesFirst() {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo provider = new ProviderInfo();
        provider.packageName = context.getPackageName();
        provider.name = StartupProvider.class.getName();
        provider.authority = "unnamed.program.startup";
        // InitA is marked through the string resource and InitB through the literal
        // "androidx.startup". The Other entry's class does not exist and its value differs, yet
        // startup succeeds with two results, so that entry is skipped without being loaded.
        provider.metaData = bundle("unnamed.StartupTest$InitA", context.getString(R.string.androidx_startup),
                "unnamed.StartupTest$InitB", "androidx.startup", "unnamed.StartupTest$Other", "other");
        shadowOf(context.getPackageManager()).addOrUpdateProvider(provider);
        Robolectric.buildContentProvider(StartupProvider.class).create();
        assertEquals(List.of("b", "a"), created);
        // getInstance returns the singleton the provider already built. Its second field maps each
        // initializer class to the value it created.
        HashMap initialized = (HashMap) DispatchHolder.getInstance(null).second;
        assertEquals(2, initialized.size());
        assertEquals("a", initialized.get(InitA.class));
    }

    @Test
    public void cycleAndUnknownClassFailStartup() {
        DispatchHolder holder = DispatchHolder.getInstance(RuntimeEnvironment.getApplication());
        try {
            holder.discoverInitializers(bundle("unnamed.StartupTest$CycA", "androidx.startup"));
            fail();
        } catch (StartupFailure e) {
            Throwable cause = e;
            // The cycle error can be wrapped more than once, so the loop walks down to the root
            // cause.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertEquals("Cannot initialize unnamed.StartupTest$CycA. Cycle detected.", cause.getMessage());
        }
        try {
            holder.discoverInitializers(bundle("unnamed.Missing", "androidx.startup"));
            fail();
        } catch (StartupFailure e) {
            // A missing class is the direct cause of the StartupFailure.
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
    }
}
