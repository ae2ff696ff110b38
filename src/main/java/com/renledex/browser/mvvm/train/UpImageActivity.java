/*
 * Lets the user choose one gallery picture for a task, preview it, and send it with a note through
 * TrainMainViewModel. The chosen path is kept in filePath from onActivityResult until the submit
 * tap, and submit sends nothing until a path has been set. The upload reply is observed from
 * onCreate. Its message is always shown as a toast, and the screen closes only when the result is
 * 1.
 */
package com.renledex.browser.mvvm.train;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jarrah.photo.PhotoPicker;
import com.renledex.browser.R;
import com.renledex.browser.mvvm.MvvmActivity;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.ReceiptTaskBean;

/**
 * Uploads one proof screenshot of a boosting task, with a note ("taskid" extra). Tapping the image
 * picks a picture from the gallery; submit uploads it and attaches it to the task.
 */
public class UpImageActivity extends MvvmActivity<TrainMainViewModel> {
    /**
     * Request code that pairs the gallery launch with its reply in onActivityResult.
     */
    private static final int REQUEST_GALLERY = 2014;

    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.img)
    ImageView img;

    private String taskid;
    private String filePath;

    @Override
    protected TrainMainViewModel creatViewModel() {
        return new TrainMainViewModel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_image_activity);
        ButterKnife.bind(this);
        initBackToolbar("上传截图");
        // Null if the starter gave no "taskid" extra; the value is passed as is to the upload.
        taskid = getIntent().getStringExtra("taskid");
        // Observed once, with the activity as owner, so replies stop reaching this screen after it
        // is destroyed.
        mViewModel.getUploadImgTaskLiveData().observe(this, new Observer<BaseBean<ReceiptTaskBean>>() {
            @Override
            public void onChanged(@Nullable BaseBean<ReceiptTaskBean> baseBean) {
                showToastShort(baseBean.getData().getResultmsg());
                // Result 1 closes the screen. Any other result leaves it open with the chosen
                // picture, so the user can submit again.
                if (baseBean.getData().getResult() == 1) {
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.img)
    public void onViewClicked() {
        // Opens the gallery; the picked picture comes back to onActivityResult under
        // REQUEST_GALLERY.
        PhotoPicker.launchGallery(this, REQUEST_GALLERY);
    }

    @OnClick({R.id.submit, R.id.img})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.submit) {
            // No picture chosen yet: show a hint and send nothing.
            if (filePath == null) {
                showToastShort("请选择截图");
                return;
            }
            // The note goes as typed and may be empty.
            mViewModel.upLoadImages(filePath, taskid, edit.getText().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and replies without data are ignored, so any
        // earlier choice is kept.
        if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            // Stores the path the picker helper derives from the reply and uses the same path for
            // the preview.
            filePath = PhotoPicker.getPhotoPathByLocalUri(this, data);
            Glide.with(this).load(filePath).into(img);
        }
    }
}
