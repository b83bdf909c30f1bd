/*
 * Holds one element's attribute map; the constructor accepts the map but keeps nothing.
 */
package app.config.remote;

import java.util.HashMap;

public class AttributeElement {

    public AttributeElement(HashMap<String, String> fields) {
    }
}
