/*
 * Checks that PrefsStore reads back an int stored under a prefix and name, and reads back a nested
 * string map stored under a key.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    @Test
    public void keepsValuesUnderPrefixedKeysAndReadsMapsBack() {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        PrefsStore.putInt2("ad_", "count", 3);
        assertEquals(3, PrefsStore.getInt("ad_", "count", 0));
        // The same name under a different prefix finds nothing, so the default of 0 comes back.
        assertEquals(0, PrefsStore.getInt("other_", "count", 0));
        HashMap<String, HashMap<String, String>> map = new HashMap<>();
        map.put("a", new HashMap<>());
        map.get("a").put("k", "v");
        // A map two levels deep goes in; reading it back with getNestedMap must keep both levels.
        PrefsStore.putMap("m", map);
        assertEquals("v", PrefsStore.getNestedMap("m").get("a").get("k"));
    }
}
