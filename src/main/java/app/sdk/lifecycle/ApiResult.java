package app.sdk.lifecycle;

import java.util.HashMap;

public class ApiResult {

    public int getCode() {
        throw null;
    }

    public String getMessage() {
        throw null;
    }

    public void setExtras(HashMap<String, String> extras) {
        throw null;
    }

}
