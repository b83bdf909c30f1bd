/*
 * Hosts a WebView that loads a URL passed in the launching Intent, showing a loading view while
 * pages load and an error layout with a retry control when the main frame fails. PageClient and
 * the retry listener share the errorState field and loadingView to decide which of the two is
 * visible. ChromeClient handles alerts, progress, titles and file picking, and DownloadHandler
 * asks for confirmation before queuing a download with DownloadTaskManager. JsBridge lets page
 * script close the screen or set a result for the caller under codes 2 or 3. File picking takes
 * two calls: onShowFileChooser stores filePathCallback, and onActivityResult answers and clears
 * it.
 */
package com.garralia;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;

import app.share.launch.ShareData;
import app.download.work.DownloadTaskManager;
import app.common.util.AdLogger;

import java.math.BigDecimal;

public class BrowserActivity extends Activity {
    /**
     * Ties launchFileChooser's startActivityForResult to the matching branch in onActivityResult,
     * so both must use this same value.
     */
    private static final int TAKE_PICTURE_REQUEST_CODE = 0x9001;

    public RelativeLayout errorLayout;
    public TextView retryView;
    public WebView webView;
    /**
     * Pending answer for the WebView's file chooser; set by ChromeClient.onShowFileChooser and
     * cleared in onActivityResult once a value has been delivered.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Latest load progress from 0 to 100, written by ChromeClient.onProgressChanged.
     */
    public int progress;
    public View loadingView = null;
    /**
     * Set to 1 by a main-frame load error and reset to 0 by retry; onPageFinished reads it to keep
     * the error layout visible, because a failed load still reaches onPageFinished.
     */
    public int errorState = 0;

