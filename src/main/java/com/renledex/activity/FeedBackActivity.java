/*
 * Collects feedback text and an optional contact, and posts them to the API server with this
 * activity as the result callback. A progress dialog shows while the request runs and closes in
 * onFinish. A reply whose result field is 0 produces a failure toast. Any other reply produces a
 * success toast and, 2000 ms later, message 0 to finishHandler.
 */
package com.renledex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.renledex.b.ActionBarHelper;
import com.renledex.b.BaseActivity;
import com.renledex.browser.R;
import com.renledex.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
    private ActionBarHelper actionBar;
    private EditText contentEdit;
    private EditText contactEdit;
    private Button commitButton;
    private ProgressDialog progressDialog;
    private FeedBackHandler finishHandler;

    private void submitFeedback(String content, String contact) {
        RequestParams requestParams = new RequestParams();
        // The contact goes under the key link and may be empty, because only the content is
        // checked; the r entry names the server route.
        requestParams.put("link", contact);
        requestParams.put("content", content);
        requestParams.put("r", "ubrowser/api/feedback");
        // The base address comes from the api.server system property, falling back to a built-in
        // default, and index.php is appended.
        HttpUtils.post(System.getProperty("api.server", "http://api.browser.example/") + "index.php", requestParams, "", this);
    }

    private void initViews() {
        actionBar = new ActionBarHelper(this);
        actionBar.setTitle(R.string.text_feedback);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        contactEdit = (EditText) findViewById(R.id.feedback_contact);
        commitButton = (Button) findViewById(R.id.feedback_commit);
        commitButton.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.toast_feedback_commiting));
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.feedback_layout);
        initViews();
        finishHandler = new FeedBackHandler(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.top_2_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_title_layout:
            onBackPressed();
            break;
        case R.id.feedback_commit:
            String content = contentEdit.getText().toString().trim();
            // The content is trimmed first, so whitespace-only input counts as empty and nothing
            // is sent.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getApplicationContext(), R.string.hint_feedback_content, Toast.LENGTH_LONG).show();
                break;
            }
            progressDialog.show();
            submitFeedback(content, contactEdit.getText().toString().trim());
            break;
        default:
            break;
        }
    }

    @Override
    public void onSuccess(String result, String url) {
        // Nothing happens once the activity is finishing, so no toast or delayed message appears
        // after the user has left.
        if (!isFinishing()) {
            try {
                JSONObject json = new JSONObject(result);
                // Only a result of 0 counts as failure here; any other value continues to the
                // success toast.
                if (json.getInt("result") == 0) {
                    Toast.makeText(getApplicationContext(), R.string.toast_feedback_fail, Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), R.string.toast_feedback_success, Toast.LENGTH_LONG).show();
            finishHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    public void onFailure(String failText) {
        Toast.makeText(getApplicationContext(), R.string.toast_feedback_fail, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinish(String resultText) {
        // The progress dialog shown on submit is closed only here, not in onSuccess or onFailure.
        progressDialog.dismiss();
    }
}
