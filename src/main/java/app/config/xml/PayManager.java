/*
 * Wraps the payment SDK and keeps local records of orders that are waiting for a trade id. The
 * orderPay overloads gather order fields into orderTempInfo, send an analytics event, register a
 * trade-id listener and then hand the order to GameSdk. When the SDK reports a trade id, the
 * pending fields are cloned into payMaps and written to PrefsStore, where getPayGiftParam can
 * later read them and optionally delete them. Order status checks, channel lookups and
 * unshipped-order lists run on worker threads, and two of them block the caller on a latch until
 * the work ends. Lifecycle and dialog calls go to SdkCore, and showPayFailDialog offers the
 * available fallback pay modules after a failure.
 */
package app.config.xml;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velraria.DeviceInfo;
import com.game.sdk.GameSdk;
import com.gfl.t.PayError;
import com.telberix.analytics.AnalyticsDispatcher;

import app.analytics.report.SdkManager;
import app.net.http2.HttpService;
import app.message.dispatch.registry.ServiceLocator;
import app.message.dispatch.registry.services.MediaPlayerWrapper;
import app.singleton.Singleton;
import app.util.CryptoUtils;
import app.common.util.AdLogger;
import app.util.PrefsStore;
import app.util.ThreadUtils;
import app.channel.AppInfo;
import app.channel.ChannelInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付对外接口.
 */
public class PayManager extends Singleton {
	/**
	 * Maps each trade id to its saved order fields and mirrors what PrefsStore holds.
	 * getPayGiftParam and putPayMap load it lazily whenever it is null or empty.
	 */
	private HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();
	
	/**
	 * Holds the fields of the latest order until its trade id arrives. Each full orderPay replaces
	 * it, and clearOrderTempInfo and getPayGiftParam empty it.
	 */
	private HashMap<String, String> orderTempInfo = new HashMap<String, String>();
	
	/**
	 * Receives results from getUnshippedOrderListInThread; while it is null those results are
	 * dropped.
	 */
	private PayManager.UnshippedCallback unshippedCallback = null;
	/**
	 * ret is 1 for a non-empty list, 0 for an empty one and -1 when the JSON could not be built;
	 * msg carries the JSON text in each case.
	 */
	public static interface UnshippedCallback{
		void onUnshipped(int ret, String msg);
	}
	
