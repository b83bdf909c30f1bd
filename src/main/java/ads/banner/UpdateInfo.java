/*
 * Carries one update record as public fields mirrored into a string-keyed map whose keys come from
 * the decrypt helpers. It is built either from individual values, which are copied into the map,
 * or from an existing map, which is read back into the fields. Both constructors end by calling
 * computeUrl, which derives url from mode, channel and type and stores it in the map. toString
 * serializes only the map, so a field changed later without a matching map entry does not show up
 * in the JSON.
 */
package ads.banner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.manager.core.AdData;

public class UpdateInfo {

    public String name;
    public int versionCode;
    public String versionName;
    public String apkUrl;
    public String md5;
    public String type;
    public int mode;
    public int size;
    public int channel;
    public String extra;
    /**
     * Both constructors overwrite this default: the first inverts its disabled flag, and the
     * second reads it from the map.
     */
    public int enabled = 1; // default enabled
    public String url;
    /**
     * In the map constructor this becomes the caller's own map, so later puts, such as the url
     * entry, land in that caller's map too.
     */
    public Map<String, Object> values = new HashMap<>();

    /**
     * disabled is inverted into enabled: true gives 0 and false gives 1.
     */
    public UpdateInfo(String name, int versionCode, String versionName, String apkUrl, String md5, String type, int mode, int size, int channel, String extra, boolean disabled) {
        this.name = name;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkUrl = apkUrl;
        this.md5 = md5;
        this.type = type;
        this.mode = mode;
        this.size = size;
        this.channel = channel;
        this.extra = extra;
        this.enabled = disabled ? 0 : 1;

        values.put(HexDecryptUtils.decrypt(new byte[]{}, 12), this.name);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 218), this.versionCode);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), this.versionName);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), this.apkUrl);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 208), this.md5);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), this.type);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 60), this.mode);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 40), this.size);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 230), this.channel);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 1), this.extra);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), this.enabled);
        // Must run after mode, channel and type are set, because computeUrl reads them; with mode
        // 0 a null type throws NullPointerException at type.equals.
        computeUrl();
    }

    /**
     * The String casts accept null, but a value of any other type throws ClassCastException.
     */
    public UpdateInfo(Map<String, Object> values) {
        this.values = values;
        this.name = (String) this.values.get(Base64DecryptUtils.decrypt(new byte[]{}, 63));
        this.versionCode = intValue(this.values.get(HexDecryptUtils.decrypt(new byte[]{}, 201)));
        this.versionName = (String) this.values.get(Base64DecryptUtils.decrypt(new byte[]{}, 144));
        this.apkUrl = (String) this.values.get(HexDecryptUtils.decrypt(new byte[]{}, 53));
        this.md5 = (String) this.values.get(Base64DecryptUtils.decrypt(new byte[]{}, 184));
        this.type = (String) this.values.get(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        this.mode = intValue(this.values.get(HexDecryptUtils.decrypt(new byte[]{}, 121)));
        this.size = intValue(this.values.get(Base64DecryptUtils.decrypt(new byte[]{}, 109)));
        this.channel = intValue(this.values.get(Base64DecryptUtils.decrypt(new byte[]{}, 77)));
        this.extra = (String) this.values.get(HexDecryptUtils.decrypt(new byte[]{}, 167));
        // Unlike the field default of 1, a map without this key reads as 0, meaning disabled.
        this.enabled = intValue(this.values.get(Base64DecryptUtils.decrypt(new byte[]{}, 57)));
        computeUrl();
    }

    // A missing key reads as 0
    private static int intValue(Object value) {
        // Only Integer values work here; a Long or Double stored in the map throws
        // ClassCastException.
        return value == null ? 0 : (Integer) value;
    }

    public String getName() {
        return name;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Only the field changes, not the map; calling computeUrl afterwards with a nonzero mode
     * copies the new url into the map.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtra() {
        return extra;
    }

    public String getMd5() {
        return md5;
    }

    // When mode is 0, builds the url from the channel and the type; the url is always stored in values.
    public void computeUrl() {
        // With any nonzero mode the url is left as it is (null after construction unless set) and
        // is still written to the map below.
        if (mode == 0) {
            // The base string depends only on whether channel equals AdData.channel.
            if (channel == AdData.channel) {
                url = HexDecryptUtils.decrypt(new byte[]{}, 153);
            } else {
                url = HexDecryptUtils.decrypt(new byte[]{}, 36);
            }
            // Types are tested in this order and the first match wraps the base in its own prefix
            // and suffix; a type that matches none leaves url as the bare base.
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 79))) {
                url = Base64DecryptUtils.decrypt(new byte[]{}, 25) + url + Base64DecryptUtils.decrypt(new byte[]{}, 240);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
                url = Base64DecryptUtils.decrypt(new byte[]{}, 229) + url + HexDecryptUtils.decrypt(new byte[]{}, 46);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 26))) {
                url = HexDecryptUtils.decrypt(new byte[]{}, 189) + url + HexDecryptUtils.decrypt(new byte[]{}, 163);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 137))) {
                url = Base64DecryptUtils.decrypt(new byte[]{}, 202) + url + Base64DecryptUtils.decrypt(new byte[]{}, 17);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 202))) {
                url = HexDecryptUtils.decrypt(new byte[]{}, 65) + url + Base64DecryptUtils.decrypt(new byte[]{}, 40);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 83))) {
                url = HexDecryptUtils.decrypt(new byte[]{}, 206) + url + HexDecryptUtils.decrypt(new byte[]{}, 232);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 175))) {
                url = HexDecryptUtils.decrypt(new byte[]{}, 10) + url + HexDecryptUtils.decrypt(new byte[]{}, 194);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 10))) {
                url = Base64DecryptUtils.decrypt(new byte[]{}, 1) + url + Base64DecryptUtils.decrypt(new byte[]{}, 145);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 53))) {
                url = Base64DecryptUtils.decrypt(new byte[]{}, 43) + url + Base64DecryptUtils.decrypt(new byte[]{}, 213);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 225))) {
                url = Base64DecryptUtils.decrypt(new byte[]{}, 79) + url + Base64DecryptUtils.decrypt(new byte[]{}, 50);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                url = HexDecryptUtils.decrypt(new byte[]{}, 71) + url + Base64DecryptUtils.decrypt(new byte[]{}, 46);
            }
        }
        // The put replaces any earlier url entry, so repeated calls keep a single entry holding
        // the latest url.
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), url);
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject(values);
        return jsonObject.toString();
    }
}
