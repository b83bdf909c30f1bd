/*
 * Lists an asset folder and returns the UTF-8 text of each entry that opens as a file, in the
 * order AssetManager lists them; the names themselves are not returned.
 */
package sdk.analytics.common.base.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

// Reads the text of each config file in an asset folder
public final class ConfigReader {
    private ConfigReader() {
    }

    public static List<String> loadEntries(Context context, String folder) throws IOException {
        List<String> entries = new ArrayList<>();
        AssetManager assets = context.getAssets();
        String[] names = assets.list(folder);
        // A null listing gives an empty list rather than null.
        if (names == null) {
            return entries;
        }
        for (String name : names) {
            // An empty folder name means the asset root, where names take no prefix; for example,
            // folder "cfg" and name "a.json" open "cfg/a.json".
            String path = folder.length() == 0 ? name : folder + "/" + name;
            // Opening a sub-folder throws IOException, which the catch swallows, so sub-folders
            // are skipped without recursion; a read error on a file drops that file the same way.
            try (InputStream in = assets.open(path)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // Copies in 4096-byte chunks until read returns -1, so each file is read whole
                // whatever its size.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                entries.add(out.toString("UTF-8"));
            } catch (IOException e) {
                // a sub-folder, not a file
            }
        }
        return entries;
    }
}
