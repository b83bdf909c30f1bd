package app.share.processing;

import app.analytics.report.SdkManager;
import app.singleton.Singleton;
import app.util.ConfigLoader;

public class StringProcessor extends Singleton {
    public ConfigLoader processor = null;
    public StringProcessor() {
        processor = ConfigLoader.getInstance(SdkManager.getSdkManager().getContextForUi());
    }

    public static StringProcessor shared() {
        return (StringProcessor) getInstance(StringProcessor.class);
    }

    public String processWithFlag(String str, boolean flag) {
        if(processor == null)
            return "";
        return processor.resolveName(str, flag);
    }

    public String processPair(String str, String str2) {
        if(processor == null)
            return "";
        return processor.getSectionValue(str, str2);
    }

    public String process(String str) {
        if(processor == null)
            return "";
        return processor.lookup(str);
    }
}
