/*
 * Supplies the default launcher, an IntentLauncher, behind the DeepLinkLauncher interface.
 */
package ad.intent;

public class LauncherFactory {
    public static DeepLinkLauncher create() {
        return new IntentLauncher();
    }
}
