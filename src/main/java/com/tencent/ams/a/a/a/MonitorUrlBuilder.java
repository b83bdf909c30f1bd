/*
 * A singleton that, once started with a context, loads shared report parameters and then runs a
 * second setup step on a background thread; after that it can turn a base URL into a monitoring
 * URL. buildReportUrl picks the first config item whose b.a is a suffix of the processed URL. It
 * rebuilds the URL around that item's enabled parameter names, appends each enabled parameter as
 * prefix + name + suffix + value, and may append one more value computed from the assembled URL.
 * An empty URL, parameters not yet loaded, no matching item or any exception gives null.
 */
package com.tencent.ams.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.i0.v;
import com.tencent.ams.a.a.b.d_2;
import com.tencent.ams.a.a.b.g;
import com.tencent.ams.a.a.c.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorUrlBuilder {
  public static MonitorUrlBuilder instance = new MonitorUrlBuilder();

  /**
   * Set under the lock only after setup succeeds; start() reads it without the lock as a fast
   * path, and initialize checks it again inside the lock, so setup runs once.
   */
  public boolean initialized = false;

  /**
   * The application context, later used by buildReportUrl to load per-item parameters and to
   * compute the extra value.
   */
  public static Context appContext = null;

  /**
   * Stays null until initialize runs, and buildReportUrl returns null while it is null, so start
   * must be called before any URL is built.
   */
  public Map<String, String> reportParams = null;

  // 获取实例
  public static MonitorUrlBuilder getInstance() {
    return instance;
  }

  // 启动方法
  public void start(
      Context context,
      String appKey) {
    // A null context is ignored, and nothing is set up.
    if (!initialized && context != null) {
      initialize(context, appKey);
    }
  }

  private void initialize(
      Context applicationContext,
      final String secretKey) {
    // 修改初始化标识时加锁
    synchronized (this) {
      if (!initialized) {
        try {
          appContext = applicationContext.getApplicationContext();
          // 加载上报参数
          if (reportParams == null) {
            // Loaded only when nothing has been assigned to the field yet.
            reportParams = com.tencent.ams.a.a.c.b.a(appContext);
          }
          // If this call or the parameter load throws, the exception is swallowed and initialized
          // stays false, so the next start() call tries again.
          c_2.c(appContext);
          // 初始化标识
          initialized = true;

          // 开个线程异步执行
          new Thread(new Runnable() {
            @Override
            public void run() {
              try {
                // Runs off the calling thread with the context as passed in, not the application
                // context; its exceptions are swallowed, and initialized is already true, so a
                // failure here is not retried.
                c_2.c(applicationContext, secretKey);
              } catch (Exception e) {
              }
            }
          }).start();

        } catch (Exception e) {
        }
      }
    }
  }

  public String buildReportUrl(String baseUrl) {
    com.tencent.ams.a.b.a_2.a(Base64DecryptUtils.decrypt(new byte[0], 106) + baseUrl);

    try {
      if (TextUtils.isEmpty(baseUrl)
          || reportParams == null) {
        return null;
      }

      // tmpUrl is used only for suffix matching; the rebuilt URL below starts from baseUrl itself.
      String tmpUrl = com.tencent.ams.a.a.c.a_2.b(baseUrl);
      if (TextUtils.isEmpty(tmpUrl)) {
        return null;
      }

      StringBuilder reportUrl = new StringBuilder();

      // 获取上报配置
      g reportConfig = c_2.a();
      com.tencent.ams.a.a.b.b matchedItem = null;
      // Both stay empty unless the matched item has at least one enabled entry, in which case they
      // take that item's f and g.
      String formatPrefix = "", formatSuffix = "";

      // A null or empty config list leaves matchedItem null, so the method returns null further
      // down.
      if (reportConfig != null && reportConfig.b != null && reportConfig.b.size() != 0) {
        // 复制公共上报参数
        Map<String, String> mergedParams = new HashMap<>(reportParams);
        // 获取当前时间戳
        long timestamp = System.currentTimeMillis();

        // Only the first matching item is used; the break after it ends the scan.
        for (com.tencent.ams.a.a.b.b item : reportConfig.b) {
          // 查找后缀与链接匹配的配置项
          d_2 target = item.b;
          // Example: if tmpUrl is "x/abc", an item whose b.a is "abc" matches; an item with an
          // empty b.a never matches.
          if (target != null && !TextUtils.isEmpty(target.a)
              && tmpUrl.endsWith(target.a)) {
            matchedItem = item;

            // 找到了匹配项，加载当前匹配项的上报参数
            mergedParams.putAll(com.tencent.ams.a.a.c.b.d(
                    appContext, item.a, item.i));

            // Collects the b of each enabled entry (d true) and hands the list to the rebuild call
            // below.
            List<String> removedParams = new ArrayList<>();
            if (item.e != null && item.e.a != null) {
              for (com.tencent.ams.a.a.b.a_2 reportItem : item.e.a) {
                // 只处理没有被禁用的参数
                if (reportItem != null && reportItem.d) {
                  // These are set once per enabled entry, but always from the same item, so every
                  // assignment gives the same values.
                  formatPrefix = item.f;
                  formatSuffix = item.g;
                  removedParams.add(reportItem.b);
                }
              }
            }

            // The call returns a map, and the value stored under a decoded key becomes the start
            // of the result.
            String result = (String) com.tencent.ams.a.a.c.a_2.a(
                    baseUrl, removedParams, formatPrefix, formatSuffix, "").get(Base64DecryptUtils.decrypt(
                    new byte[0], 107));
            reportUrl.append(result);

            // 逐个追加参数
            String newPrefix, newSuffix;
            if (item.e != null && item.e.a != null) {
              for (com.tencent.ams.a.a.b.a_2 reportItem : item.e.a) {
                // Null entries are skipped, as in the first loop; an entry with d false appends
                // nothing.
                if (reportItem == null) {
                  continue;
                }
                // 如果参数有被禁用的，不对其进行处理
                if (!reportItem.d) {

                } else if (HexDecryptUtils.decrypt(new byte[0], 233).equals(
                        reportItem.a)) {

                  // 追加当前时间戳
                  newPrefix = item.f;
                  newSuffix = item.g;
                  newSuffix = (newSuffix == null ? "" : newSuffix);
                  // Uses the timestamp read once before the scan, not a fresh time.
                  reportUrl.append(newPrefix + reportItem.b + newSuffix + timestamp);

                } else if (Base64DecryptUtils.decrypt(new byte[0], 56).equals(
                        reportItem.a)) {

                  newPrefix = item.f;
                  newSuffix = item.g;
                  newSuffix = (newSuffix == null ? "" : newSuffix);
                  // This case passes an empty string as the value source, not a merged parameter.
                  reportUrl.append(newPrefix + reportItem.b + newSuffix + com.tencent.ams.a.a.c.a_2.a("", reportItem, item));

                } else {
                  // 其它参数从合并后的参数中取值
                  newPrefix = item.f;
                  newSuffix = item.g;
                  newSuffix = (newSuffix == null ? "" : newSuffix);
                  // Looks the value up by the entry's a key in the merged map, where per-item
                  // values override shared ones with the same key; a missing key passes null.
                  reportUrl.append(newPrefix + reportItem.b + newSuffix + com.tencent.ams.a.a.c.a_2.a(
                          mergedParams.get(reportItem.a), reportItem, item));
                }
              }
            }

            break;
          }
        }
      }

      // Without a matched item no URL is produced, even when baseUrl is valid.
      if (matchedItem == null) {
        // 只处理匹配到的上报链接
        return null;
      }

      List<String> removedParams = new ArrayList<>();
      // Passes the assembled URL through the four-argument overload, with an empty list and the
      // prefix and suffix chosen above.
      reportUrl = new StringBuilder(
              com.tencent.ams.a.a.c.a_2.a(reportUrl.toString(), removedParams, formatPrefix, formatSuffix));

      reportUrl.append("");

      // 匹配项带有附加参数时，根据当前链接计算后追加
      if (matchedItem.c != null && matchedItem.c.b != null) {
        // Computed from the URL as assembled so far, so it has to run after every parameter is
        // appended; the text added is f + c.b + suffix + the transformed value.
        String finalParams = com.tencent.ams.a.a.c.a_2.a(appContext, reportUrl.toString());

        String compPrefix = matchedItem.f, compSuffix;
        compPrefix += matchedItem.c.b;
        compSuffix = matchedItem.g;
        // A null suffix becomes empty, while f is used as it stands.
        compSuffix = (compSuffix == null ? "" : compSuffix);
        compPrefix += compSuffix;

        reportUrl.append(compPrefix + com.tencent.ams.a.a.c.a_2.a(finalParams));
      }

      com.tencent.ams.a.b.a_2.a(HexDecryptUtils.decrypt(new byte[0], 174) + reportUrl.toString());

      return reportUrl.toString();

    } catch (Throwable e) {
      com.tencent.ams.a.b.a_2.a(HexDecryptUtils.decrypt(new byte[0], 51), HexDecryptUtils.decrypt(new byte[0], 42), e);
      // Any Throwable, errors included, is reported under a fixed code and turned into a null
      // result instead of being rethrown.
      v.a(100182, null);

      return null;
    }

  }


}
