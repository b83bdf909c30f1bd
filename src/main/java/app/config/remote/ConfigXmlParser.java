/*
 * Parses an XML string with a pull parser into three shared outputs: a key/value map, a list of
 * split text tokens and a list of attribute values. Each call first clears all three, then walks
 * the events once, so the fields always reflect only the most recent input. Start tags decide what
 * to collect. End tags close the values section or append the current element object to the active
 * list. The input text is remembered, so a repeat call with the same string returns at once
 * without re-parsing.
 */
package app.config.remote;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigXmlParser {
    public String sourceText;
    public final ArrayList<String> stringList = new ArrayList<>();
    public final ArrayList<String> attributeValues = new ArrayList<>();
    public HashMap<String, String> values;

    /**
     * Expects a non-null string, since it is dereferenced for its bytes below.
     */
    public void parse(String sourceText) {
        // Cache check: identical input leaves the previous results untouched.
        if (this.sourceText != null && this.sourceText.equals(sourceText)) {
            return;
        }
        // Reset before parsing so results from an earlier, different input cannot leak into this
        // one.
        this.values = null;
        stringList.clear();
        attributeValues.clear();
        XmlPullParser xmlPullParser = Xml.newPullParser();
        // The bytes use the platform default charset, while the parser is told the encoding passed
        // on the next line.
        ByteArrayInputStream is = new ByteArrayInputStream(sourceText.getBytes());
        try {
            xmlPullParser.setInput(is, Base64DecryptUtils.decrypt(new byte[]{}, 204));
            int eventType = xmlPullParser.getEventType();
            boolean valuesStart = false;
            // Only becomes non-null once one of the list-opening tags is seen; before that,
            // finished elements are dropped.
            ArrayList<AttributeElement> attributeElementList = null;
            AttributeElement item = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = xmlPullParser.getName();
                        // Each of these five tags starts a fresh list, replacing any list begun
                        // earlier.
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 129).equals(tag)) {
                            attributeElementList = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 196).equals(tag)) {
                            attributeElementList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 66).equals(tag)) {
                            attributeElementList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 169).equals(tag)) {
                            attributeElementList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 98).equals(tag)) {
                            attributeElementList = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 186).equals(tag)) {
                            // Copies every attribute of the tag into the map; a repeated attribute
                            // name would keep the last value.
                            HashMap<String, String> map = new HashMap<>();
                            for (int i = 0, size = xmlPullParser.getAttributeCount(); i < size; i++) {
                                map.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                            }
                            item = new AttributeElement(map);
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 30).equals(tag)) {
                            // Opens the values section; a later second opening tag replaces the
                            // map, discarding earlier entries.
                            values = new HashMap<>();
                            valuesStart = true;
                        } else if (valuesStart) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag. For example, a child named "a" with text "1" becomes the entry
                            // a=1.
                            String value = xmlPullParser.nextText();
                            values.put(tag, value);
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 248).equals(tag)) {
                            String text = xmlPullParser.nextText();
                            if (text.length() > 0) {
                                // Tokens, including empty ones between adjacent separators, are
                                // appended to the shared list in document order.
                                String[] array = text.split(Base64DecryptUtils.decrypt(new byte[]{}, 72));
                                if (array.length > 0) {
                                    Collections.addAll(stringList, array);
                                }
                            }
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 52).equals(tag)) {
                            // A null namespace matches the attribute by local name only; tags
                            // without it add nothing.
                            String value = xmlPullParser.getAttributeValue(null, Base64DecryptUtils.decrypt(new byte[]{}, 193));
                            if (value != null) {
                                attributeValues.add(value);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = xmlPullParser.getName();
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 235).equals(endTag)) {
                            if (attributeElementList != null) {
                                // Appends the most recently built element, which may be null or a
                                // repeat if no new element started since.
                                attributeElementList.add(item);
                            }
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 60).equals(endTag)) {
                            valuesStart = false;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        this.sourceText = sourceText;
    }
}
