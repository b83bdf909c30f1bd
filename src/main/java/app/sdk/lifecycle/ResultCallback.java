package app.sdk.lifecycle;

/** Callback receiving one [ApiResult]. */
public interface ResultCallback {

    void onResult(ApiResult data);

}
