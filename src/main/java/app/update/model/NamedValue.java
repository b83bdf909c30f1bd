/*
 * Holds a label and a value as strings, and toString renders both, quoted, between fixed
 * separators inside braces.
 */
package app.update.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class NamedValue {
    public String label;
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // A null label or value appears as the text null.
        return Base64DecryptUtils.decrypt(new byte[]{}, 247) + label + "\'" + Base64DecryptUtils.decrypt(new byte[]{}, 239) + value + "\'}";
    }
}
