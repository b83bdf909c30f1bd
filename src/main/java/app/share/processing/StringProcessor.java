/*
 * Thin singleton wrapper around a ConfigLoader that offers name resolution, section/key lookup and
 * plain key lookup.
 */
package app.share.processing;

import app.analytics.report.SdkManager;
import app.singleton.Singleton;
import app.util.ConfigLoader;

public class StringProcessor extends Singleton {
    public ConfigLoader processor = null;
    public StringProcessor() {
        // Runs when the singleton is first created, so SdkManager must already supply a UI context
        // at the first shared() call.
        processor = ConfigLoader.getInstance(SdkManager.getSdkManager().getContextForUi());
    }

    public static StringProcessor shared() {
        return (StringProcessor) getInstance(StringProcessor.class);
    }

    public String processWithFlag(String name, boolean accurateSearch) {
        // Each lookup returns "" instead of failing when no loader was obtained.
        if(processor == null)
            return "";
        return processor.resolveName(name, accurateSearch);
    }

    public String processPair(String section, String key) {
        if(processor == null)
            return "";
        return processor.getSectionValue(section, key);
    }

    public String process(String key) {
        if(processor == null)
            return "";
        return processor.lookup(key);
    }
}
