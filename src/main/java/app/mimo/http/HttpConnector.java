/*
 * Sends the requests described by HttpRequest over HttpURLConnection and wraps the outcome in an
 * HttpResponse. When the class loads, it installs one process-wide default HTTPS socket factory,
 * so every HttpsURLConnection opened afterwards gets its sockets through AddCerts, not just the
 * ones opened here. execute calls executeRequest with the default timeout. executeRequest uses
 * openConnection2 to set headers, method and timeouts, and to write a POST body through writeBody.
 * It follows at most one 301 or 302 redirect, logs the status, and returns null on any exception.
 */
package app.mimo.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.common.util.AdLogger;
import app.common.util.TimeUtils;
import app.io.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpConnector implements HttpExecutor {
    /**
     * Three times TimeUtils.MILLIS_PER_SECOND, used by execute as both the connect timeout and the
     * read timeout.
     */
    public static final int DEFAULT_TIMEOUT = TimeUtils.MILLIS_PER_SECOND * 3;

    // Installs a default SSL socket factory that sets the enabled protocols on every created socket.
    static {
        // Only these two checked exceptions are caught, and either one leaves the previous default
        // factory in place.
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
                // Every cipher-suite query and createSocket overload is forwarded to this
                // delegate.
                public SSLSocketFactory delegate;

                {
                    // Runs when the anonymous factory is built; passing nulls to init makes the
                    // context use the default key managers, trust managers and random source.
                    SSLContext sslContext = SSLContext.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 239));
                    sslContext.init(null, null, null);
                    delegate = sslContext.getSocketFactory();
                }

                @Override
                public String[] getDefaultCipherSuites() {
                    return delegate.getDefaultCipherSuites();
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return delegate.getSupportedCipherSuites();
                }

                @Override
                public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
                    // Each createSocket overload creates the socket through the delegate and then
                    // passes it through AddCerts before returning it.
                    return AddCerts(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
                    return AddCerts(delegate.createSocket(host, port, localHost, localPort));
                }

                @Override
                public Socket createSocket(InetAddress host, int port) throws IOException {
                    return AddCerts(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                    return AddCerts(delegate.createSocket(address, port, localAddress, localPort));
                }

                @Override
                public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
                    return AddCerts(delegate.createSocket(s, host, port, autoClose));
                }

                // Null sockets and sockets that are not SSLSockets are returned unchanged.
                public final Socket AddCerts(Socket socket) {
                    if (socket != null && socket instanceof SSLSocket) {
                        ((SSLSocket) socket).setEnabledProtocols(((SSLSocket) socket).getEnabledProtocols());
                    }
                    return socket;
                }
            });
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public HttpResponse execute(HttpRequest request) {
        return executeRequest(request, DEFAULT_TIMEOUT);
    }

    /**
     * Steps run in a fixed order: headers, method, timeouts, body, then connect. setDoOutput must
     * come before the connection opens, and getOutputStream in writeBody opens it itself, so
     * connect does nothing after a POST.
     */
    public final HttpURLConnection openConnection2(String urlPath, HttpRequest request, int timeoutInMillis) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlPath).openConnection();

        // setRequestProperty replaces any earlier value for the same key, so when header names
        // repeat, the last pair wins.
        List<StringPair> headers = request.b();
        if (headers != null) {
            for (StringPair header : headers) {
                connection.setRequestProperty(header.getFirst(), header.getSecond());
            }
        }

        // request.d() chooses between two method names: GET picks the first, any other value picks
        // the second; if the chosen name is empty, the connection keeps its default method.
        String method = request.d() == HttpRequest.Method.GET ? Base64DecryptUtils.decrypt(new byte[]{}, 92) : Base64DecryptUtils.decrypt(new byte[]{}, 240);
        if (!TextUtils.isEmpty(method)) {
            connection.setRequestMethod(method);
        }
        connection.setConnectTimeout(timeoutInMillis);
        connection.setReadTimeout(timeoutInMillis);
        // Only POST writes a body; other non-GET methods send none.
        if (request.d() == HttpRequest.Method.POST) {
            writeBody(connection, request);
        }

        connection.connect();
        return connection;
    }

    /**
     * Builds a form-style body: each pair with a non-empty key and a non-empty value adds its
     * URL-encoded key, a separator, its encoded value and a trailing separator. Null pairs and
     * pairs with an empty key or value are skipped.
     */
    public final void writeBody(HttpURLConnection connection, HttpRequest request) {
        OutputStreamWriter osw = null;
        try {
            connection.setDoOutput(true);
            List<StringPair> parameters = request.f();
            // With no parameters nothing is written, though output has already been enabled.
            if (parameters != null && parameters.size() > 0) {
                StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < parameters.size(); ++i) {
                    StringPair pair = parameters.get(i);
                    if (pair != null) {
                        if (!TextUtils.isEmpty(pair.getFirst()) && !TextUtils.isEmpty(pair.getSecond())) {
                            buffer.append(URLEncoder.encode(pair.getFirst(), HexDecryptUtils.decrypt(new byte[]{}, 131)));
                            buffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 161));
                            buffer.append(URLEncoder.encode(pair.getSecond(), Base64DecryptUtils.decrypt(new byte[]{}, 36)));
                            buffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 86));
                        }
                    }
                }

                // Removes the last character of the trailing separator appended after the final
                // kept pair; if every pair was skipped, the buffer stays empty and an empty body
                // is written.
                if (buffer.length() > 0) {
                    buffer = buffer.deleteCharAt(buffer.length() - 1);
                }
                osw = new OutputStreamWriter(connection.getOutputStream());
                osw.write(buffer.toString());
                osw.flush();
            }
        } catch (Exception e) {
            // Failures while writing the body are ignored.
        } finally {
            // The writer is closed whether or not writing failed.
            StreamUtils.closeQuietly(osw);
        }
    }

    /**
     * Returns null on any exception, including a failed open, a bad URL or a read error. Any
     * status other than 200 returns a response with length 0 and no stream.
     */
    public HttpResponse executeRequest(HttpRequest request, int timeoutInMillis) {
        try {
            HttpURLConnection connection = openConnection2(request.a(), request, timeoutInMillis);

            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            // Follows a single redirect.
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String newPath = connection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 0));
                connection.disconnect();

                AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 242) + responseCode + Base64DecryptUtils.decrypt(new byte[]{}, 214) + responseMessage + HexDecryptUtils.decrypt(new byte[]{}, 222) + newPath + HexDecryptUtils.decrypt(new byte[]{}, 251));
                // The new response is not checked for another redirect, so a second 301 or 302
                // ends up in the non-200 return below.
                connection = openConnection2(new URL(connection.getURL(), newPath).toString(), request, timeoutInMillis);

                responseCode = connection.getResponseCode();
                responseMessage = connection.getResponseMessage();
            }

            String logTag;
            StringBuilder stringBuilder;
            // The log line includes the status message only when the server sent one.
            if (!TextUtils.isEmpty(responseMessage)) {
                logTag = HexDecryptUtils.decrypt(new byte[]{}, 8);
                stringBuilder = new StringBuilder();
                stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 241));
                stringBuilder.append(responseCode);
                stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 153));
                stringBuilder.append(responseMessage);
            } else {
                logTag = HexDecryptUtils.decrypt(new byte[]{}, 4);
                stringBuilder = new StringBuilder();
                stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 146));
                stringBuilder.append(responseCode);
            }
            AdLogger.info(logTag, stringBuilder.toString());

            // Only 200 counts as success; for example, a 204 or 206 still returns a response
            // without a body stream.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return new HttpResponse(responseCode, responseMessage, 0L, null);
            }

            InputStream bodyStream = connection.getInputStream();
            // The do-while(false) lets break leave as soon as the stream is wrapped; otherwise the
            // raw stream is kept.
            do {
                if (!TextUtils.isEmpty(connection.getContentEncoding())) {
                    // The encoding is lowercased with the default locale before the substring
                    // search.
                    String encoding = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                    if (!TextUtils.isEmpty(encoding) && encoding.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 5)) >= 0) {
                        bodyStream = new GZIPInputStream(connection.getInputStream());
                        break;
                    }
                }
            } while (false);
            // getContentLength gives -1 when the length is unknown, and for a gzip body it is the
            // compressed size. The connection is not disconnected here; the caller owns the
            // stream.
            return new HttpResponse(responseCode, responseMessage, connection.getContentLength(), bodyStream);
        } catch (Exception e) {
            // After logging, control falls through to the null return.
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 68), e);
        }
        return null;
    }
}