    /**
     * The action, category and MIME type of the content intent all come from decrypt calls; the
     * picked item comes back through onActivityResult under TAKE_PICTURE_REQUEST_CODE.
     */
    public final void launchFileChooser() {
        Intent contentIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 12));
        contentIntent.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 188));
        contentIntent.setType(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        Intent chooserIntent = Intent.createChooser(contentIntent, HexDecryptUtils.decrypt(new byte[]{}, 48));
        startActivityForResult(chooserIntent, TAKE_PICTURE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 212)
                + requestCode + HexDecryptUtils.decrypt(new byte[]{}, 247));

        // The callback gets the picked URI only for RESULT_OK with the matching request code,
        // wrapped in a one-element array whose element is null when the returned intent carries no
        // data.
        Uri dataUri = null;
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case TAKE_PICTURE_REQUEST_CODE:
                        if (filePathCallback != null) {
                            dataUri = intent == null ? null : intent.getData();
                            filePathCallback.onReceiveValue(new Uri[]{
                                    dataUri
                            });
                        }
                        break;
                    default:
                        // An unknown request code returns early, so filePathCallback is left in
                        // place.
                        return;
                }
                break;
            case RESULT_CANCELED:
                if (filePathCallback != null) {
                    // Passing null tells the WebView the choice was cancelled.
                    filePathCallback.onReceiveValue(null);
                }
                break;
            default:
                // Any other result code also returns without clearing filePathCallback.
                return;
        }
        // Clearing here makes sure each stored callback is answered at most once.
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        // The back key, the close button and JsBridge.goback all end here, so the activity closes
        // without walking back through the WebView's history.
        finish();
    }

    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPackageName();

        setContentView(R.layout.ek6);

        loadingView = findViewById(R.id.t3g);
        errorLayout = (RelativeLayout) findViewById(R.id.ejv);
        retryView = (TextView) findViewById(R.id.n5n);
        // Starts hidden; only the error callbacks in PageClient make it visible.
        errorLayout.setVisibility(View.GONE);

        TextView tv = (TextView) findViewById(R.id.l0f);
        if (tv != null) {
            Configuration config = getResources().getConfiguration();
            String lang = config.locale.getLanguage();
            // The layout's own text stays when the locale language matches the decrypt string; any
            // other language replaces it.
            if (!lang.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 230))) {
                tv.setText(Base64DecryptUtils.decrypt(new byte[]{}, 171));
            }
        }

        webView = findViewById(R.id.wi1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // File access is allowed, but pages loaded from file URLs may not read other files or
        // other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许javascript使用window(开窗).open
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setDisplayZoomControls(false);// 不显示缩放控制条
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Guarded because setMixedContentMode exists only from Lollipop onward.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        // Declared final so the retry listener below can capture it and reload the same address.
        final String url = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 177));

        final String backTo = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 92));
        String title = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 196));

        // Built-in zoom is turned on only when the title equals one of two specific strings; a
        // null, empty or any other title leaves zoom off.
        if (TextUtils.isEmpty(title) || (!title.equals(HexDecryptUtils.decrypt(new byte[]{}, 20))
                && !title.equals(HexDecryptUtils.decrypt(new byte[]{}, 151)))) {
            webSettings.setBuiltInZoomControls(false);//不支持缩放
        } else {
            webSettings.setBuiltInZoomControls(true);//支持缩放
        }
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                if (!TextUtils.isEmpty(title) && title.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int width = dm.widthPixels;//获取屏幕的宽度
                    BigDecimal bd = new BigDecimal(width / 860f);
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    int textZoom = (int) (bd.doubleValue() * 250);
                    webSettings.setTextZoom(textZoom);
                }

                break;
            default:

                break;
        }

        // Without a URL, a toast in a language-dependent text is shown and the activity finishes.
        // finish() does not return early, so the rest of onCreate still runs and sets up the
        // listeners.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            Configuration config = getResources().getConfiguration();
            String lang = config.locale.getLanguage();
            Toast.makeText(BrowserActivity.this, lang.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 12))
                    ? Base64DecryptUtils.decrypt(new byte[]{}, 85)
                    : Base64DecryptUtils.decrypt(new byte[]{}, 38), Toast.LENGTH_SHORT).show();
            finish();
        }
        // With a null url, string concatenation writes the text "null" into the logged value.
        String dumpUrl = HexDecryptUtils.decrypt(new byte[]{}, 224) + url;
        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 171), dumpUrl);

        // The retry control fades in over 300 ms, hides the error layout, shows the loading view
        // and resets errorState before reloading, so onPageFinished shows the error again only if
        // a new error occurs. With an empty url the error layout is hidden but nothing is
        // reloaded.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300).start();
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        errorState = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Exposes JsBridge's annotated methods to page script under a name taken from a decrypt
        // call.
        webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 7));

        // A title from the Intent is shown here; when it is absent, ChromeClient.onReceivedTitle
        // fills the header from the page instead.
        if (title != null) {
            TextView tvTitle = (TextView) findViewById(R.id.nfq);
            tvTitle.setText(title);
        }

        // When the backTo extra is present, the close button is removed and the WebView is re-laid
        // out to fill the space below view R.id.zh4 with no margins.
        if (backTo != null) {
            ImageButton closeButton = findViewById(R.id.ytb);
            if (closeButton != null) {
                ViewGroup parent = (ViewGroup) closeButton.getParent();
                if (parent != null) {
                    parent.removeView(closeButton);
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.zh4);

                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and finishes the activity; every other key goes to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onFreegetButtonClick(View view) {
        // Returns result code 2 with no data, the same code giveReward uses with data.
        setResult(2);
        finish();
    }

    /**
     * Methods called from page script. WebView runs them on its own background thread, not the UI
     * thread.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void goback() {
            BrowserActivity.this.onBackPressed();
        }

        // H5可使用此方法返回奖励
        @JavascriptInterface
        public void giveReward(String param) {
            // Sets result code 2 with the page's parameter but does not finish, so the caller
            // receives it only when the activity later finishes; a later setResult call replaces
            // it.
            Intent result = new Intent(); //Intent就是我们分发的数据载体
            result.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 116), param); //putExtra方法把数据放入Intent
            BrowserActivity.this.setResult(2, result);  //调用setResult方法可以把Intent对象按照返回给该Activity的父Activity
        }

        @JavascriptInterface
        public void jumpTo(String param) {
            // Same as giveReward but with result code 3; whichever of the two is called last
            // decides the result.
            Intent result = new Intent(); //Intent就是我们分发的数据载体
            result.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 131), param); //putExtra方法把数据放入Intent
            BrowserActivity.this.setResult(3, result);  //调用setResult方法可以把Intent对象按照返回给该Activity的父Activity
        }
    }

    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 6));

            // The error layout is hidden on every navigation the page attempts.
            errorLayout.setVisibility(View.GONE);
            // URLs starting with either of two prefixes stay in the WebView (false). Any other URL
            // is handed to another app as an intent built from a decrypt action and the parsed
            // URI.
            if (url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 60)) ||
                    url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 53))) {
                return false;
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 189), uri);
                    BrowserActivity.this.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // If no app can handle the intent, startActivity throws; returning false then
                    // lets the WebView try to load the URL itself.
                    return false;
                }
            }
        }

        /**
         * API 23 overload. Errors for subresources such as images are ignored, so they never
         * replace the page with the error layout.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            if (!webResourceRequest.isForMainFrame()) {
                return;
            }
            String dumpUrl = Base64DecryptUtils.decrypt(new byte[]{}, 100) + webResourceError;
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 145), dumpUrl);

            // Marks the error for onPageFinished, hides the loading view, and loads two URLs built
            // from decrypt calls, the second through the activity's own field. It then shows the
            // error layout.
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (webView != null) {
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 90));
                BrowserActivity.this.webView.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 35)
                        + HexDecryptUtils.decrypt(new byte[]{}, 43));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);    // 显示错误页
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            String dumpUrl = Base64DecryptUtils.decrypt(new byte[]{}, 21) + description;
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 194), dumpUrl);

            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (webView != null) {
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 134));
                BrowserActivity.this.webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 180)
                        + Base64DecryptUtils.decrypt(new byte[]{}, 21));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);    // 显示错误页
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 36));
            errorLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 119));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (errorState == 1) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows at most one download confirmation dialog at a time and queues the download once the
     * user confirms.
     */
    public class DownloadHandler implements DownloadListener {
        /**
         * Replaced on every onDownloadStart, even while a dialog is already open, so confirming
         * downloads the most recent URL.
         */
        public String pendingUrl;    //记录下载地址
        public Dialog dialog;

        @Override
        public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
            // Only the first parameter, the download URL, is used; the other values the WebView
            // passes are ignored.
            showConfirmDialog(s);
        }

        public final void showConfirmDialog(String url) {
            pendingUrl = url;

            // A new dialog is built only when none exists or the old one is no longer showing;
            // otherwise only pendingUrl changes.
            if (dialog == null || !dialog.isShowing()) {
                String sTitle = HexDecryptUtils.decrypt(new byte[]{}, 47);
                String sMessage = HexDecryptUtils.decrypt(new byte[]{}, 16);
                String sPositiveButton = HexDecryptUtils.decrypt(new byte[]{}, 26);
                String sNegativeButton = Base64DecryptUtils.decrypt(new byte[]{}, 183);

                Configuration config = getResources().getConfiguration();
                String lang = config.locale.getLanguage();
                // The default strings are used when the locale language matches the decrypt
                // string; any other language swaps in all four replacements.
                if (!lang.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 47))) {
                    sTitle = Base64DecryptUtils.decrypt(new byte[]{}, 219);
                    sMessage = Base64DecryptUtils.decrypt(new byte[]{}, 246);
                    sPositiveButton = HexDecryptUtils.decrypt(new byte[]{}, 20);
                    sNegativeButton = HexDecryptUtils.decrypt(new byte[]{}, 238);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this)
                        .setTitle(sTitle)
                        .setMessage(sMessage)
                        .setPositiveButton(sPositiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                runDownload(pendingUrl);
                                dialog = null;
                            }
                        })
                        .setNegativeButton(sNegativeButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialog = null;
                            }
                        });
                // Touching outside cannot dismiss the dialog. If the back key cancels it, the
                // field stays non-null but not showing, and the check above then allows a new
                // dialog.
                dialog = builder.show();
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        //提交下载任务
        public final void runDownload(String url) {
            // The visible, status, enabled and index fields get fixed values; only url and
            // subtitle are passed on to the TaskRequest.
            ShareData data = new ShareData();
            data.visible = 0;
            data.status = 0;
            data.enabled = 1;

            Configuration config = getResources().getConfiguration();
            String lang = config.locale.getLanguage();
            data.subtitle = lang.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 12))
                    ? HexDecryptUtils.decrypt(new byte[]{}, 79)
                    : HexDecryptUtils.decrypt(new byte[]{}, 222);
            data.url = url;
            data.index = 0;

            DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance(BrowserActivity.this);
            DownloadTaskManager.TaskRequest req = new DownloadTaskManager.TaskRequest(data.url);
            req.setTag(data.subtitle);
            // The file name is a fixed prefix plus the current time in milliseconds, so downloads
            // started in different milliseconds get distinct names.
            req.setFileName(Base64DecryptUtils.decrypt(new byte[]{}, 126) + System.currentTimeMillis());
            downloadTaskManager.addTask(req);
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            String dumpUrl = HexDecryptUtils.decrypt(new byte[]{}, 134) + message;
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 124), dumpUrl);

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

            String sTitle = HexDecryptUtils.decrypt(new byte[]{}, 1);
            String sPositiveButton = Base64DecryptUtils.decrypt(new byte[]{}, 74);

            Configuration config = getResources().getConfiguration();
            String lang = config.locale.getLanguage();
            if (!lang.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 123))) {
                sTitle = Base64DecryptUtils.decrypt(new byte[]{}, 61);
                sPositiveButton = Base64DecryptUtils.decrypt(new byte[]{}, 100);
            }

            builder.setTitle(sTitle)
                    .setMessage(message)
                    .setPositiveButton(sPositiveButton, null);

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    String dumpUrl = HexDecryptUtils.decrypt(new byte[]{}, 39) + i +
                            HexDecryptUtils.decrypt(new byte[]{}, 156) + keyEvent;
                    Log.v(HexDecryptUtils.decrypt(new byte[]{}, 3), dumpUrl);
                    return true;// 返回true表示按键事件已被处理
                }
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed as soon as the dialog is shown, not when the user dismisses
            // it, so page script continues at once. Returning true tells the WebView the alert was
            // handled, so it shows no dialog of its own.
            result.confirm();

            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            String dumpUrl = HexDecryptUtils.decrypt(new byte[]{}, 138) + newProgress;
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 159), dumpUrl);
            // The value is stored on the activity.
            BrowserActivity.this.progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            String dumpUrl = Base64DecryptUtils.decrypt(new byte[]{}, 134) + title;
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 92), dumpUrl);
            Intent intent = getIntent();
            // The page's title fills the header only when this Intent extra is null or empty; a
            // non-empty extra keeps the header text set in onCreate.
            String sTitle = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 118));
            TextView tvTitle = (TextView) findViewById(R.id.nfq);
            if (sTitle == null || sTitle.length() == 0) {
                tvTitle.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 25));
            // Stores the callback for onActivityResult and opens the chooser. Returning true
            // commits to answering filePathCallback later.
            BrowserActivity.this.filePathCallback = filePathCallback;
            BrowserActivity.this.launchFileChooser();
            return true;
        }
    }
}
