/*
 * Runs a screen for composing a group post: a title, body text with inline emoji and gallery
 * images, and a tag picked from a spinner that a network request fills when the screen is created.
 * Sending checks login, then a non-blank title, then storage permission, and gathers the ImageSpan
 * sources in the body. When there are any, the presenter uploads them and uploadImageResult swaps
 * each local path in the text for its returned address before creating the post; otherwise the
 * post is created at once, with newlines turned into <br/> on both paths. The emoji panel and the
 * soft keyboard are switched together. A touch listener records the tap position, which lets a tap
 * near an image's right edge remove that image, while tag_id and groupId carry the chosen tag and
 * group into every create call.
 */
package com.renledex.game7724.hezi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jarrah.photo.PhotoPicker;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.game7724.hezi.adapter.EmojIconAdapter;
import com.renledex.game7724.hezi.annotation.ContentViewInject;
import com.renledex.game7724.hezi.annotation.MethodInject;
import com.renledex.game7724.hezi.annotation.ViewInject;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.emoji.EmojIcon;
import com.renledex.game7724.hezi.emoji.EmojIconSpan;
import com.renledex.game7724.hezi.emoji.EmojIconUtil;
import com.renledex.game7724.hezi.emoji.People;
import com.renledex.game7724.hezi.entity.ImageTextUploadFile;
import com.renledex.game7724.hezi.entity.TribalTagModel;
import com.renledex.game7724.hezi.presenter.ThreadPresenter;
import com.renledex.game7724.hezi.ui.mvp.ThreadView;
import com.renledex.game7724.hezi.utils.DensityUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentViewInject(name = "activity_thread")
public class ThreadActivity extends BaseActivity<ThreadPresenter> implements ThreadView {
    /**
     * Returned by getPrintTag, so printInfo and the Log calls share one tag.
     */
    private final String TAG = getClass().getSimpleName();

    @ViewInject(name = "tview_thread_title")
    private TextView tviewTitle;
    @ViewInject(name = "tview_thread_send")
    private TextView tviewSend;
    @ViewInject(name = "edit_thread_title")
    private EditText editTitle;
    @ViewInject(name = "edit_thread_content")
    private EditText editContent;

    @ViewInject(name = "btn_thread_cancel", onClickMethod = Methods.ON_CLICK_CANCEL)
    private View btnBack;
    @ViewInject(name = "view_thread_send", onClickMethod = Methods.ON_CLICK_SEND)
    private View viewSend;
    @ViewInject(name = "iview_thread_em", onClickMethod = Methods.ON_CLICK_EM)
    private ImageView iviewEm;
    @ViewInject(name = "iview_thread_keyboard", onClickMethod = Methods.ON_CLICK_KEYBOARD)
    private ImageView iviewKeyboard;
    @ViewInject(name = "iview_thread_img", onClickMethod = Methods.ON_CLICK_IMG)
    private ImageView iviewImg;
    @ViewInject(name = "btn_thread_emojicon_delete", onClickMethod = Methods.ON_CLICK_EM_DELETE)
    private Button btnEmojiconDelete;
    @ViewInject(name = "gridview_thread_emojicon")
    private RecyclerView gridViewEmojicon;
    @ViewInject(name = "spinner")
    private Spinner spinner;
    @ViewInject(name = "tribal_name")
    private TextView group_name_tv;
    /**
     * Keys shared by the view annotations and the handlers; they need not equal the Java method
     * names, since insertEmOnClick is keyed "emOnClick" and keyboardOnClick "KeyboardOnClick".
     */
    private static class Methods {
        public static final String ON_CLICK_CANCEL = "cancelOnClick";
        public static final String ON_CLICK_SEND = "sendOnClick";
        public static final String ON_CLICK_EM = "emOnClick";
        public static final String ON_CLICK_KEYBOARD = "KeyboardOnClick";
        public static final String ON_CLICK_IMG = "imgOnClick";
        public static final String ON_CLICK_EM_DELETE = "delEmOnClick";
    }

    /**
     * Matches the tag text built in onActivityResult, for example <img src="/sdcard/a.jpg"/>
     * matched whole up to its first >; used only when an image is removed.
     */
    private final String REGEX_IMG = "<img* src(.*?)[^>]*?>";

