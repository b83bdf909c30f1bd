/*
 * Loads a key-value configuration once per process. A device value from MetaValueUtils is hashed
 * into a storage path, AssetUnpacker reads the content there, and the content is Base64-decoded
 * and parsed line by line. Lines whose key starts with a marker go into the map of the current
 * section. Other lines become properties and open a new section. lookup and resolveName read
 * properties, and getSectionValue reads sections.
 */
package app.util;

import app.common.util.Md5Util;

import app.common.util.AdLogger;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;

public class ConfigLoader {
    
    public static final String TAG = HexDecryptUtils.decrypt(new byte[] {}, 105);
    
    /**
     * Created by the first getInstance call, so the Context passed then decides what is loaded;
     * later contexts are not used.
     */
    public static ConfigLoader instance = null;
    
    public HashMap<String, String> properties = new HashMap<String, String>();
    /**
     * Maps a section name, meaning a property key, to the marked keys and values that followed it.
     */
    public HashMap<String, HashMap> sections = new HashMap<String, HashMap>();
    
    public ConfigLoader(Context context) {
        AdLogger.printDebug(TAG, HexDecryptUtils.decrypt(new byte[] {}, 244) + buildStoragePath(MetaValueUtils.getValue(context)));
        String config = decodeConfig(buildStoragePath(MetaValueUtils.getValue(context)), context);
        byte[] decoded = Base64Codec.decode(config);
        // Invalid Base64 comes back as null and becomes an empty string, so the else branch logs
        // and both maps stay empty.
        String configContent = decoded == null ? "" : new String(decoded);
        
        if (!TextUtils.isEmpty(configContent)) {
            BufferedReader bf = null;
            try {
                bf = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(configContent.getBytes(Charset.forName(HexDecryptUtils.decrypt(new byte[] {}, 188)))), Charset.forName(HexDecryptUtils.decrypt(new byte[] {}, 84))));
                
                String section = "";
                while (bf.ready()) {
                    String line = bf.readLine();
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    String[] pair = line.split(HexDecryptUtils.decrypt(new byte[] {}, 25));
                    // Lines that split into anything other than exactly two parts are skipped.
                    if (null == pair || pair.length != 2) {
                        continue;
                    }
                    // A marked line needs an earlier property to belong to; before any property,
                    // it falls through and is stored as a property.
                    if (pair[0].startsWith(HexDecryptUtils.decrypt(new byte[] {}, 86)) && !(section == "")) {
                        if (!sections.containsKey(section)) {
                            HashMap<String, String> sec = new HashMap<String, String>();
                            sections.put(section, sec);
                        }
                        HashMap<String, String> sec = sections.get(section);
                        // A repeated key within one section overwrites its earlier value.
                        sec.put(pair[0], pair[1]);
                        continue;
                    }
                    // Any other pair is a property and starts a new section
                    pair[0] = pair[0].replaceAll(Base64DecryptUtils.decrypt(new byte[] {}, 50), "");
                    section = pair[0];
                    pair[1] = pair[1].replaceAll(Base64DecryptUtils.decrypt(new byte[] {}, 144), "");
                    // The cleaned key is both the new section name and the property key; a
                    // repeated key replaces the earlier value.
                    properties.put(pair[0], pair[1]);
                }
                
                AdLogger.printDebug(TAG, HexDecryptUtils.decrypt(new byte[] {}, 120) + properties.size());
            }
            catch (IOException e) {
            }
            
        }
        else {
            AdLogger.printDebug(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 127));
        }
        
    }
    
    /**
     * Returns "" for a null context; otherwise the key is used as the path to read.
     */
    public static String decodeConfig(String key, Context context) {
        if (context == null) {
            return "";
        }
        
        return AssetUnpacker.readContent(context, key);
    }
    
    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader(context);
        }
        return instance;
    }
    
    /**
     * Falls back to the key itself, so a missing entry looks the same as a value equal to its key.
     */
    public String lookup(String key) {
        if (properties.containsKey(key)) {
            return properties.get(key);
        }
        else {
            return key;
        }
    }
    
    /**
     * With accurateSearch, this behaves like lookup. Otherwise it scans keys containing a marker,
     * and only when the name also contains one. It returns the value of the first key whose first
     * two split parts equal the name's. HashMap order is unspecified, so with several matches the
     * winner is unspecified. The fallback is the name itself.
     */
    public String resolveName(String name, boolean accurateSearch) {
        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[] {}, 162), HexDecryptUtils.decrypt(new byte[] {}, 248) + name + HexDecryptUtils.decrypt(new byte[] {}, 61) + accurateSearch);
        if (accurateSearch) {
            if (properties.containsKey(name)) {
                return properties.get(name);
            }
            else {
                return name;
            }
            
        }
        
        for (String key : properties.keySet()) {
            if (key.contains(HexDecryptUtils.decrypt(new byte[] {}, 29)) && name.contains(HexDecryptUtils.decrypt(new byte[] {}, 76))) {
                AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[] {}, 45), Base64DecryptUtils.decrypt(new byte[] {}, 52) + key);
                
                String[] names = name.split(Base64DecryptUtils.decrypt(new byte[] {}, 104));
                String[] final_names = key.split(HexDecryptUtils.decrypt(new byte[] {}, 200));
                
                // Names or keys with fewer than two parts cannot be compared and are skipped.
                if (names.length < 2 || final_names.length < 2) {
                    continue;
                }
                
                if (names[0].equals(final_names[0]) && names[1].equals(final_names[1])) {
                    return properties.get(key);
                }
            }
        }
        
        return name;
    }
    
    /**
     * Returns "" for empty arguments, an unknown section or no match. Otherwise it returns the
     * value of the first key containing key2 as a substring, in unspecified HashMap order.
     */
    public String getSectionValue(String key1, String key2) {
        if (TextUtils.isEmpty(key1) || TextUtils.isEmpty(key2)) {
            return "";
        }
        
        if (!sections.containsKey(key1)) {
            return "";
        }
        
        HashMap<String, String> sec = sections.get(key1);
        
        for (String key : sec.keySet()) {
            if (key.contains(key2)) {
                return sec.get(key);
            }
        }
        return "";
    }
    
    // Splits the hash into first char / second char / rest
    public final String buildStoragePath(String deviceSerial) {
        // Longer digests are split into directories, for example "abcdef" becomes "a/b/cdef" with
        // a "/" separator.
        String encodedPath = Md5Util.md5(deviceSerial);
        // the digest's name is a hidden string, so md5 gives "": no path to split
        if (encodedPath.length() < 3) {
            return encodedPath;
        }
        String first = encodedPath.substring(0, 1);
        String separator = File.separator;
        return first + separator + encodedPath.substring(1, 2) + separator + encodedPath.substring(2);
    }
    
}
