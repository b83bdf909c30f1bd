/*
 * Holds a label and a detail string set through its setters. toString puts each value after a
 * decoded prefix and a closing quote, and ends the text with a brace.
 */
package app.model;

import app.message.dispatch.registry.callback.singleton.EmptyStub;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class Info implements EmptyStub {
    public String label;
    public String detail;

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // Fields are concatenated directly, so a null label or detail appears as the text null.
        return "" + HexDecryptUtils.decrypt(new byte[]{}, 222) + this.label + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 69) + this.detail + '\'' + '}';
    }

}