    private List<EmojIcon> emojIcons;

    private ArrayList<String> mSelectPath;

    /**
     * Read from the intent with a default of 0; sent as group_id when loading tags and passed to
     * every createThreads call.
     */
    private int groupId = 0;

    /**
     * Permission request codes; onRequestPermissionsResult reruns the matching action when the
     * permission is granted.
     */
    private final int REQUEST_CODE_THREADS_CREATE = 0x001;
    private final int REQUEST_CODE_CHOICE_IMAGE = 0x002;

    /**
     * Stays "0" until the spinner reports a selection, and is sent as the tag on both create
     * paths.
     */
    String tag_id = "0";
    String groupname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getIntExtra("groupId", 0);
        groupname = getIntent().getStringExtra("groupname");
        // Decoded only for its width, which getDrawableWh and the image close zone both read, so
        // it must exist before any image is inserted; onDestroy recycles it.
        closeBtm = BitmapFactory.decodeResource(getResources(), getResId("hezhi_btn_close"));
        // The listener records the touch-up position before the movement method fires
        // ImageClickableSpan, because an OnTouchListener runs ahead of the view's own
        // onTouchEvent.
        editContent.setOnTouchListener(onTouchListener);
        // Hands a tap on an inserted image to its ImageClickableSpan.
        editContent.setMovementMethod(LinkMovementMethod.getInstance());
        editContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideEmojiconView();
                }
            }
        });
        // Runs asynchronously, and the spinner stays empty until a response with code 1 arrives.
        getTribalTags(groupId + "");
        editTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiconView();
            }
        });
        editTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideEmojiconView();
                }
            }
        });
        group_name_tv.setText(groupname);
        // A copy of People.DATA, so adapter positions index this list directly.
        emojIcons = new ArrayList<>();
        for (EmojIcon emojIcon : People.DATA) {
            emojIcons.add(emojIcon);
        }
        EmojIconAdapter adapter = new EmojIconAdapter(this, emojIcons);
        adapter.setOnItemClickListener(new EmojIconAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                EmojIcon emojIcon = emojIcons.get(pos);

                String resName = EmojIconUtil.getResName(emojIcon.getKey());
                // With no resource name the emoji is appended as plain text. Otherwise the same
                // emoji text is wrapped in an EmojIconSpan built from that resource at 30dp, so
                // getText().toString() still holds the emoji characters either way.
                if (resName.isEmpty()) {
                    editContent.append(emojIcon.getEmoji());
                } else {
                    EmojIconSpan emojIconSpan = new EmojIconSpan(ThreadActivity.this, emojIcon.getEmoji(), getResId(resName), DensityUtil.dip2px(ThreadActivity.this, 30), 0);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(emojIcon.getEmoji());
                    // Exclusive on both ends, so text typed right next to the emoji does not join
                    // its span.
                    spannableStringBuilder.setSpan(emojIconSpan, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editContent.append(spannableStringBuilder);
                }
            }
        });
        gridViewEmojicon.setAdapter(adapter);
        gridViewEmojicon.setLayoutManager(new GridLayoutManager(this, 9));
    }

    /**
     * Posts group_id and use=1, then parses a JSON body of code, msg and a data array of {id,
     * value}. The spinner is filled only when code is 1, and a network failure is just logged.
     */
    private void getTribalTags(String group_id) {
        OkHttpClient mOkHttpClient = AppClient.getOkHttpUploadImageClient();
        FormBody.Builder formBody = new FormBody.Builder().add("group_id", group_id).add("use", "1");

        RequestBody requestBody = formBody.build();
        Request request;
        request = new Request.Builder()
                .url("https://www.tribe-portal.example/app/v2/group/block")
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread, so spinner work below is posted through
                // runOnUiThread.
                String json = response.body().string();
                Log.d(TAG, "onResponse: " + json);
                TribalTagModel tribalTagModel = null;
                JSONObject jsonobj = null;
                try {
                    jsonobj = new JSONObject(json);
                    tribalTagModel = new TribalTagModel();
                    tribalTagModel.setCode(jsonobj.getInt("code"));
                    tribalTagModel.setMsg(jsonobj.getString("msg"));

                    List<TribalTagModel.DataBean> dataList = new ArrayList<>();

                    JSONArray jsonArray = jsonobj.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);

                        TribalTagModel.DataBean dataBean = new TribalTagModel.DataBean();
                        dataBean.setId(jo.getString("id"));
                        dataBean.setValue(jo.getString("value"));

                        dataList.add(dataBean);
                    }

                    tribalTagModel.setData(dataList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (tribalTagModel != null && tribalTagModel.getCode() == 1) {
                    // Values in the same order as data, so spinner position i maps to data.get(i)
                    // in the selection listener.
                    final List list = new ArrayList<String>();
                    for (TribalTagModel.DataBean dataBean : tribalTagModel.getData()) {
                        list.add(dataBean.getValue());
                    }
                    final TribalTagModel finalTribalTagModel = tribalTagModel;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(ThreadActivity.this, android.R.layout.simple_spinner_item, list);
                            // 为适配器设置下拉列表下拉时的菜单样式。
                            arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // 将适配器添加到下拉列表上
                            spinner.setAdapter(arr_adapter);
                            // 为下拉列表设置各种事件响应，这个事响应菜单被选中
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Copies the id at the selected position into tag_id, which
                                    // the next send uses.
                                    tag_id = finalTribalTagModel.getData().get(i).getId();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }

                            });
                        }
                    });

                }
            }
        });
    }

    @Override
    protected ThreadPresenter createPresenter() {
        return new ThreadPresenter(this, this);
    }

    @MethodInject(method = Methods.ON_CLICK_SEND)
    private void sendOnClick(View view) {
        // Checks run in order: login, then a non-blank title, then permission; each failure
        // returns before anything is sent.
        if ("".equals(Game7724Application.app.getLoginData().getUid())) {
            showMsg("请先登录");
            return;
        }
        if (editTitle.getText() == null || editTitle.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "请填写标题", Toast.LENGTH_LONG).show();
            return;
        }
        // The same request code is handled in onRequestPermissionsResult, which calls
        // createThread0 once the permission is granted.
        if (checkStoragePermissions(REQUEST_CODE_THREADS_CREATE, "存储卡读写权限被禁用，请在权限管理修改")) {
            createThread0();
        }
    }

    @MethodInject(method = Methods.ON_CLICK_CANCEL)
    private void cancelOnClick(View view) {
        back();
    }

    @MethodInject(method = Methods.ON_CLICK_EM)
    private void insertEmOnClick(View view) {
        // Emoji go only into the body, so the panel is not opened while the title has focus.
        if (editTitle.hasFocus()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        // The 200 ms delay gives the keyboard time to close before the panel is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEmojiconView();
            }
        }, 200);
    }

    @MethodInject(method = Methods.ON_CLICK_KEYBOARD)
    private void keyboardOnClick(View view) {
        hideEmojiconView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editContent, InputMethodManager.SHOW_FORCED);
    }

    @MethodInject(method = Methods.ON_CLICK_IMG)
    private void insertImgOnClick(View view) {
        if (checkStoragePermissions(REQUEST_CODE_CHOICE_IMAGE, "存储卡读写权限被禁用，请在权限管理修改")) {
            toChoiceImage();
        }
    }

    @MethodInject(method = Methods.ON_CLICK_EM_DELETE)
    private void delEmOnClick(View view) {
        // Sends a DEL key down and up to the body, which deletes backwards at the cursor just as
        // the keyboard's backspace does.
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        editContent.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
        editContent.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
    }


    private void createThread0() {
        // images in the content are uploaded first, otherwise the thread is created directly
        List<String> imagePaths = new ArrayList<>();
        Editable editable = editContent.getText();
        int len = editContent.getText().length();
        ImageSpan[] imgeSpans = editable.getSpans(0, len, ImageSpan.class);
        for (ImageSpan imgeSpan : imgeSpans) {
            // The source is the local file path given when the image was inserted, and
            // uploadImageResult later matches it through getLocalUrl.
            imagePaths.add(imgeSpan.getSource());
            printInfo(imgeSpan.getSource());
        }
        if (imagePaths.size() > 0) {
            mPresenter.uploadImage(imagePaths);
        } else {
            // Without images the body goes as plain text with newlines as <br/>, and emoji spans
            // are sent as their underlying emoji characters.
            mPresenter.createThreads(tag_id, groupId, editTitle.getText().toString(), editContent.getText().toString().replaceAll("\\n", "<br/>"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; an empty result counts as denied.
        boolean has = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case REQUEST_CODE_THREADS_CREATE: {
                if (has) {
                    createThread0();
                }
                break;
            }
            case REQUEST_CODE_CHOICE_IMAGE: {
                if (has) {
                    toChoiceImage();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // A first back press closes an open emoji panel; only when the panel is gone does back
        // finish the screen.
        if (gridViewEmojicon.getVisibility() != View.GONE) {
            hideEmojiconView();
            return;
        }
        finish();
    }

    private Bitmap closeBtm;

    private float upClickX;
    private float upClickY;

    private float oldY = 0;

    /**
     * Down focuses the body and clears the title, move clears both, and up records X and Y in the
     * body's own coordinates, then refocuses the body. It returns false so the EditText still
     * handles every event.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    oldY = event.getY();
                    editContent.requestFocus();
                    editTitle.clearFocus();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    editContent.clearFocus();
                    editTitle.clearFocus();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    upClickX = event.getX();
                    upClickY = event.getY();
                    editContent.requestFocus();
                    break;
                }
            }
            return false;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the emoji panel is hidden when isShouldHideView reports true for the grid.
        // The keyboard is hidden only when it reports true for both edit fields.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideView(gridViewEmojicon, ev)) {
                hideEmojiconView();
            }
            if (isShouldHideView(editTitle, ev) && isShouldHideView(editContent, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        printInfo("onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        printInfo("onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        printInfo("onStop");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        printInfo("onDestroy");
        // After this, getDrawableWh and the image close zone can no longer read the close bitmap.
        if (closeBtm != null && !closeBtm.isRecycled()) {
            closeBtm.recycle();
        }
        closeBtm = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        printInfo("onNewIntent");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_IMAGE comes from toChoiceImage; a null path inserts nothing.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
            if (path != null) {
                // The tag's text stays in the content, so the send path finds the file by the
                // ImageSpan's source and swaps the path for the uploaded address.
                SpannableString image = new SpannableString("<img src=\"" + path + "\"/>");
                // The ImageSpan draws the scaled picture over the whole tag text. The
                // ImageClickableSpan on the same range gets taps through the LinkMovementMethod
                // set in onCreate.
                image.setSpan(new ImageSpan(imageGetter.getDrawable(path), path), 0, image.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                image.setSpan(new ImageClickableSpan(path), 0, image.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                editContent.append(image);
            }
        }
    }

    /**
     * Decodes the whole file, scales it to the size from getDrawableWh, and sets bounds to that
     * scaled size so the span takes exactly that space.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int[] wh = getDrawableWh(source);
            Bitmap bitmap = BitmapFactory.decodeFile(source);
            bitmap = Bitmap.createScaledBitmap(bitmap, wh[0], wh[1], false);
            Drawable drawable = new BitmapDrawable(ThreadActivity.this.getResources(), bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    /**
     * Reads only the image bounds first, then caps the width at the body's inner width minus half
     * the close bitmap, keeping the aspect ratio. For example, a 1600x1200 image with body width
     * 720, paddings 16 and 16, and close width 60 gives maxWidth 658, scale about 2.43, and a
     * result of 658x493. Images narrower than that keep their own size.
     */
    private int[] getDrawableWh(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        int[] wh = new int[2];
        int maxWidth = editContent.getWidth() - editContent.getPaddingLeft() - editContent.getPaddingRight()
                - closeBtm.getWidth() / 2;
        if (options.outWidth > maxWidth) {
            float scale = options.outWidth * 1f / maxWidth;
            width = maxWidth;
            height = (int) (options.outHeight / scale);
        }
        wh[0] = width;
        wh[1] = height;
        return wh;
    }

    @Override
    protected String getPrintTag() {
        return this.TAG;
    }

    @Override
    public void uploadImageResult(int resultCode, List<ImageTextUploadFile> resultList) {
        // Any mismatch between resultCode and the number of returned entries stops sending and
        // shows a retry message.
        if (resultCode != resultList.size()) {
            showMsg("请重新上传");
            return;
        }
        // Newlines are converted first, then each local path is replaced by its network address;
        // String.replace swaps every occurrence, so the loop ends once no copy is left.
        String contentHtml = editContent.getText().toString().replaceAll("\\n", "<br/>");
        for (ImageTextUploadFile entity : resultList) {
            while (contentHtml != null && contentHtml.indexOf(entity.getLocalUrl()) > -1) {
                contentHtml = contentHtml.replace(entity.getLocalUrl(), entity.getNetworkUrl());
            }
        }
        mPresenter.createThreads(tag_id, groupId, editTitle.getText().toString(), contentHtml);
    }

    @Override
    public void createThreadsResult(CreateThreadResult resultEntity) {
        // On "1_1" the data string is parsed for resultmsg and shown. The screen finishes even if
        // that parse fails, and any other code shows the message and keeps the draft.
        if (resultEntity.getCode().equals("1_1")) {
            String jsonString = resultEntity.getData();
            JSONObject jsonObject = null;
            String resultMsg = "";
            try {
                jsonObject = new JSONObject(jsonString);
                resultMsg = jsonObject.getString("resultmsg");
                showMsg(resultMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finish();
        } else {
            showMsg(resultEntity.getMsg());
        }
    }

    /**
     * Shows the keyboard icon in place of the emoji icon, and the delete button only while the
     * panel is open; back() reads the grid's visibility to decide.
     */
    private void showEmojiconView() {
        iviewKeyboard.setVisibility(View.VISIBLE);
        iviewEm.setVisibility(View.GONE);
        btnEmojiconDelete.setVisibility(View.VISIBLE);

        gridViewEmojicon.setVisibility(View.VISIBLE);
    }

    private void hideEmojiconView() {
        iviewKeyboard.setVisibility(View.GONE);
        iviewEm.setVisibility(View.VISIBLE);
        btnEmojiconDelete.setVisibility(View.GONE);

        gridViewEmojicon.setVisibility(View.GONE);
    }

    private int REQUEST_IMAGE = 1011;

    private void toChoiceImage() {
        PhotoPicker.launchGallery(this, REQUEST_IMAGE);
    }

    /**
     * Holds the image's local path, or "" when given null, and matches it against ImageSpan
     * sources when tapped.
     */
    private class ImageClickableSpan extends ClickableSpan {

        private String source;

        public ImageClickableSpan(String source) {
            this.source = source == null ? "" : source;
        }

        @Override
        public void onClick(View widget) {
            hideEmojiconView();
            Spanned spanned = editContent.getText();
            ImageSpan[] imageSpans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
            // The tap only acts when the cursor set by the click falls inside this image's span
            // range.
            int index = editContent.getSelectionStart();
            for (ImageSpan span : imageSpans) {
                // Only the first ImageSpan with this source is checked; the break below ends the
                // search whether or not anything was removed.
                if (this.source.equals(span.getSource())) {
                    int spanStart = spanned.getSpanStart(span);
                    int spanEnd = spanned.getSpanEnd(span);
                    if (index >= spanStart && index <= spanEnd) {
                        // The right edge is the left padding plus the drawable width, since an
                        // inserted image is drawn starting at the left padding.
                        int lineRight = editContent.getPaddingLeft() + span.getDrawable().getIntrinsicWidth();
                        int closeWidth = closeBtm.getWidth();
                        // The close zone is twice the close bitmap's width. For example, with
                        // padding 20, drawable width 650 and close width 60, lineRight is 670
                        // and closeLeft is 550, so a touch-up at X 600 removes the image.
                        int closeLeft = lineRight - closeWidth * 2;
                        if (upClickX >= closeLeft && upClickX <= lineRight) {
                            // Both spans are removed first, then the tag text. Every tag whose
                            // text contains this path is deleted, each one found again in the live
                            // text by indexOf.
                            editContent.getText().removeSpan(span);
                            editContent.getText().removeSpan(this);
                            //删掉原来的html
                            Pattern pattern = Pattern.compile(REGEX_IMG);
                            Matcher matcher = pattern.matcher(editContent.getText().toString());
                            String mat;
                            int start;
                            while (matcher.find()) {
                                mat = matcher.group();
                                if (mat.indexOf(span.getSource()) > -1) {
                                    start = editContent.getText().toString().indexOf(mat);
                                    if (start > -1) {
                                        editContent.getText().delete(start, start + mat.length());
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}
