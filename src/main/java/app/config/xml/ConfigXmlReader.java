/*
 * Loads a configuration XML text, first from the app's private files and then from its assets, and
 * parses it with a pull parser into two stores: a map of simple tag-to-text values and a list of
 * ConfigItem records built from item blocks. parse calls readText, keeps the raw text in rawXml,
 * then walks the events once, filling values and items. findItem and getItemCount only read what
 * parse has stored, so they report nothing useful before parse runs. Repeated parse calls add to
 * the same map and list rather than replacing them.
 */
package app.config.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ConfigXmlReader {

    /**
     * Tag name to trimmed text for every start tag outside an item block that is followed directly
     * by text; a repeated tag name keeps the last text seen.
     */
    public HashMap<String, String> values = new HashMap<>();
    /**
     * Items in document order, appended only when an item's closing tag is reached; entries are
     * never null as parse adds them.
     */
    public List<ConfigItem> items = new ArrayList<>();
    /**
     * Stays null until parse has read a non-null text, and is then set even if the parse that
     * follows fails.
     */
    public String rawXml = null;

    /**
     * 从 context 的私有目录或 assets 读取 configXml 文本。
     */
    public final String readText(Context context, String configXml) {
        // The private file is tried first, so a copy written there takes precedence over the asset
        // of the same name.
        try {
            FileInputStream is = context.openFileInput(configXml);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // Bytes are turned into text with the platform default charset.
            return new String(buffer);
        } catch (IOException e) {
            // Any IOException from the private file, including a missing file, falls through to
            // the assets copy.
            try {
                InputStream is = context.getAssets().open(configXml);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                return new String(buffer);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // Reached only when neither source could be read; parse treats null as "nothing to do".
        return null;
    }

    /**
     * Linear scan that returns the first item with a matching id, so with duplicate ids the
     * earliest added wins; returns null when none match.
     */
    public ConfigItem findItem(int itemId) {
        for (ConfigItem itemz : items) {
            if (itemz != null) {
                if (itemz.getId() == itemId) {
                    return itemz;
                }
            }
        }
        return null;
    }

    public int getItemCount() {
        return items.size();
    }

    public void parse(Context context, String configXml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            String text = readText(context, configXml);
            if (text == null) {
                return;
            }
            // Stored before parsing so the text is available through getRawXml even when the parse
            // below throws.
            rawXml = text;
            parser.setInput(new StringReader(text));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String nodeName = parser.getName();
                    // The parser is advanced before the tag is classified, so every branch below
                    // starts from the event that follows the start tag.
                    eventType = parser.next();
                    if (HexDecryptUtils.decrypt(new byte[]{}, 232).equals(nodeName)) {
                        // the root tag holds no value; look at the event that follows it
                        continue;
                    }
                    // Item block: its child tags are read until the closing tag named by the
                    // decrypt call below, and known child names set fields on one ConfigItem.
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 172).equals(nodeName)) {
                        ConfigItem item = null;
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if (eventType == XmlPullParser.START_TAG) {
                                String nodeItemName = parser.getName();
                                // the text event is consumed here; eventType is advanced below
                                if (parser.next() == XmlPullParser.TEXT) {
                                    String text2 = parser.getText();
                                    if (text2 != null) {
                                        String val = text2.trim();
                                        // The item is created on the first child with text, so a
                                        // block whose children carry no text adds nothing to
                                        // items.
                                        if (item == null) item = new ConfigItem();
                                        if (HexDecryptUtils.decrypt(new byte[]{}, 69).equals(nodeItemName)) {
                                            // A non-numeric value throws NumberFormatException,
                                            // which ends the whole parse in the catch below; the
                                            // item in progress is lost because it is only added at
                                            // its closing tag.
                                            item.setId(Integer.parseInt(val));
                                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 75).equals(nodeItemName)) {
                                            item.setType(Integer.parseInt(val));
                                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 145).equals(nodeItemName)) {
                                            item.setTitle(val);
                                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 149).equals(nodeItemName)) {
                                            item.setLabel(val);
                                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 59).equals(nodeItemName)) {
                                            item.setScale(Float.parseFloat(val));
                                        }
                                    }
                                }
                            } else if (eventType == XmlPullParser.END_TAG) {
                                String nodeEndItemName = HexDecryptUtils.decrypt(new byte[]{}, 144);
                                if (nodeEndItemName.equals(parser.getName())) {
                                    if (item != null) items.add(item);
                                    break;
                                }
                            }
                            eventType = parser.next();
                        }
                        // eventType still holds the item's END_TAG, which the outer loop then
                        // steps over with next().
                        continue;
                    }
                    // Any other tag stores its following text; if a child tag follows instead,
                    // loop round with that START_TAG so it is handled in turn. Whitespace before a
                    // child trims to "" and is stored.
                    if (eventType == XmlPullParser.TEXT) {
                        String text2 = parser.getText();
                        if (text2 != null) {
                            String val = text2.trim();
                            values.put(nodeName, val);
                        }
                    }
                    continue;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            String msg = e.toString();
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 117), msg);
        }
    }

    public String getRawXml() {
        return rawXml;
    }

    /**
     * One record of an item block; fields keep their defaults (0 or "") when the block lacks that
     * child.
     */
    public static class ConfigItem {
        public int id;
        public int type;
        public String title = "";
        public String label = "";
        public float scale = 0.0f;

        public String getTitle() {
            return title;
        }

        public void setScale(float val) {
            scale = val;
        }

        public int getId() {
            return id;
        }

        /**
         * Joins id, type, title, label and scale in that order between fixed separator strings.
         */
        public String describe() {
            return Base64DecryptUtils.decrypt(new byte[]{}, 102) + id + Base64DecryptUtils.decrypt(new byte[]{}, 6) + type
                    + HexDecryptUtils.decrypt(new byte[]{}, 170) + title + Base64DecryptUtils.decrypt(new byte[]{}, 250) + label
                    + HexDecryptUtils.decrypt(new byte[]{}, 112) + scale + Base64DecryptUtils.decrypt(new byte[]{}, 208);
        }

        public void setId(int val) {
            id = val;
        }

        public int getType() {
            return type;
        }

        public void setTitle(String val) {
            title = val;
        }

        public String getLabel() {
            return label;
        }

        public void setType(int val) {
            type = val;
        }

        public void setLabel(String val) {
            label = val;
        }
    }
}
