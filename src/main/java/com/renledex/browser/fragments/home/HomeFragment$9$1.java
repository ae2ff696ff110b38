package com.renledex.browser.fragments.home;

import android.content.Intent;

import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.dialog.TipsDialog;
import com.renledex.browser.newfram.module.main.user.UserCertificationActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCanPlayGame;

/**
 * Handles the reply to the play check, and the progress dialog is closed first whatever the
 * outcome.
 */
class CanPlayGameCallback implements IHttpCallback<RCanPlayGame> {
    final HomeFragment$9 outer;
    CanPlayGameCallback(HomeFragment$9 o) {
        outer=o;
    }

    @Override
    public void onCallback(RCanPlayGame rCanPlayGame) {
        HomeFragment homeFragment = outer.this$0;
        homeFragment.closeMyProgressDialog();
        if(rCanPlayGame.isSuccess()&&rCanPlayGame.getData()!=null){
            // 1 opens user certification, 3 shows the server message in a dialog, and 2 or 4 open
            // the mini game shop. Any other value does nothing.
            switch (rCanPlayGame.getData().getValue()){
                case 1:
                    homeFragment.activity.startActivity(new Intent(homeFragment.activity, UserCertificationActivity.class));
                    break;
                case 3:
                    TipsDialog tipsDialog=new TipsDialog(homeFragment.activity);
                    tipsDialog.setMessage(rCanPlayGame.getMsg());
                    tipsDialog.show();
                    break;
                case 2:
                case 4:
                    ActivityUtil.toQQMiniGameShop(homeFragment.activity, "home");
                    break;
            }
        }else{
            // A failed reply or missing data shows the server message instead.
            homeFragment.showMessage(rCanPlayGame.getMsg());
        }
    }
}
