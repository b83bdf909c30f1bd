package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// Reads text files that ship in the app's assets
public final class AssetUnpacker {
    private AssetUnpacker() {
    }

    // The whole file as text; "" when it is absent
    public static String readContent(Context context, String path) {
        StringBuilder text = new StringBuilder();
        for (String line : loadEntries(context, path)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
        return text.toString();
    }

    // The file's non-blank lines; empty when it is absent
    public static List<String> loadEntries(Context context, String path) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            // no such asset
        }
        return lines;
    }

    public static boolean assetExists(String path, Context context) {
        try {
            context.getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
