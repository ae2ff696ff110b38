package com.renledex.browser.Ipaynow.game7724.base.statist;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * A click listener that reports each click to analytics when its onClick reaches this one (through
 * super.onClick): under the module last given to setModule, else under the @Statist annotation of
 * the subclass's onClick.
 */
public abstract class OnClickWithStatist implements View.OnClickListener {
    private String module;
    private String event;

    /** Names the event that the next report (super.onClick) is sent under. */
    public void setModule(String module, String event) {
        this.module = module;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        String reportModule = module;
        String reportEvent = event;
        module = null;
        event = null;
        if (reportModule == null) {
            try {
                Statist statist = getClass().getMethod("onClick", View.class).getAnnotation(Statist.class);
                if (statist != null) {
                    reportModule = statist.module();
                    reportEvent = statist.event();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        if (reportModule == null || v == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("event", reportEvent);
        MobclickAgent.onEvent(v.getContext(), reportModule, map);
    }
}
