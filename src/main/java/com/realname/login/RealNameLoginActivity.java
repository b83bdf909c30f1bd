/*
 * Keeps LaunchState's showing flag true from onCreate until onDestroy, so other code can tell the
 * form is up; the screen orientation comes from the remote launch config.
 */
package com.realname.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xd.wdkdz.mi.R;

import app.config.remote.LaunchConfig;
import app.core.feature.launch.LaunchState;
import app.idcard.IdCardValidator;

/**
 * The real-name screen: the player enters a name and an ID number; a number the validator accepts closes the
 * screen, any other shows the validator's message.
 */
public class RealNameLoginActivity extends Activity implements View.OnClickListener {
    private EditText nameInput;
    private EditText idInput;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested first, ahead of super.onCreate and the layout inflation.
        setRequestedOrientation(LaunchConfig.getInstance().getLayoutMode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realname_login);
        nameInput = (EditText) findViewById(R.id.realname_name);
        idInput = (EditText) findViewById(R.id.realname_id);
        messageView = (TextView) findViewById(R.id.realname_message);
        findViewById(R.id.realname_confirm).setOnClickListener(this);
        LaunchState.setShowing(true);
    }

    @Override
    public void onClick(View v) {
        // The name is checked only for emptiness; the ID check runs only when a name is present,
        // so the missing-name message takes priority over any ID error.
        String message = TextUtils.isEmpty(nameInput.getText())
                ? getString(R.string.realname_no_name)
                : IdCardValidator.verifyIdCard(idInput.getText().toString().trim());
        // An empty or null message from either branch counts as success and closes the screen; any
        // other text is shown and the form stays open for another try.
        if (TextUtils.isEmpty(message)) {
            finish();
        } else {
            messageView.setText(message);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared on every destroy, not only after a valid confirm, so the flag also drops when
        // the screen is left some other way.
        LaunchState.setShowing(false);
        super.onDestroy();
    }
}
