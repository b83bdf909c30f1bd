/*
 * Carries an ad failure as a numeric code plus a message, either set field by field or copied from
 * a MimoAdError.
 */
package ads.sdk.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class AdError {
    /**
     * Stays -1, and the message stays empty, until a setter or the copying constructor assigns
     * them.
     */
    public int errorCode = -1;
    public String errorMessage = "";

    public AdError() {
    }

    public AdError(MimoAdError mimoAdError) {
        this.errorCode = mimoAdError.ERROR_CODE;
        this.errorMessage = mimoAdError.ERROR_MSG;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
