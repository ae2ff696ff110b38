/*
 * Shows the first real-name record the presenter returns: the name, plus the ID number with its
 * middle masked. When there is nothing to show, a no-results view appears instead. onCreate binds
 * the views and then asks the presenter for the record. The presenter answers through the
 * anonymous UserCertificationOkView built in createPresenter, which fills the text views or
 * reveals the no-results view. Tapping the no-results view builds a new presenter and repeats the
 * request 200 ms later.
 */
package com.renledex.browser.newfram.module.main.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class UserCertificationOkActivity extends MvpActivity<UserCertificationOkPresenter> {

    private TextView new_num_editText;
    private TextView btntext;
    private ComNoRestultsView comNoResultsView;
    private TextView current_name_editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_certification_ok_activity);

        // Views must be bound first, because the view callbacks write into these fields.
        prepareView();
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRealNameInfo();
    }


    private void prepareView() {
        initBackToolbar("实名认证");
        current_name_editText = (TextView) findViewById(R.id.current_name_editText);
        new_num_editText = (TextView) findViewById(R.id.new_num_editText);
        btntext = (TextView) findViewById(R.id.btn_text);
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });


        // The no-results view doubles as a retry button. A tap replaces mvpPresenter with a fresh
        // one from createPresenter, then posts the loading spinner and the request to run 200 ms
        // later on the view's message queue.
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getRealNameInfo();
                    }
                },200);
            }
        });

    }

    @Override
    protected UserCertificationOkPresenter createPresenter() {
        return new UserCertificationOkPresenter(new UserCertificationOkView() {

            @Override
            public void getRealNameInfo(RealNameInfoModel model) {
                // The spinner is hidden before either branch, so it also goes away when the
                // no-results view is shown.
                hideLoading();
                // Only the first entry of the data list is shown. A null model or null data shows
                // the no-results view instead, as does an empty data list.
                if(model != null && model.getData() != null && !model.getData().isEmpty()){
                    current_name_editText.setText(model.getData().get(0).getName());
                    String idCard = model.getData().get(0).getIdcard();
                    // keep the first 3 and the last characters, mask the middle
                    String newStr = idCard.substring(0, 3);
                    newStr = newStr + "***********";
                    newStr = newStr + idCard.substring(14);
                    new_num_editText.setText(newStr);
                    comNoResultsView.setVisibility(View.GONE);
                }else{
                    comNoResultsView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void getDataFail(String msg) {
                // A failure shows the server message, hides the spinner and exposes the no-results
                // view so the user can retry.
                toastShow(msg);
                hideLoading();
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(int errot_code) {

            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }

}
