package ads.sdk.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.Md5Util;
import app.mimo.http.StringPair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to build a signature for a request.
 * <p/>
 * The path, the server name, the parameters and the secret key are joined
 * into a single string, which is then hashed with {@link Md5Util}.<br/>
 * The parameters are sorted by key; keys and values are URL encoded,
 * entries with an empty key are skipped and for a repeated key the last value is used.
 */
public final class SignedQueryBuilder {

    public static String buildSignedQuery(final String path,
            final String server,
            final List<StringPair> paramList, final String secretKey) {
        StringBuilder sb = new StringBuilder();
        StringBuilder query = new StringBuilder();

        if (paramList != null) {
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 249));
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 223));

            sb.append(path).append(HexDecryptUtils.decrypt(new byte[]{}, 0));

            sb.append(server)
                    .append(HexDecryptUtils.decrypt(new byte[]{}, 141));

            Map<String, StringPair> map = new HashMap<String, StringPair>();
            List<String> keys = new ArrayList<String>();

            for (StringPair pair : paramList) {

                if (pair == null || TextUtils.isEmpty(pair.getFirst())) {
                    continue;
                }

                String enckey = pair.getFirst();
                if (!map.containsKey(enckey)) {
                    keys.add(enckey);
                }

                map.put(enckey, pair);
            }

            Collections.sort(keys);

            for (String key : keys) {

                if (query.length() > 0) {
                    query.append(HexDecryptUtils.decrypt(new byte[]{}, 203));
                }

                query.append(URLEncoder.encode(key))
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 231))
                        .append(URLEncoder.encode(map.get(key).getSecond()));

            }
        }

        sb.append(query.append(HexDecryptUtils.decrypt(new byte[]{}, 143)).append(secretKey).toString());

        String md5 = Md5Util.md5(sb.toString());
        return md5;
    }

}