	/**
	 * Collects one order's fields as strings in a new map, which callers store as orderTempInfo.
	 * When number is nonzero, a per-unit value of price / number is stored using integer division:
	 * price 1000 with number 3 gives 333, and the remainder is lost. When number is 0, the whole
	 * price goes under another key, so no division by zero can happen. Values joined with "" turn
	 * null into the text "null", while tag, orderId and paySign are stored as given and may be
	 * null.
	 */
	private HashMap<String, String> buildPayParams(int id, int price, int channel, String orderId, String paySign, int number, String tag, String gameServer) {
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 74));
		HashMap<String, String> req = new HashMap<String, String>();
		
		req.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), "" + id);
		req.put(Base64DecryptUtils.decrypt(new byte[]{}, 11), "" + price);
		req.put(HexDecryptUtils.decrypt(new byte[]{}, 219), tag);
		req.put(HexDecryptUtils.decrypt(new byte[]{}, 166), "" + channel);
		req.put(HexDecryptUtils.decrypt(new byte[]{}, 205), orderId);
		req.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), paySign);
		if (number != 0) {
			req.put(HexDecryptUtils.decrypt(new byte[]{}, 167), "" + (price / number));
		} else {
			req.put(HexDecryptUtils.decrypt(new byte[]{}, 86), "" + price);
		}
		req.put(HexDecryptUtils.decrypt(new byte[]{}, 10), "" + number);
		req.put(Base64DecryptUtils.decrypt(new byte[]{}, 67), "" + gameServer);
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 124));
		return req;
	}
	
	// A number from the order map; its hidden default is empty, which counts as 0
	private static int toInt(String s) {
		// Only null or empty text becomes 0. Any other non-numeric text makes Integer.parseInt
		// throw NumberFormatException, and no caller in this class catches it.
		return TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
	}

	public static PayManager getInstance() {
		return (PayManager) Singleton.getInstance(PayManager.class);
	}
	
	/**
	 * Turns a payment result into a task layout mode: 0 for success, and 1 for every other value,
	 * negative codes included. The task already registered for tradeId is reused when found.
	 * Otherwise a new task is made with tradeId as its title so SdkCore can still schedule it, and
	 * that fallback is traced.
	 */
	public void markOrderStatus(String tradeId, int payResult) {
		if (payResult == 0) {
			TaskDetail task = PaySdkHolder.getInstance().findTask(tradeId);
			if (task != null) {
				task.setLayoutMode(0);
				SdkCore.getSdkInstance().scheduleOrder(task);
			} else {
				task = new TaskDetail();
				task.setFontName(HexDecryptUtils.decrypt(new byte[]{}, 147));
				task.setBookTitle(tradeId);
				task.setLayoutMode(0);
				SdkCore.getSdkInstance().scheduleOrder(task);
				AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 24));
			}
		} else {
			TaskDetail task = PaySdkHolder.getInstance().findTask(tradeId);
			if (task != null) {
				task.setLayoutMode(1);
				SdkCore.getSdkInstance().scheduleOrder(task);
			} else {
				task = new TaskDetail();
				task.setFontName(Base64DecryptUtils.decrypt(new byte[]{}, 214));
				task.setBookTitle(tradeId);
				task.setLayoutMode(1);
				SdkCore.getSdkInstance().scheduleOrder(task);
				AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 162));
			}
		}
	}
	
	/**
	 * This lifecycle hook and the ones below only pass their arguments unchanged to the SdkCore
	 * instance.
	 */
	public void activityOnActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent) {
		SdkCore.getSdkInstance().activityOnActivityResult(paramActivity, paramInt1, paramInt2, paramIntent);
	}
	
	public void activityOnCreate(Activity paramActivity) {
		SdkCore.getSdkInstance().activityOnCreate(paramActivity);
	}
	
	public void activityOnDestroy(Activity paramActivity) {
		SdkCore.getSdkInstance().activityOnDestroy(paramActivity);
	}
	
	public void activityOnNewIntent(Intent paramIntent) {
		SdkCore.getSdkInstance().activityOnNewIntent(paramIntent);
	}
	
	public void activityOnPause(Activity paramActivity) {
		SdkCore.getSdkInstance().activityOnPause(paramActivity);
	}
	
	public void activityOnResume(Activity paramActivity) {
		SdkCore.getSdkInstance().activityOnResume(paramActivity);
	}
	
	public void activityOnStart(Activity paramActivity) {
		SdkCore.getSdkInstance().activityOnStart(paramActivity);
	}
	
	public void applicationAttachBaseContext(Application paramApplication, Context paramContext) {
		SdkCore.getSdkInstance().applicationAttachBaseContext(paramApplication, paramContext);
	}
	
	public void applicationOnCreate(Application paramApplication) {
		SdkCore.getSdkInstance().applicationOnCreate(paramApplication);
	}
	
	/**
	 * 检查订单状态
	 * 
	 * @param orderId 应用订单号
	 */
	public void checkOrderId(final String orderId) {
		// A null orderId throws NullPointerException here. An empty one skips the check entirely,
		// and the order's status is left unmarked.
		if (orderId.length() > 0) {
			new Thread() {
				public void run() {
					// The request URL comes from DeviceInfo.encryptWithKeys and is then extended
					// with the Base64 text of a small JSON object holding orderId, so the order id
					// travels inside the URL of a GET.
					String url = DeviceInfo.encryptWithKeys(
						HexDecryptUtils.decrypt(new byte[]{}, 162)
						, HexDecryptUtils.decrypt(new byte[]{}, 212)
					);
					JSONObject json = new JSONObject();
					try {
						json.put(Base64DecryptUtils.decrypt(new byte[]{}, 225), orderId);
						url += CryptoUtils.encodeBase64(json.toString());
						HttpService client = new HttpService();
						String result = client.get(url).getBody();
						// An empty response body ends the check without calling markOrderStatus,
						// so the order keeps whatever status it already had.
						if (TextUtils.isEmpty(result)) {
							return;
						}
						json = new JSONObject(result);
						// Success needs two levels to agree. The outer object must carry the
						// expected fields and status, and its nested JSON string must carry a
						// matching status too. A mismatch at either level marks the order with
						// result 1.
						if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 128)) && json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 196)).equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 210))
								&& json.has(HexDecryptUtils.decrypt(new byte[]{}, 35)))
						{
							json = new JSONObject(json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 74)));
							if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 73)) && json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 150)).equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 0))) {
								markOrderStatus(orderId, 0);
								return;
							}
							markOrderStatus(orderId, 1);
						} else {
							AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 54), result);
							markOrderStatus(orderId, 1);
						}
					} catch (JSONException e) {
						// Malformed JSON at any point only prints a stack trace; markOrderStatus
						// is not called, so a parse error is not reported as a failed payment.
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	/**
	 * Empties the map in place, so anyone holding the map returned by getOrderTempInfo sees it
	 * empty. A later onTradeId callback then finds nothing to persist.
	 */
	public void clearOrderTempInfo() {
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 133));
		orderTempInfo.clear();
	}
	
	/**
	 * 根据订单id查询支付渠道.
	 * 
	 * @param p 商户订单号
	 * @return 渠道信息Json，查不到时为空串
	 */
	public String consumeOrderLocked(final String p) {
		// The latch makes this call synchronous: the caller blocks until the worker thread
		// finishes the lookup. Calling it on the UI thread therefore stalls that thread for as
		// long as findChannel takes.
		final CountDownLatch latch = new CountDownLatch(1);
		final String[] result = new String[1];
		
		new Thread(new Runnable() {
			public void run() {
				try {
					// A found channel comes back as a JSON object of its id, url, enabled flag,
					// name and code. If building that JSON throws, result[0] stays null, so the
					// method returns null instead of a string.
					ChannelInfo c = PaySdkHolder.getInstance().findChannel(p);
					if (c != null) {
						JSONObject json = new JSONObject();
						try {
							json.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), c.getChannelId());
							json.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), c.getChannelUrl());
							json.put(Base64DecryptUtils.decrypt(new byte[]{}, 198), c.isEnabled());
							json.put(Base64DecryptUtils.decrypt(new byte[]{}, 183), c.getChannelName());
							json.put(HexDecryptUtils.decrypt(new byte[]{}, 251), c.getCode());
							result[0] = json.toString();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						result[0] = "";
					}
				} finally {
					// Counting down in finally releases the waiting caller even if findChannel
					// throws; without it, await would never return.
					latch.countDown();
				}
			}
		}).start();
		
		try {
			// An interrupt ends the wait early, and whatever result[0] holds at that moment,
			// possibly null, is returned.
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 140) + result[0]);
		return result[0];
	}
	
	public ConfigXmlReader getDefaultFeeInfo() {
		// Returns null when SdkCore has no module for the default pay type.
		return getFeeInfo(getDefaultPayType());
	}
	
	public int getDefaultPayType() {
		return GameSdk.getDefaultPayType2();
	}
	
	/**
	 * 根据模块id查找配置文件内容.
	 * @param moduleId
	 * @return ConfigXmlReader
	 */
	public ConfigXmlReader getFeeInfo(int moduleId) {
		// Returns that module's config reader, or null when no module matches moduleId. The
		// orderPay overloads check for null before looking up items.
		PayError module = SdkCore.getSdkInstance().findModule(moduleId);
		if (module != null) {
			return module.getConfigReader();
		}
		return null;
	}
	
	public int getMarketType() {
		return GameSdk.getMarketType2();
	}
	
	public HashMap<String, String> getOrderTempInfo() {
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 186));
		// Returns the live field rather than a copy. Changes made by the caller show up in the
		// fields that putPayMap later clones for the trade id.
		return orderTempInfo;
	}
	
	/**
	 * 获取本地保存的订单支付参数.
	 * @param tradeId
	 * @param remove 取出后是否从本地删除
	 * @return
	 */
	public HashMap<String, String> getPayGiftParam(String tradeId, boolean remove) {
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 77) + tradeId);
		
		// Clearing first means any lookup also drops the pending order's fields. A trade id
		// reported afterwards for that order is therefore not persisted.
		orderTempInfo.clear();
		
		// Saved orders are loaded only when memory holds none. If storage is empty as well, null
		// is returned before tradeId is looked up, and payMaps stays null until putPayMap replaces
		// it.
		if (payMaps == null || payMaps != null && payMaps.isEmpty()) {
			payMaps = PrefsStore.getNestedMap(HexDecryptUtils.decrypt(new byte[]{}, 41));
			AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 15));
			if (payMaps == null) {
				return null;
			}
		}
		// This yields null for an unknown tradeId. Removing an absent key changes nothing in
		// memory, but storage is still rewritten.
		HashMap<String, String> giftParam = payMaps.get(tradeId);
		
		if (remove) {
			AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 193) + tradeId);
			payMaps.remove(tradeId);
			
			// Storage is rewritten in full from the remaining entries, one JSONObject each, even
			// when none remain. This way the removal also holds after the process restarts.
			HashMap<String, JSONObject> map = new HashMap<String, JSONObject>();
			for (String key : payMaps.keySet()) {
				HashMap<String, String> m = payMaps.get(key);
				map.put(key, new JSONObject(m));
			}
			
			PrefsStore.putMap(HexDecryptUtils.decrypt(new byte[]{}, 253), map);
		}
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 14) + payMaps.size());
		return giftParam;
	}
	
	public int getPayOperator() {
		return GameSdk.getAppVersionCode();
	}
	
	/**
	 * 查询未发货订单列表.
	 * 该方法仅在拉取过程结束后才会返回拉取结果,建议客户端改为
	 * 使用getUnshippedOrderListInThread,传递一个监听类。拉取后的
	 * 结果会通过回调通知。
	 * 
	 * @return Json格式未发货订单列表
	 */
	public String getUnshippedOrderList() {
		// Blocks the caller on a latch, just as consumeOrderLocked does. A non-empty app list
		// gives status 200 and an array with one object of device and app fields per AppInfo. A
		// null or empty list gives -1 and an empty array. If JSON building throws, result[0] stays
		// null and null is returned.
		final CountDownLatch latch = new CountDownLatch(1);
		final String[] result = new String[1];
		
		new Thread(new Runnable() {
			public void run() {
				JSONObject jsonobject3 = new JSONObject();
				List<AppInfo> l = PaySdkHolder.getInstance().getAppList();
				try {
					if (l != null && l.size() != 0) {
						JSONArray jsonarray = new JSONArray();
						for (int i = 0; i < l.size(); ++i) {
							JSONObject jsonobject5 = new JSONObject();
							jsonobject5.put(HexDecryptUtils.decrypt(new byte[]{}, 159), l.get(i).getImei());
							jsonobject5.put(HexDecryptUtils.decrypt(new byte[]{}, 221), l.get(i).getModel());
							jsonobject5.put(HexDecryptUtils.decrypt(new byte[]{}, 175), l.get(i).getBrand());
							jsonobject5.put(HexDecryptUtils.decrypt(new byte[]{}, 142), l.get(i).getOsVersion());
							jsonobject5.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), l.get(i).getSdkVersion());
							jsonobject5.put(HexDecryptUtils.decrypt(new byte[]{}, 227), l.get(i).getAppVersion());
							jsonobject5.put(HexDecryptUtils.decrypt(new byte[]{}, 83), l.get(i).getPackageName());
							jsonarray.put(i, jsonobject5);
						}
						jsonobject3.put(Base64DecryptUtils.decrypt(new byte[]{}, 51), 200);
						jsonobject3.put(HexDecryptUtils.decrypt(new byte[]{}, 148), jsonarray);
					} else {
						jsonobject3.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), -1);
						jsonobject3.put(HexDecryptUtils.decrypt(new byte[]{}, 189), new JSONArray());
					}
					result[0] = jsonobject3.toString();
				} catch (JSONException e) {
					AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 35) + e.toString());
				} finally {
					// Releasing the latch in finally keeps a JSON failure or a thrown getter from
					// leaving the caller blocked.
					latch.countDown();
				}
			}
		}).start();
		
		try {
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 147) + result[0]);
		return result[0];
	}
	
	/** 
	 * 获取未发货订单列表(异步).
	 * 拉取未发货订单列表,拉取结果使用setUnshippedCallback方法注册回调函数.
	 */
	public void getUnshippedOrderListInThread() {
		// Builds the same JSON as getUnshippedOrderList but delivers it through unshippedCallback,
		// with code 1 for a non-empty list and 0 for an empty one. The callback runs on this
		// worker thread, not the main thread. unshippedCallback is read only at delivery time, and
		// the result is skipped when it is null.
		new Thread(new Runnable() {
			public void run() {
				JSONObject jsonobject3 = new JSONObject();
				List<AppInfo> l = PaySdkHolder.getInstance().getAppList();
				int code;
				try {
					if (l != null && l.size() != 0) {
						JSONArray jsonarray = new JSONArray();
						for (int i = 0; i < l.size(); ++i) {
							JSONObject jsonobject5 = new JSONObject();
							jsonobject5.put(Base64DecryptUtils.decrypt(new byte[]{}, 100), l.get(i).getImei());
							jsonobject5.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), l.get(i).getModel());
							jsonobject5.put(HexDecryptUtils.decrypt(new byte[]{}, 46), l.get(i).getBrand());
							jsonobject5.put(HexDecryptUtils.decrypt(new byte[]{}, 108), l.get(i).getOsVersion());
							jsonobject5.put(HexDecryptUtils.decrypt(new byte[]{}, 134), l.get(i).getSdkVersion());
							jsonobject5.put(HexDecryptUtils.decrypt(new byte[]{}, 234), l.get(i).getAppVersion());
							jsonobject5.put(HexDecryptUtils.decrypt(new byte[]{}, 71), l.get(i).getPackageName());
							jsonarray.put(i, jsonobject5);
						}
						jsonobject3.put(HexDecryptUtils.decrypt(new byte[]{}, 159), 200);
						jsonobject3.put(HexDecryptUtils.decrypt(new byte[]{}, 168), jsonarray);
						code = 1;
					} else {
						jsonobject3.put(Base64DecryptUtils.decrypt(new byte[]{}, 96), -1);
						jsonobject3.put(Base64DecryptUtils.decrypt(new byte[]{}, 217), new JSONArray());
						code = 0;
					}
					AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 94) + jsonobject3.toString());
					if (unshippedCallback != null) {
						unshippedCallback.onUnshipped(code, jsonobject3.toString());
					}
					// Returning here keeps a successful delivery from also reaching the error
					// report below.
					return;
				} catch (JSONException e) {
					/* 组装失败时改为回调错误结果 */
				}
				// Reached only after a JSONException; it reports code -1 with an empty array, and
				// if even that JSON fails, the callback is not called.
				try {
					JSONObject errorJson = new JSONObject();
					errorJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 219), -1);
					errorJson.put(HexDecryptUtils.decrypt(new byte[]{}, 5), new JSONArray());
					if (unshippedCallback != null) {
						unshippedCallback.onUnshipped(-1, errorJson.toString());
					}
				} catch (JSONException e) {
					/* 错误结果也无法组装时不回调 */
				}
			}
		}).start();
	}
	
	/**
	 * SDK初始化.
	 * 
	 * @param paramContext 上下文
	 */
	public void init(Context paramContext) {
		SdkCore.getSdkInstance().init(paramContext);
	}
	
	/**
	 * 是否已经进行了实名认证.
	 * 
	 * @return true:已进行，false:未进行.
	 */
	public boolean isCertificationed() {
		return SdkCore.getSdkInstance().isCertificationed();
	}
	
	public boolean isExitGame() {
		return SdkCore.getSdkInstance().isExitGame();
	}
	
	
	public boolean isMoreGame() {
		return SdkCore.getSdkInstance().isMoreGame();
	}
	
	public boolean openAppraise() {
		return SdkCore.getSdkInstance().openAppraise();
	}
	
	public void openCertification(SdkCore.CertificationListener paramCallback) {
		SdkCore.getSdkInstance().openCertification(paramCallback);
	}
	
	public void openExitGame() {
		SdkCore.getSdkInstance().openExitGame();
	}
	
	public boolean openMarket(String paramString) {
		return SdkCore.getSdkInstance().openMarket(paramString);
	}
	
	public void openMoreGame() {
		SdkCore.getSdkInstance().openMoreGame();
	}
	
	/**
	 * 支付接口.
	 * 
	 * @param id 商品id，使用支付sdk内部配置文件中的商品id.<br>
	 */
	public void orderPay(int id) {
		// Passes an empty order id to orderPay(int, String), so the price comes from the default
		// fee config and nothing is paid when the item is missing there.
		orderPay(id, "");
	}
	
	/**
	 * 支付接口.
	 * 
	 * @param id 商品id，使用支付sdk内部配置文件中的商品id.<br>
	 * @param price 商品价格.<br>
	 */
	public void orderPay(int id, int price) {
		// Fills in the default pay type and an empty order id.
		orderPay(id, price, getDefaultPayType(), "");
	}
	
	/**
	 * 支付接口.
	 * 
	 * @param keyid 商品id，使用支付sdk内部配置文件中的商品id.<br>
	 * @param price 商品价格.<br>
	 * @param payType 支付渠道id.<br>
	 * @param orderId 订单id
	 */
	public void orderPay(int keyid, int price, int payType, String orderId) {
		// Submits with empty notes; no order fields are recorded and no trade-id listener is set
		// on this path.
		GameSdk.submitOrder(keyid, price, payType, orderId, "");
	}
	
	/**
	 * 支付接口.
	 * 
	 * @param keyid 商品id，使用支付sdk内部配置文件中的商品id.<br>
	 * @param price 商品价格.<br>
	 * @param payType 支付渠道id.<br>
	 * @param orderId 订单id<br>
	 * @param notes 商品备注信息.<br>
	 */
	public void orderPay(int keyid, int price, int payType, String orderId, String notes) {
		GameSdk.submitOrder(keyid, price, payType, orderId, notes);
	}
	
	/**
	 * Records the order before submitting it. The pending fields go to orderTempInfo with a
	 * timestamp added, and an analytics event is sent with the device tag, device code and order
	 * fields. The trade-id listener is registered before the submitting call, so it is already in
	 * place when the SDK reports the trade id. gameDevice and productId reach only the analytics
	 * event, and the submission itself carries just id, price, payType and orderId.
	 */
	public void orderPay(int id, int price, int payType, String gameServer, String gameDevice, int number, String tag, String productId, String paySign, String orderId) {
		Log.d(HexDecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 36));
		// Replaces the previous order's pending fields instead of merging into them.
		orderTempInfo = buildPayParams(id, price, payType, orderId, paySign, number, tag, gameServer);
		HashMap<String, String> eventParams = new HashMap<String, String>();
		eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 149), DeviceInfo.getDeviceTag());
		eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), DeviceInfo.getDeviceCode());
		eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 159), gameServer);
		eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 135), gameDevice);
		eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), "" + price);
		eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 140), "" + number);
		eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), productId);
		eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), "" + payType);
		eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), tag);
		eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 188), orderId);
		// The timestamp goes only into orderTempInfo, not into the analytics event.
		String t = String.valueOf(System.currentTimeMillis());
		orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 101), t);
		AnalyticsDispatcher.getInstance().event(SdkManager.getSdkManager().getContextForUi()
				, HexDecryptUtils.decrypt(new byte[]{}, 20)
				, eventParams);
		// The listener reads the orderTempInfo field when it is called. If another order has
		// replaced the field by then, that order's fields are stored under this trade id.
		setTradeIdListener(new SdkCore.PayResultListener() {
			@Override
			public void onTradeId(TaskDetail task) {
				String str1 = task.getBookTitle();
				AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 18) + str1);
				
				// Trade ids of length 0 or 1 are ignored. Nothing is stored either when the
				// pending fields were cleared in the meantime.
				if (str1 != null && str1.length() > 1) {
					AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 48));
					if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
						orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 194), str1);
						AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 135) + str1);
						putPayMap(str1, orderTempInfo);
					}
				}
			}

			@Override
			public void onFail() {}
		});
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 84));
		orderPay(id, price, payType, orderId);
	}
	
	public void orderPay(int keyid, int price, String orderId) {
		orderPay(keyid, price, getDefaultPayType(), orderId);
	}
	
	/**
	 * 只填写SDK内部配置文件中的商品id和订单id，价格取自默认计费配置，配置中找不到该商品时不发起支付.
	 * 
	 * @param paramSDKID 商品id，使用支付sdk内部配置文件中的商品id.
	 * @param paramOrderId 订单id
	 */
	public void orderPay(int paramSDKID, String paramOrderId) {
		// The config item's getType value is used as the price: an item whose getType returns 600
		// submits price 600. A missing config or item skips the payment without any report.
		ConfigXmlReader xmlreader = getDefaultFeeInfo();
		if (xmlreader != null) {
			ConfigXmlReader.ConfigItem configItem = xmlreader.findItem(paramSDKID);
			if (configItem != null) {
				orderPay(paramSDKID, configItem.getType(), getDefaultPayType(), paramOrderId);
			}
		}
	}
	
	/**
	 * Reads each order field from orderInfo, falling back to a default whenever the looked-up
	 * entry is null. It may then replace the price from the fee config, records the pending fields
	 * and an analytics event, and registers the trade-id listener. Last, it submits a copy of
	 * orderInfo as a JSON map.
	 */
	public void orderPay(int payType, HashMap<String, String> orderInfo) {
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 61));
		
		int buyId = toInt(
		orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 65)) == null ?
		Base64DecryptUtils.decrypt(new byte[]{}, 79) :
		orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 200))
		);
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 107) + buyId);
		
		int money = toInt(
		orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 56)) == null ?
		HexDecryptUtils.decrypt(new byte[]{}, 6) :
		orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 105))
		);
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 12) + money);
		
		// Unlike the toInt fields, the pay type goes straight to Integer.parseInt, so an empty
		// string throws NumberFormatException. The payType argument is used only when the
		// looked-up entry is null.
		int pay = Integer.parseInt(
		orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 101)) == null ?
		String.valueOf(payType) :
		orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 140))
		);
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 193) + pay);
		
		String ext = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 148)) == null ?
		"" :
		orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 51));
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 74) + ext);
		
		String sign = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 166)) == null ?
		"" :
		orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 102));
		
		int number = toInt(
		orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 158)) == null ?
		Base64DecryptUtils.decrypt(new byte[]{}, 228) :
		orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 18))
		);
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 218) + number);
		
		String notes = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 131)) == null ?
		"" :
		orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 206));
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 225) + notes);
		
		String cback = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 26)) == null ?
		"" :
		orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 98));
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 94) + cback);
		
		String goodsNotes = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 172)) == null ?
		"" :
		orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 32));
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 105) + goodsNotes);
		
		String label = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 34)) == null ?
		"" :
		orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 211));
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 165) + label);
		
		String remark = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 255)) == null ?
		"" :
		orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 132));
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 251) + remark);
		
		String attach = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 235)) == null ?
		"" :
		orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 109));
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 93) + attach);
		
		String orderId = orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 165)) == null ?
		HexDecryptUtils.decrypt(new byte[]{}, 58) :
		orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 135));
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 120) + orderId);
		
		String addition = orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 46)) == null ?
		"" :
		orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 23));
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 7) + addition);

		// Pay type 0 skips the config lookup, so money stays as read from orderInfo.
		if (payType == 0) {
			AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 193) + payType);
		} else {
			AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 136) + payType);
			// For any other pay type, the default fee config, when present, decides the price.
			// When no config exists, the values read from orderInfo are used unchanged.
			ConfigXmlReader cr = getDefaultFeeInfo();
			if (cr != null) {
				ConfigXmlReader.ConfigItem configItem = cr.findItem(buyId);
				// An unknown buyId ends the call here, with no order, analytics event or listener.
				if (configItem == null) {
					AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 130));
					return;
				}
				// The config price and title are written back into the caller's orderInfo, so the
				// caller's map changes and the submitted JSON carries these values.
				money = configItem.getType();
				String s = configItem.getTitle();
				orderInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 22), Integer.toString(money));
				orderInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 4), s);

				// A label is copied from the config only when the caller's value is null or empty.
				if ((label == null) || (label.length() <= 0)) {
					String pa = configItem.getLabel();
					orderInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 126), pa);
				}
			}
		}

		// Arguments follow buildPayParams order: ext fills the order-id slot, notes the tag slot
		// and cback the game-server slot.
		orderTempInfo = buildPayParams(buyId, money, pay, ext, sign, number, notes, cback);

		HashMap<String, String> eventParams = new HashMap<String, String>();
		String devicetag = DeviceInfo.getDeviceTag();
		eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 213), devicetag);
		String devicecode = DeviceInfo.getDeviceCode();
		eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 147), devicecode);
		eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), ext);
		eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 102), sign);
		String temp = "" + money;
		eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 18), temp);
		temp = "" + number;
		eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 173), temp);
		eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 190), cback);
		temp = "" + pay;
		eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 70), temp);
		eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), notes);
		eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 182), orderId);

		// The addition text is parsed as a JSON map and merged into the event. Only when parsing
		// succeeds is it also kept in orderTempInfo, so a malformed addition is logged and
		// dropped.
		if ((addition != null) && (addition.length() > 0)) {
			try {
				eventParams.putAll(PrefsStore.parseJsonMap(addition));
				orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 137), addition);
			} catch (Exception localException) {
				AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 165) + localException.toString());
			}
		}

		String s = String.valueOf(System.currentTimeMillis());
		orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 174), s);
		AnalyticsDispatcher.getInstance().event(SdkManager.getSdkManager().getContextForUi(), Base64DecryptUtils.decrypt(new byte[]{}, 168), eventParams);

		// Persists the same way as the ten-argument orderPay: a trade id longer than one
		// character, with non-empty pending fields, is stored through putPayMap.
		setTradeIdListener(new SdkCore.PayResultListener() {
			@Override
			public void onTradeId(TaskDetail task) {
				String str1 = task.getBookTitle();
				if (str1 == null || str1.length() <= 1 || orderTempInfo == null ||
					orderTempInfo.isEmpty()) {
					return;
				}

				orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 147), str1);
				putPayMap(str1, orderTempInfo);
			}

			@Override
			public void onFail() {}
		});

		// A copy is passed, so the default pay type that orderPay(Map) may add goes into the copy
		// and not into orderInfo.
		orderPay(new HashMap<String, Object>(orderInfo));
	}
	
	public void orderPay(Map<String, Object> payOrder) {
		// A null payOrder does nothing. When the pay-type entry is missing, the default pay type
		// is added to the map passed in, mutating it, and then the whole map goes to GameSdk as
		// JSON text.
		if (payOrder != null) {
			if (!payOrder.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 19))) {
				Integer defaultPayType = getDefaultPayType();
				payOrder.put(Base64DecryptUtils.decrypt(new byte[]{}, 52), defaultPayType);
			}
			GameSdk.payWithJson(new JSONObject(payOrder).toString());
		}
	}
	
	/**
	 * 将订单信息保存到本地.
	 * @param tradeId
	 * @param info
	 */
	public void putPayMap(String tradeId, HashMap<String, String> info) {
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 92));
		// Saved orders are loaded lazily when memory holds none, and a fresh map is created when
		// storage is empty too, so this call works without any prior saved data.
		if (payMaps == null || payMaps != null && payMaps.isEmpty()) {
			AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 51));
			payMaps = PrefsStore.getNestedMap(Base64DecryptUtils.decrypt(new byte[]{}, 76));
			if (payMaps == null) {
				AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 254));
				payMaps = new HashMap<String, HashMap<String, String>>();
			} else {
				AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 96));
			}
		}

		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 231));
		// Storing a clone keeps later changes to info, such as the next order replacing
		// orderTempInfo's contents, out of the saved entry. A repeated tradeId replaces its
		// earlier entry.
		HashMap<String, String> attach = (HashMap<String, String>)info.clone();
		payMaps.put(tradeId, attach);

		// Each call rewrites every saved order to PrefsStore, one JSONObject per trade id, so the
		// cost grows with the number of orders not yet read back.
		HashMap<String, JSONObject> map = new HashMap<String, JSONObject>();
		for (String key : payMaps.keySet()) {
			HashMap<String, String> m = payMaps.get(key);
			map.put(key, new JSONObject(m));
		}
		if (!map.isEmpty()) {
			PrefsStore.putMap(Base64DecryptUtils.decrypt(new byte[]{}, 144), map);
		}
	}
	
	/**
	 * 注册实名认证回调.
	 */
	public void setCCertificationListener(SdkCore.CertificationListener listener) {
		SdkCore.getSdkInstance().setCCertificationListener(listener);
	}

	public void setGameExitCallback(Runnable paramRunnable) {
		SdkCore.getSdkInstance().setQuitCallback(paramRunnable);
	}

	public void setOpenExitGameCallback(Runnable paramRunnable) {
		SdkCore.getSdkInstance().setOpenExitGameCallback(paramRunnable);
	}
	
	public void setPayResultCallback(SdkCore.PayListener callback) {
		GameSdk.setListener(callback);
	}
	
	public void setTradeIdListener(SdkCore.PayResultListener callback) {
		GameSdk.setFailListener(callback);
	}
	
	/**
	 * Replaces any earlier callback; passing null turns delivery off for later
	 * getUnshippedOrderListInThread calls.
	 */
	public void setUnshippedCallback(UnshippedCallback callback) {
		unshippedCallback = callback;
	}
	
	public void setvivoPrivilegeGame(final Runnable paramRunnable) {
		// Goes through ThreadUtils.runOnMainThread, so SdkCore receives the runnable on the main
		// thread even when this is called from a worker.
		ThreadUtils.runOnMainThread(new Runnable() {
			public void run() {
				SdkCore.getSdkInstance().setvivoPrivilegeGame(paramRunnable);
			}
		});
	}
	
	public void showApproveCommonDialog() {
		MediaPlayerWrapper mediaPlayerWrapper = ServiceLocator.mediaPlayerWrapper;
		// Does nothing when ServiceLocator holds no media player wrapper.
		if (mediaPlayerWrapper != null) {
			mediaPlayerWrapper.showDialog();
		}
	}
	
	/**
	 * After a failed payment, looks up modules 11 and 10 and offers each available one as a retry
	 * built from a copy of the failed task. With both available, the dialog is shown. With one,
	 * the order is resubmitted directly through that module. With none, the failed task is
	 * dispatched with layout mode -2.
	 */
	public void showPayFailDialog(Context context, TaskDetail paramBookSettings) {
		final TaskDetail payOrderSdk = paramBookSettings;
		final PopupDialog errorDialog = new PopupDialog(context);
		// resultint1 and resultint2 end up holding the one available module id. With module 11
		// alone, resultint1 stays 11 and resultint2 copies it, because module 10 is missing. With
		// module 10 alone, resultint1 becomes 0 but resultint2 stays 10.
		int resultint1 = 11;
		PayError payModule5 = SdkCore.getSdkInstance().findModule(11);
		int resultint2 = 10;
		PayError payModule4 = SdkCore.getSdkInstance().findModule(10);

		final String str = paramBookSettings.getFontName();

		final HashMap<String, String> req = TaskDetail.toMap(paramBookSettings);

		// Closing the dialog reports an analytics event built from the current orderTempInfo,
		// merging any parseable addition text. It then dispatches the original task with layout
		// mode 2.
		errorDialog.setCloseListener(new View.OnClickListener() {
			public void onClick(View view) {
				HashMap<String, String> info = getOrderTempInfo();
				if (info != null && !info.isEmpty()) {
					HashMap<String, String> eventParams = new HashMap<String, String>();
					eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 1), DeviceInfo.getDeviceTag());
					eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), DeviceInfo.getDeviceCode());
					String price = info.get(HexDecryptUtils.decrypt(new byte[]{}, 206));
					eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 69), price);
					String payType = info.get(Base64DecryptUtils.decrypt(new byte[]{}, 180));
					eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 170), payType);
					String sign = info.get(HexDecryptUtils.decrypt(new byte[]{}, 201));
					eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), sign);
					String inputprice = info.get(HexDecryptUtils.decrypt(new byte[]{}, 229));
					eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 180), inputprice);
					String buyId = info.get(Base64DecryptUtils.decrypt(new byte[]{}, 214));
					eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 254), buyId);
					String orderid = info.get(HexDecryptUtils.decrypt(new byte[]{}, 177));
					eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), orderid);
					String strAdd = info.get(Base64DecryptUtils.decrypt(new byte[]{}, 116));
					if ((strAdd != null) && (strAdd.length() > 0)) {
						try {
							eventParams.putAll(PrefsStore.parseJsonMap(strAdd));
						} catch (Exception localException) {
							AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 27) + localException.toString());
						}
					}
					AnalyticsDispatcher.getInstance().event(SdkManager.getSdkManager().getContextForUi(), HexDecryptUtils.decrypt(new byte[]{}, 56), eventParams);
				}
				payOrderSdk.setLayoutMode(2);
				SdkCore.getSdkInstance().dispatchOrder(payOrderSdk);
				errorDialog.dismiss();
			}
		});

		/* 可用的支付方式个数 */
		int buttonCount = 0;
		if ((payModule5 != null) && (payModule5.isAvailable())) {
			// Each retry copies the failed task through its map form, sets columns to 2 and
			// spacing to the module id, and its button submits those values through orderPay(Map).
			final TaskDetail payOrderSdk5 = new TaskDetail(req);
			payOrderSdk5.setColumns(2);
			final PopupDialog dialog5 = errorDialog;
			payOrderSdk5.setSpacing(11);

			errorDialog.setPrimaryListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog5.dismiss();
					Map<String, Object> order = new HashMap<String, Object>();
					Integer resultType = payOrderSdk5.getMaxPages();
					order.put(HexDecryptUtils.decrypt(new byte[]{}, 110), resultType);
					Integer amount = payOrderSdk5.getFlags();
					order.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), amount);
					String feeDesc = str;
					order.put(Base64DecryptUtils.decrypt(new byte[]{}, 44), feeDesc);
					Integer price = payOrderSdk5.getSpacing();
					order.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), price);
					String goodName = payOrderSdk5.getCoverPath();
					order.put(HexDecryptUtils.decrypt(new byte[]{}, 70), goodName);
					orderPay(order);
				}
			});
			// Counts module 11 as the first offered button; module 10 below adds a second.
			buttonCount = 1;
		} else {
			resultint1 = 0;
		}

		if ((payModule4 != null) && (payModule4.isAvailable())) {
			final TaskDetail payOrderSdk4 = new TaskDetail(req);
			payOrderSdk4.setColumns(2);
			final PopupDialog dialog4 = errorDialog;
			payOrderSdk4.setSpacing(10);

			errorDialog.setSecondaryListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog4.dismiss();
					Map<String, Object> order = new HashMap<String, Object>();
					Integer resultType = payOrderSdk4.getMaxPages();
					order.put(HexDecryptUtils.decrypt(new byte[]{}, 185), resultType);
					Integer amount = payOrderSdk4.getFlags();
					order.put(HexDecryptUtils.decrypt(new byte[]{}, 87), amount);
					String feeDesc = str;
					order.put(HexDecryptUtils.decrypt(new byte[]{}, 203), feeDesc);
					Integer price = payOrderSdk4.getSpacing();
					order.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), price);
					String goodName = payOrderSdk4.getCoverPath();
					order.put(HexDecryptUtils.decrypt(new byte[]{}, 178), goodName);
					orderPay(order);
				}
			});
			buttonCount++;
		} else {
			resultint2 = resultint1;
		}

		/* 多个支付方式时弹窗选择，只有一个时直接用该方式支付 */
		if (buttonCount > 1) {
			errorDialog.show();
		} else if (buttonCount == 1) {
			// Direct resubmission uses the failed task's values, with resultint2 as the pay type;
			// the dialog's listeners are set but the dialog is never shown.
			GameSdk.submitOrder(paramBookSettings.getMaxPages(), paramBookSettings.getFlags(), resultint2, paramBookSettings.getCoverPath(), paramBookSettings.getNotes());
		} else {
			// Without any usable module, the task goes back to SdkCore with layout mode -2 and no
			// retry is offered.
			payOrderSdk.setLayoutMode(-2);
			SdkCore.getSdkInstance().dispatchOrder(payOrderSdk);
		}

	}
}
