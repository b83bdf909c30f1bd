/*
 * Holds a set of page and layout settings that can be built from a string map and written back
 * into one. The map constructor routes each key to a setter, converting numbers where the field is
 * numeric, and keeps unknown keys in extras. toMap goes the other way: it writes every field as
 * text under fixed keys and then lays extras over them. copyFrom updates just two fields from
 * another settings object, and setLayoutMode and setAuthor both write layoutName, so the last of
 * those calls decides its value.
 */
package app.config.xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.gfl.t.PayError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TaskDetail {

    public int columns = 1;
    public int spacing = 0;
    /**
     * Not read from the map constructor; only copyFrom changes it.
     */
    public int pageStart = -1;
    public int maxPages = -1;
    public int flags = 0;
    public String pagePath = "";
    public String fontName = "";
    /**
     * Default -4 is outside the -1 to -3 range that setLayoutMode maps to a name.
     */
    public int layoutMode = -4;
    public String bookTitle = "";
    public String layoutName = "";
    public String summary = "";
    public int progress = 0;
    public float ratio = 0.0f;
    public float zoom = 1.0f;
    public String coverPath = "";
    public String notes = "";
    /**
     * Keys the constructor did not recognise, plus anything added through putExtra; toMap copies
     * them back out.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public TaskDetail() {}

    /**
     * Null keys or values are skipped. Numeric fields use Integer.parseInt or Float.parseFloat, so
     * text such as "abc" throws NumberFormatException out of the constructor, leaving the object
     * unfinished.
     */
    public TaskDetail(HashMap<String, String> values) {
        Iterator<Map.Entry<String, String>> it = values.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || value == null) continue;
            // known keys are matched by hash, then by the full key; everything else goes to the extras
            switch (key.hashCode()) {
                case -1349088399:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 156))) {
                        setNotes(value);
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case -1067372129:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
                        setBookTitle(value);
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case -934964668:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 58))) {
                        // setAuthor writes layoutName, as setLayoutMode does for -1 to -3; since
                        // HashMap order is not fixed, with both keys present the surviving
                        // layoutName depends on iteration order.
                        setAuthor(value);
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case -859355419:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 192))) {
                        setLayoutMode(Integer.parseInt(value));
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case -787923275:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 81))) {
                        setPagePath(value);
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case -787902631:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 245))) {
                        setFontName(value);
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case -787406846:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
                        setSpacing(Integer.parseInt(value));
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case -619304987:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                        setProgress(Integer.parseInt(value));
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case -516318940:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 2))) {
                        setRatio(Float.parseFloat(value));
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case -266011147:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 7))) {
                        setCoverPath(value);
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case 106442723:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 2))) {
                        setMaxPages(Integer.parseInt(value));
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case 273184065:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 65))) {
                        setZoom(Float.parseFloat(value));
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case 722137681:
                    if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 76))) {
                        setSummary(value);
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case 1356282241:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 170))) {
                        setFlags(Integer.parseInt(value));
                    } else {
                        putExtra(key, value);
                    }
                    break;
                case 1359712126:
                    if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
                        setColumns(Integer.parseInt(value));
                    } else {
                        putExtra(key, value);
                    }
                    break;
                default:
                    putExtra(key, value);
            }
        }
    }

    /**
     * The fixed entries are written first and extras afterwards, so an extra whose key equals a
     * field key replaces that field's text in the result.
     */
    public static HashMap<String, String> toMap(TaskDetail instance) {
        final TaskDetail detail = instance;
        // Anonymous HashMap subclass filled in its instance initializer; it holds a reference to
        // detail.
        HashMap<String, String> map = new HashMap<String, String>() {
            {
                String val = String.valueOf(detail.getColumns());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 204), val);
                val = String.valueOf(detail.getSpacing());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 245), val);
                val = String.valueOf(detail.getPageStart());
                put(HexDecryptUtils.decrypt(new byte[]{}, 105), val);
                val = String.valueOf(detail.getMaxPages());
                put(HexDecryptUtils.decrypt(new byte[]{}, 95), val);
                val = String.valueOf(detail.getFlags());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 109), val);
                // String.valueOf turns a null pagePath or layoutName into the text "null", while
                // fontName, bookTitle, summary, coverPath and notes are put as they are, so those
                // may be null values.
                val = String.valueOf(detail.getPagePath());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 78), val);
                val = detail.getFontName();
                put(Base64DecryptUtils.decrypt(new byte[]{}, 188), val);
                val = String.valueOf(detail.getLayoutMode());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 203), val);
                val = detail.getBookTitle();
                put(HexDecryptUtils.decrypt(new byte[]{}, 132), val);
                val = String.valueOf(detail.getLayoutName());
                put(HexDecryptUtils.decrypt(new byte[]{}, 217), val);
                val = detail.getSummary();
                put(Base64DecryptUtils.decrypt(new byte[]{}, 233), val);
                val = String.valueOf(detail.getProgress());
                put(HexDecryptUtils.decrypt(new byte[]{}, 94), val);
                val = String.valueOf(detail.getRatio());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 61), val);
                val = String.valueOf(detail.getZoom());
                put(Base64DecryptUtils.decrypt(new byte[]{}, 123), val);
                val = detail.getCoverPath();
                put(HexDecryptUtils.decrypt(new byte[]{}, 165), val);
                val = detail.getNotes();
                put(HexDecryptUtils.decrypt(new byte[]{}, 214), val);
            }
        };
        Iterator<Map.Entry<String, String>> it = instance.getExtras().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Extras with a null or empty key or a null value are left out of the result.
            if (key == null || key.equals("") || value == null) continue;
            map.put(key, value);
        }
        return map;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public int getSpacing() {
        return spacing;
    }

    public String getCoverPath() {
        return coverPath;
    }

    /**
     * Overwrites any earlier value under the same key.
     */
    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void setFlags(int val) {
        flags = val;
    }

    public void setPagePath(String val) {
        pagePath = val;
    }

    public void setZoom(float val) {
        zoom = val;
    }

    /**
     * Null becomes "" so bookTitle is never null; setSummary and setAuthor follow the same rule,
     * while the other String setters store null as given.
     */
    public void setBookTitle(String val) {
        if (null != val) {
            bookTitle = val;
        } else {
            bookTitle = "";
        }
    }

    public String getPagePath() {
        return pagePath;
    }

    public float getZoom() {
        return zoom;
    }

    public void setNotes(String val) {
        notes = val;
    }

    public void setFontName(String val) {
        fontName = val;
    }

    public void setRatio(float val) {
        ratio = val;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * layoutMode is always stored; layoutName changes only for -1, -2 or -3. For example
     * setLayoutMode(-2) sets the second name, while setLayoutMode(5) keeps whatever layoutName
     * held before.
     */
    public void setLayoutMode(int val) {
        layoutMode = val;
        if (val == -1) {
            layoutName = HexDecryptUtils.decrypt(new byte[]{}, 234);
        } else if (val == -2) {
            layoutName = HexDecryptUtils.decrypt(new byte[]{}, 176);
        } else if (val == -3) {
            layoutName = Base64DecryptUtils.decrypt(new byte[]{}, 222);
        }
    }

    public String getFontName() {
        return fontName;
    }

    public void setSummary(String val) {
        if (null != val) {
            summary = val;
        } else {
            summary = "";
        }
    }

    public void setProgress(int val) {
        progress = val;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Returns the live map, so changes made through it show up in later toMap calls.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public String getNotes() {
        return notes;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * Copies only spacing and pageStart; all other fields keep their current values.
     */
    public void copyFrom(PayError valuesSettings) {
        spacing = valuesSettings.getSpacing();
        pageStart = valuesSettings.getPageStart();
    }

    public void setSpacing(int val) {
        spacing = val;
    }

    public String getSummary() {
        return summary;
    }

    public void setColumns(int val) {
        columns = val;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public int getMaxPages() {
        return maxPages;
    }

    public void setMaxPages(int val) {
        maxPages = val;
    }

    public void setCoverPath(String val) {
        coverPath = val;
    }

    public int getPageStart() {
        return pageStart;
    }

    public int getFlags() {
        return flags;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Writes layoutName, not a separate author field, replacing any name set by setLayoutMode.
     */
    public void setAuthor(String val) {
        if (null != val) {
            layoutName = val;
        } else {
            layoutName = "";
        }
    }
}
