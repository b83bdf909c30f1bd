// Stand-in for the ad SDK's landing-page activity (com.miui.zeus landingpage): a plain page that shows the link it
// was opened with, as a placeholder for the SDK's in-app browser
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        StringBuilder shown = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                shown.append(extras.get(key)).append('\n');
            }
        }
        text.setText(shown);
        setContentView(text);
    }
}
