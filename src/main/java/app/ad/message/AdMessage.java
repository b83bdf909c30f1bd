/*
 * Carries one ad request: version, token, payload and the listener to call back. toString
 * serializes the request as JSON.
 */
package app.ad.message;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ad.request.queue.AdLoadListener;
import app.common.util.AdLogger;

import org.json.JSONObject;

/**
 * <p>广告加载消息
 */
public class AdMessage {

    /**
     * 消息版本，默认为{@code 1}
     */
    public int version = 1;

    /**
     * 消息中的Token
     */
    public String token;

    /**
     * 消息中的Payload
     */
    public String payload;

    /**
     * <p>原始消息内容，不为空时直接作为{@link #toString()}的结果
     */
    public JSONObject json;

    /**
     * 客户端回调对象
     */
    public AdLoadListener owner;

    @Override
    public String toString() {
        // A preset json object takes priority, so token, version and payload are then ignored.
        if (this.json != null) {
            return this.json.toString();
        }

        try {
            JSONObject json = new JSONObject();
            // With org.json, putting a null value removes the key, so a null token or payload is
            // left out of the output.
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), this.token);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 209), this.version);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), this.payload);
            return json.toString();
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 36), e);
        }

        // Reached only when building the JSON threw, so callers must handle null.
        return null;
    }

}
