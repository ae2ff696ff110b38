/*
 * Lets the user write a group introduction of at most 30 characters and returns it to the caller
 * as the "intro" result extra. The "group_intro" extra is read on create and preloaded when it is
 * not the empty string. The submit button rejects empty text with a toast, otherwise sets
 * RESULT_OK and finishes. A text watcher updates the remaining-count label after each change and
 * trims input past the limit.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * Description: 部落简介
 */
public class CreateTribalGroupNameActivity extends BaseActivity {

    /**
     * Maximum introduction length; the remaining-count label and the trim check in
     * afterTextChanged both derive from it.
     */
    private int num =30;
    private TextView btn_text, tvWordNumber;
    private EditText etNoteContent;
    String group_intro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_tribal_group_name_activity);
        group_intro = getIntent().getStringExtra("group_intro");
        prepareView();
    }


    private void prepareView() {
        initWhiteBackToolbar("部落简介");
        etNoteContent = (EditText) findViewById(R.id.editText);
        tvWordNumber = (TextView) findViewById(R.id.tvWordNumber);
        btn_text = (TextView) findViewById(R.id.btn_text);

        if (!"".equals(group_intro)) {
            etNoteContent.setText(group_intro);
        }

        btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(etNoteContent.getText())) {
                    toastShow("请输入部落简介");
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("intro", etNoteContent.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });


        etNoteContent.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the whole text after the change so afterTextChanged can compare its length
                // with num.
                wordNum = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 25 characters gives 30 - 25 = 5 remaining; a 31st character shows -1
                // until the trim below calls setText, which runs this watcher again.
                int number = num - s.length();
                tvWordNumber.setText("还可以输入" + number + "个字");
                selectionStart = etNoteContent.getSelectionStart();
                selectionEnd = etNoteContent.getSelectionEnd();

                // Over the limit: drop the character just typed and restore the cursor
                if (wordNum.length() > num) {
                    // With both selection ends at 31 after a 31st character, this deletes the
                    // range from index 30 to 31.
                    s.delete(selectionStart - 1, selectionEnd);

                    // The offset is read before setText, because setText replaces the text and
                    // resets the selection.
                    int tempSelection = selectionEnd;
                    etNoteContent.setText(s);
                    etNoteContent.setSelection(tempSelection);

                }
            }
        });

    }

}
