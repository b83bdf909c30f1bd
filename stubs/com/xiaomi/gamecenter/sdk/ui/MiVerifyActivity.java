/*
 * Stand-in for the game platform SDK's ID check screen (ui.MiVerifyActivity): holds the account it checks, from
 * its intent (uid, fuid, session), and the platform's app settings; shows an ID field and runs the check (VerifyIdTask)
 * off the main thread when it opens.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiVerifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText idField = new EditText(this);
        idField.setOnFocusChangeListener(new VerifyFocusListener(this));
        setContentView(idField);
        new Thread(new VerifyIdTask(this)).start();
    }

    public static MiAppInfo getAppEntry(MiVerifyActivity activity) {
        return MiCommplatform.getInstance().getMiAppInfo();
    }

    public static long getUid(MiVerifyActivity activity) {
        return activity.getIntent().getLongExtra("uid", 0L);
    }

    public static long getFuid(MiVerifyActivity activity) {
        return activity.getIntent().getLongExtra("fuid", 0L);
    }

    public static String getSession(MiVerifyActivity activity) {
        return activity.getIntent().getStringExtra("session");
    }
}
