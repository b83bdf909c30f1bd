// Stands in for the game engine's player (com.unity3d.player.UnityPlayer, from the engine's classes jar).
// It loads the game's native library (the JNI stand-in stubs/jni/gamestub.c, libgamestub.so on the class
// path), prints each UnitySendMessage, and plays the game's side: once resumed, it calls the activity's
// public methods listed in the file named by the system property unity.script, one call a line (the
// method name, then its arguments separated by tabs; blank lines and lines starting with # are skipped).
// The first player of a run plays the script; a game activity started again (the app launched while it
// runs) does not replay the game's calls.
package com.unity3d.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UnityPlayer {
    private static final String LIBRARY = "libgamestub.so";
    private static volatile boolean scriptDone;
    private static boolean scriptStarted; // a run plays its script once, however many players it makes

    static {
        loadLibrary();
    }

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> calls;

    public UnityPlayer(Activity activity) {
        this.activity = activity;
    }

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage " + object + " " + method + " " + message);
    }

    // True once the script has been played to its end (or the player was destroyed).
    public static boolean isScriptDone() {
        return scriptDone;
    }

    public void resume() {
        if (calls == null && !scriptStarted) {
            scriptStarted = true;
            calls = readScript();
            playNext();
        }
    }

    public void destroy() {
        System.out.println("UnityPlayer destroy");
        calls = new ArrayList<>();
    }

    // A JNI library binds to one class loader, and each Robolectric sandbox loads this class anew:
    // load a fresh copy of the library each time.
    private static void loadLibrary() {
        try (InputStream in = UnityPlayer.class.getResourceAsStream("/" + LIBRARY)) {
            if (in == null) {
                System.out.println("UnityPlayer: " + LIBRARY + " is not on the class path");
                return;
            }
            File copy = File.createTempFile("gamestub", ".so");
            copy.deleteOnExit();
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.getAbsolutePath());
        } catch (IOException e) {
            System.out.println("UnityPlayer: " + LIBRARY + ": " + e);
        }
    }

    private static List<String> readScript() {
        List<String> lines = new ArrayList<>();
        String path = System.getProperty("unity.script");
        if (path == null || path.isEmpty()) {
            return lines;
        }
        try {
            for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            System.out.println("UnityPlayer: script " + path + ": " + e);
        }
        return lines;
    }

    // Each call is its own message on the main looper, so work the previous call posted runs first.
    private void playNext() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (calls.isEmpty()) {
                    scriptDone = true;
                    return;
                }
                play(calls.remove(0));
                playNext();
            }
        });
    }

    private void play(String line) {
        String[] parts = line.split("\t", -1);
        String name = parts[0].trim();
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        String shown = "call " + name + "(" + String.join(", ", args) + ") -> ";
        for (Method method : activity.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.length) {
                continue;
            }
            Object[] values;
            try {
                values = convert(method.getParameterTypes(), args);
            } catch (IllegalArgumentException e) {
                continue;
            }
            try {
                Object result = method.invoke(activity, values);
                System.out.println(shown + (method.getReturnType() == void.class ? "void" : result));
            } catch (InvocationTargetException e) {
                System.out.println(shown + "threw " + e.getCause());
            } catch (IllegalAccessException e) {
                System.out.println(shown + e);
            }
            return;
        }
        System.out.println(shown + "no public method that takes these arguments");
    }

    private static Object[] convert(Class<?>[] types, String[] args) {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = convert(types[i], args[i]);
        }
        return values;
    }

    private static Object convert(Class<?> type, String value) {
        if (type == String.class) {
            return value;
        } else if (type == int.class || type == Integer.class) {
            return Integer.parseInt(value.trim());
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(value.trim());
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(value.trim());
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(value.trim());
        } else if (type == boolean.class || type == Boolean.class) {
            if (!value.trim().equalsIgnoreCase("true") && !value.trim().equalsIgnoreCase("false")) {
                throw new IllegalArgumentException(value);
            }
            return Boolean.parseBoolean(value.trim());
        } else if (type.isAssignableFrom(HashMap.class)) {
            try {
                JSONObject json = new JSONObject(value);
                HashMap<String, String> map = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.optString(key));
                }
                return map;
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }
}
