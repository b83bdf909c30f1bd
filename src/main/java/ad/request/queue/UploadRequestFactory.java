/*
 * Makes a fresh UploadRequest on each call, with its endpoint taken from one of two fixed strings.
 * The caller must still call startRequest on it before anything is sent.
 */
package ad.request.queue;

import com.android.lib.string.decrypt.HexDecryptUtils;

import adsdk.core.internal.impl.service.utils.EnvUtils;

public class UploadRequestFactory {

    // Picks the endpoint that matches the current environment
    public static UploadRequest create() {
        if (EnvUtils.isStaging()) {
            return new UploadRequest(HexDecryptUtils.decrypt(new byte[]{},165));
        } else {
            return new UploadRequest(HexDecryptUtils.decrypt(new byte[]{},167));
        }
    }
}
