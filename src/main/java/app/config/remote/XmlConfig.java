/*
 * Reads flat XML into a string map: each element directly under the root becomes an entry from its
 * name to the value of its first child node. fromXml returns a filled instance, or null when the
 * input is empty or parsing fails. getValue then looks keys up, falling back to a caller-supplied
 * default.
 */
package app.config.remote;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlConfig {

    public final HashMap<String, String> values = new HashMap<>();

    /**
     * Callers must null-check the result; empty text and parse failures both give null.
     */
    public static XmlConfig fromXml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        XmlConfig config = new XmlConfig();
        if (config.loadXml(xml)) {
            return config;
        }
        return null;
    }

    public final boolean loadXml(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Reject DTDs so external entities cannot be resolved; skipped where the parser lacks the feature
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            // Encodes with the platform default charset before parsing.
            Document document = documentBuilder.parse(new ByteArrayInputStream(xml.getBytes()));
            Element root = document.getDocumentElement();
            if (root != null) {
                // Only direct children of the root are read; deeper nesting is ignored. For the
                // input <r><a>1</a><b/></r>, the result is {a=1}, because b has no child.
                NodeList list = root.getChildNodes();
                for (int i = 0; i < list.getLength(); i++) {
                    Node node = list.item(i);
                    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) node;
                        if (element.getFirstChild() != null) {
                            // A repeated element name overwrites the earlier value. If the first
                            // child is an element rather than text, its node value is null.
                            values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            // Success even when the root has no usable children, leaving the map empty.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getValue(String key, String defValue) {
        // Uses containsKey, so a stored null value is returned rather than the default.
        if (this.values.containsKey(key)) {
            return this.values.get(key);
        }
        return defValue;
    }
}
