/*
 * Outcome of an API call holding a parsed payload, an Error or both; the both form lets
 * handleResponse return a server reply together with why it was rejected.
 */
package app.mimo.http;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class Result<T> {
    public final T data;
    public final Error error;

    public Result(Error error) {
        this.data = null;
        this.error = error;
    }

    public Result(T data) {
        this.data = data;
        this.error = null;
    }

    public Result(T data, Error error) {
        this.data = data;
        this.error = error;
    }

    public static <T> Result<T> ofError(Error error) {
        return new Result<>(error);
    }

    public static <T> Result<T> ofDataWithError(T data, Error error) {
        return new Result<>(data, error);
    }

    public static <T> Result<T> ofData(T data) {
        return new Result<>(data);
    }

    public Error getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    /**
     * Needs data present and no error, so a result built with ofDataWithError reports failure even
     * though it carries data.
     */
    public boolean isSuccess() {
        return data != null && error == null;
    }
}
