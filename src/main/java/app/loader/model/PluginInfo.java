/*
 * Plain mutable holder of three strings and four ints, read and written only through its getters
 * and setters. Nothing is computed or checked here, so a new instance holds null strings and zero
 * ints until each setter is called, and any value, including codes outside the 1001 to 1003 show
 * rules, is stored as given.
 */
package app.loader.model;

// One entry of the notice queue (UpdateManager): name, text, title, order, show rule (1001 once, 1002 daily,
// 1003 N times), N, and the button's version (1 closes the app, 2 goes on)
public class PluginInfo {
    private String pluginName;
    private String pluginClass;
    private String pluginPath;
    private int pluginLevel;
    /**
     * Stored unchanged; only the code that fills this entry keeps it to the show-rule codes.
     */
    private int pluginFlags;
    private int pluginState;
    private int pluginVersion;

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getPluginClass() {
        return pluginClass;
    }

    public void setPluginClass(String pluginClass) {
        this.pluginClass = pluginClass;
    }

    public String getPluginPath() {
        return pluginPath;
    }

    public void setPluginPath(String pluginPath) {
        this.pluginPath = pluginPath;
    }

    public int getPluginLevel() {
        return pluginLevel;
    }

    public void setPluginLevel(int pluginLevel) {
        this.pluginLevel = pluginLevel;
    }

    public int getPluginFlags() {
        return pluginFlags;
    }

    public void setPluginFlags(int pluginFlags) {
        this.pluginFlags = pluginFlags;
    }

    public int getPluginState() {
        return pluginState;
    }

    public void setPluginState(int pluginState) {
        this.pluginState = pluginState;
    }

    public int getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(int pluginVersion) {
        this.pluginVersion = pluginVersion;
    }
}
