/*
 * Fetches the device's city and IP address from an HTTP endpoint and keeps them on a lazily
 * created shared instance. requestLocation starts an asynchronous GET through HttpClientManager,
 * and its callback parses the JSON body into the city and ip fields. getCity and getIp return
 * empty strings until a response has been handled.
 */
package app.util;

import app.common.util.AdLogger;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.net.http2.HttpClientManager;
import app.net.http2.HttpResponse;
import app.net.http2.HttpService;

import org.json.JSONObject;

public class IpCityLocator {
	public static String TAG = "NetIpCityUtils";
	public String city = "";
	public String ip = "";
	//singleton
	public static IpCityLocator instance;

	public static IpCityLocator getInstance() {
		if (instance == null) {
			instance = new IpCityLocator();
		}
		return instance;
	}

	public String getCity() {
		return city;
	}

	public String getIp() {
		return ip;
	}

	public void requestLocation() {
		HttpClientManager client = HttpClientManager.getInstance();
		HttpService.HttpCallback httpCallback = new HttpService.HttpCallback() {
			@Override
			public void onResponse(HttpResponse response) {
				if (!TextUtils.isEmpty(response.getBody())) {

					try {
						JSONObject jsonObject = new JSONObject(response.getBody());
						// City is read from a nested object and ip from the top level. If the
						// nested object is missing, getJSONObject throws into the catch, so
						// neither field changes.
						JSONObject data = jsonObject.getJSONObject(Base64DecryptUtils.decrypt(new byte[] {}, 42));
						city = data.optString(HexDecryptUtils.decrypt(new byte[] {}, 192));
						ip = jsonObject.optString(HexDecryptUtils.decrypt(new byte[] {}, 232));
					} catch (Exception ex) {
						ex.printStackTrace();
						AdLogger.printDebug(TAG, HexDecryptUtils.decrypt(new byte[] {}, 99) + ex.getMessage());
					}

				} else {
					AdLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[] {}, 13));
				}
			}
		};
		client.getAsync(HexDecryptUtils.decrypt(new byte[] {}, 191), null, httpCallback, HexDecryptUtils.decrypt(new byte[] {}, 147));
	}
}
