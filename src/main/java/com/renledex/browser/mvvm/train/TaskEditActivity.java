/*
 * Builds an order form for a game task: task type, game area and server, current and target rank,
 * hero count and mingwen level. It then passes the values to TaskPersonInfoEditActivity as intent
 * extras. initdata observes the view model's game list and keeps its first entry in data, which
 * supplies the options for every picker. In edit mode it also observes the saved task detail and,
 * once data is set, fills the form from the saved indices. The picker methods write the displayed
 * text and the separate name fields that are forwarded, and the two rank pickers share index
 * fields so each can check its choice against the other. onViewClicked routes taps and, on the
 * next button, validates the form and starts the next screen.
 */
package com.renledex.browser.mvvm.train;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.renledex.browser.R;
import com.renledex.browser.mvvm.MvvmActivity;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.TaksDetailDataBean;
import com.renledex.browser.mvvm.bean.TrainGameBean;

import java.util.ArrayList;
import java.util.List;

public class TaskEditActivity extends MvvmActivity<TrainMainViewModel> {

    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.mingwen_level)
    EditText mingwenLevel;
    @BindView(R.id.role_num)
    EditText roleNum;
    @BindView(R.id.curr_level)
    TextView currLevel;
    @BindView(R.id.target_level)
    TextView targetLevel;
    @BindView(R.id.nextbt)
    TextView nextbt;
    @BindView(R.id.game_server)
    TextView gameServer;
    @BindView(R.id.textView63)
    TextView textView63;

    /**
     * First game from the game list. It stays null until that list arrives, and while it is null
     * every picker method returns without showing anything.
     */
    TrainGameBean data = null;
    String platform;
    String server;
    /**
     * Mode read from the "action" extra, -1 when the extra is absent. Only action_edit triggers
     * loading the saved task, and the value is forwarded unchanged to the next screen.
     */
    int action = -1;
    final int action_edit = 1;
    /**
     * Stays empty unless in edit mode, but is sent as the "taskid" extra either way.
     */
    String taskid = "";
    String target_duanwei_star = "";
    String target_duanwei_name;
    String current_duanwei_name;
    String current_duanwei_star;
    /**
     * Picker positions of the chosen current and target rank, as first column then second column.
     * -1 means nothing chosen yet, which turns off the ordering check in the other rank picker.
     */
    int current_item1_index = -1;
    int current_item2_index = -1;
    int target_item1_index = -1;
    int target_item2_index = -1;
    /**
     * Saved task detail in edit mode. When it is set, each picker opens at the saved position
     * rather than at the latest accepted choice.
     */
    TaksDetailDataBean detailDataBean;

    @Override
    protected TrainMainViewModel creatViewModel() {
        return new TrainMainViewModel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_edti_activity);
        initdata();
        initBackToolbar("游戏代练");
        // Views are bound after initdata registers its observers. This works because LiveData
        // delivers values only to observers whose lifecycle is started, which happens after
        // onCreate returns.
        ButterKnife.bind(this);
    }

    private void initdata() {
        action = getIntent().getIntExtra("action", -1);
        if (action == action_edit) {
            taskid = getIntent().getStringExtra("taskid");
            // The detail is stored whenever the response succeeds, but the form is filled only if
            // the game list has already set data, because every saved index is resolved against
            // data's option lists.
            mViewModel.getTaskDetailDatas(taskid).observe(this, new Observer<BaseBean<TaksDetailDataBean>>() {
                @Override
                public void onChanged(@Nullable BaseBean<TaksDetailDataBean> bean) {
                    // Any code other than 1 is ignored, leaving the form and detailDataBean as
                    // they were.
                    if (bean.getCode() == 1) {
                        detailDataBean = bean.getData();
                        if (data != null) {
                            roleNum.setText("" + bean.getData().getZero_count());
                            mingwenLevel.setText("" + bean.getData().getMingwen_level());
                            current_item1_index = bean.getData().getDiy_currentduanwei_select_index();
                            current_item2_index = bean.getData().getDiy_currentduanwei_select_value();
                            // diy_data entry 2 holds the current-rank options. The saved index
                            // picks an entry and the saved value picks a string from that entry's
                            // list. For example, index 1 and value 0 show entry 1's name, then
                            // "/", then the first string of its list.
                            current_duanwei_name = data.getDiy_data().get(2).getData().get(bean.getData().getDiy_currentduanwei_select_index()).getName();
                            current_duanwei_star = data.getDiy_data().get(2).getData().get(bean.getData().getDiy_currentduanwei_select_index()).getList().get(bean.getData().getDiy_currentduanwei_select_value());
                            currLevel.setText(current_duanwei_name + "/" + current_duanwei_star);

                            target_item1_index = bean.getData().getDiy_targetduanwei_select_index();
                            target_item2_index = bean.getData().getDiy_targetduanwei_select_value();
                            // Entry 3 holds the target-rank options and is resolved the same way,
                            // so both pairs of index fields match what the rank pickers would have
                            // stored.
                            target_duanwei_name = data.getDiy_data().get(3).getData().get(bean.getData().getDiy_targetduanwei_select_index()).getName();
                            target_duanwei_star = data.getDiy_data().get(3).getData().get(bean.getData().getDiy_targetduanwei_select_index()).getList().get(bean.getData().getDiy_targetduanwei_select_value());
                            targetLevel.setText(target_duanwei_name + "/" + target_duanwei_star);

                            // Here the saved index picks the task-type group, while showType only
                            // ever lists group 0.
                            String s = data.getTask_type().get(bean.getData().getTask_type_select_index()).getData().get(bean.getData().getTask_type_select_value());
                            type.setText(s);

                            // platform and server are kept apart from the combined text because
                            // each is forwarded as its own extra.
                            platform = data.getGame_area().get(bean.getData().getGame_area_select_index()).getName();
                            server = data.getGame_area().get(bean.getData().getGame_area_select_index()).getData().get(bean.getData().getGame_area_select_value());
                            gameServer.setText(platform + "/" + server);
                        }
                    }
                }
            });
        }
        // get(0) requires the returned list to hold at least one game. Only that first game is
        // used by the whole screen.
        mViewModel.getTrainGameListData().observe(this, new Observer<BaseBean<List<TrainGameBean>>>() {
            @Override
            public void onChanged(@Nullable BaseBean<List<TrainGameBean>> bean) {
                data = bean.getData().get(0);
                mViewModel.getTaskDetailDatas(taskid);
            }
        });
    }

    @OnClick({R.id.type, R.id.curr_level, R.id.target_level, R.id.nextbt,R.id.game_server})
    public void onViewClicked(View view) {
        // Hides the soft keyboard before a picker or the next screen opens, if either text field
        // is the view active for input.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.isActive(mingwenLevel);
        imm.isActive(roleNum);
        if (imm.isActive(mingwenLevel) || imm.isActive(roleNum)) {
            imm.hideSoftInputFromWindow(mingwenLevel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(roleNum.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        switch (view.getId()) {
            case R.id.type:
                showType();
                break;
            case R.id.curr_level:
                showCurrLevel();
                break;
            case R.id.target_level:
                showTargetLevel();
                break;
            case R.id.nextbt:
                // Picker fields are read back as their displayed text, so an empty text means the
                // choice was never made or filled.
                String typeText = type.getText().toString();
                String roleNumText = roleNum.getText().toString().trim();
                String currLevelText = currLevel.getText().toString();
                String targetLevelText = targetLevel.getText().toString();
                String gameServerText = gameServer.getText().toString();
                String mingwenLevelText = mingwenLevel.getText().toString();



                // Checks run in form order. The first failure shows its toast and stops the click,
                // so only one message appears at a time.
                if (TextUtils.isEmpty(typeText)) {
                    showToastShort("请选择代练类型");
                    return;
                }
                if (TextUtils.isEmpty(roleNumText)) {
                    showToastShort("请输入英雄数量");
                    return;
                }
                if (TextUtils.isEmpty(currLevelText)) {
                    showToastShort("请选择角色现在的段位");
                    return;
                }
                if (TextUtils.isEmpty(targetLevelText)) {
                    showToastShort("请选择角色要达成的段位");
                    return;
                }

                if (TextUtils.isEmpty(gameServerText)) {
                    showToastShort("请选择你所在的区服");
                    return;
                }

                if (TextUtils.isEmpty(mingwenLevelText)) {
                    showToastShort("请输入铭文等级1-150");
                    return;
                }

                // Input that is not numeric, including overflowing input, becomes -1 so it fails
                // the range check. mingwenLevelText is not trimmed, so " 20" also fails. Values
                // from 0 to 150 pass: 150 is accepted and 151 is rejected.
                int mingwen;
                try {
                    mingwen = Integer.parseInt(mingwenLevelText);
                } catch (NumberFormatException e) {
                    mingwen = -1;
                }
                if (mingwen > 150 || mingwen < 0) {
                    showToastShort("铭文等级目前最高不超过150");
                    return;
                }
                // Forwards the combined display strings together with the separate name, star,
                // platform and server fields, plus action and taskid unchanged.
                Intent intent = new Intent(mContext, TaskPersonInfoEditActivity.class);
                intent.putExtra("rolenum", roleNumText);
                intent.putExtra("currlevel", currLevelText);
                intent.putExtra("targetlevel", targetLevelText);
                intent.putExtra("platform_server", gameServerText);
                intent.putExtra("mingwen", mingwenLevelText);
                intent.putExtra("game_id", data.getGame_id() + "");
                intent.putExtra("game_name", data.getGame_name());
                intent.putExtra("type_name", type.getText().toString());
                intent.putExtra("platform", platform);
                intent.putExtra("server", server);
                intent.putExtra("current_duanwei_name", current_duanwei_name);
                intent.putExtra("current_duanwei_star", current_duanwei_star);
                intent.putExtra("target_duanwei_name", target_duanwei_name);
                intent.putExtra("target_duanwei_star", target_duanwei_star);
                intent.putExtra("action", action);
                intent.putExtra("taskid", taskid);
                startActivity(intent);
                break;
            case R.id.game_server:
                showGameServer();
                break;
        }
    }

    /**
     * Shows a two-column picker over diy_data entry 3. The first column is the entries and the
     * second is each entry's list, with options_item2 built in the same order so index i of both
     * refers to the same entry.
     */
    private void showTargetLevel() {
        if (data == null) {
            return;
        }
        List<TrainGameBean.DiyDataBean.DataBean> options_item1 = data.getDiy_data().get(3).getData();

        List<List<String>> options_item2 = new ArrayList<>();

        for (TrainGameBean.DiyDataBean.DataBean bean : options_item1) {
            options_item2.add(bean.getList());
        }


        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int item1Index, int item2Index, int options3, View v) {
                // The target indices are stored only once the choice is accepted.
                // the target rank must not be below the current rank
                if (current_item1_index != -1 && current_item2_index != -1) {
                    // Rejects a target below the current choice: a lower first index, or the same
                    // first index with a lower second one. Equal positions pass. With current
                    // (2,3), a target of (2,1) is refused, while (2,3) and (3,0) are accepted.
                    if ((item1Index == current_item1_index && item2Index < current_item2_index) || item1Index < current_item1_index) {
                        showToastShort("目标段位应高于当前段位");
                        return;
                    } else {
                        target_duanwei_name = options_item1.get(item1Index).getPickerViewText();
                        target_duanwei_star = options_item2.get(item1Index).get(item2Index);
                        targetLevel.setText(options_item1.get(item1Index).getPickerViewText() + "/" + options_item2.get(item1Index).get(item2Index));
                    }
                } else {
                    target_duanwei_name = options_item1.get(item1Index).getPickerViewText();
                    target_duanwei_star = options_item2.get(item1Index).get(item2Index);
                    targetLevel.setText(options_item1.get(item1Index).getPickerViewText() + "/" + options_item2.get(item1Index).get(item2Index));

                }
                target_item1_index = item1Index;
                target_item2_index = item2Index;
            }
        }).setCancelColor(R.color.black).setSubmitColor(R.color.theam_green)
                .build();
        pvOptions.setPicker(options_item1, options_item2);
        // When editing, the picker opens at the saved target position from the detail, not at the
        // last accepted choice.
        if (detailDataBean != null) {
            pvOptions.setSelectOptions(detailDataBean.getDiy_targetduanwei_select_index(), detailDataBean.getDiy_targetduanwei_select_value());
        }
        pvOptions.show();
    }

    /**
     * Mirrors showTargetLevel over diy_data entry 2, but checks the choice against the target
     * indices instead.
     */
    private void showCurrLevel() {
        if (data == null) {
            return;
        }
        List<TrainGameBean.DiyDataBean.DataBean> options_item1 = data.getDiy_data().get(2).getData();

        List<List<String>> options_item2 = new ArrayList<>();

        for (TrainGameBean.DiyDataBean.DataBean bean : options_item1) {
            options_item2.add(bean.getList());
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int item1Index, int item2Index, int options3, View v) {
                // The current indices are stored only once the choice is accepted.
                // the current rank must not be above the target rank
                if (target_item1_index != -1 && target_item2_index != -1) {
                    // Refuses a current rank above the target. With target (2,3), a current rank
                    // of (2,4) or (3,0) is refused, while (2,3) and (1,5) are accepted.
                    if ((target_item1_index == item1Index && target_item2_index < item2Index) || target_item1_index < item1Index) {
                        showToastShort("目标段位应高于当前段位");
                        return;
                    } else {
                        current_duanwei_name = options_item1.get(item1Index).getPickerViewText();
                        current_duanwei_star = options_item2.get(item1Index).get(item2Index);
                        currLevel.setText(options_item1.get(item1Index).getPickerViewText() + "/" + options_item2.get(item1Index).get(item2Index));
                    }
                } else {
                    current_duanwei_name = options_item1.get(item1Index).getPickerViewText();
                    current_duanwei_star = options_item2.get(item1Index).get(item2Index);
                    currLevel.setText(options_item1.get(item1Index).getPickerViewText() + "/" + options_item2.get(item1Index).get(item2Index));

                }
                current_item1_index = item1Index;
                current_item2_index = item2Index;
            }
        }).setCancelColor(R.color.black).setSubmitColor(R.color.theam_green)
                .build();
        pvOptions.setPicker(options_item1, options_item2);
        if (detailDataBean != null) {
            pvOptions.setSelectOptions(detailDataBean.getDiy_currentduanwei_select_index(), detailDataBean.getDiy_currentduanwei_select_value());
        }
        pvOptions.show();
    }

    /**
     * Two-column picker of game areas and each area's server list. Any pair is accepted, with no
     * ordering check.
     */
    private void showGameServer() {
        if (data == null) {
            return;
        }
        List<TrainGameBean.GameAreaBean> options_item1 = data.getGame_area();

        List<List<String>> options_item2 = new ArrayList<>();

        for (TrainGameBean.GameAreaBean bean : data.getGame_area()) {
            options_item2.add(bean.getData());
        }


        data.getGame_area();


        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int item1Index, int item2Index, int opt3, View v) {

                // Updates the forwarded platform and server fields along with the combined text,
                // so the extras stay in step with what is shown.
                platform = options_item1.get(item1Index).getPickerViewText();
                server = options_item2.get(item1Index).get(item2Index);
                gameServer.setText(options_item1.get(item1Index).getPickerViewText() + "/" + options_item2.get(item1Index).get(item2Index));
            }
        }).setCancelColor(R.color.black).setSubmitColor(R.color.theam_green)
                .build();
        pvOptions.setPicker(options_item1, options_item2);
        if (detailDataBean != null) {
            pvOptions.setSelectOptions(detailDataBean.getGame_area_select_index(), detailDataBean.getGame_area_select_value());
        }
        pvOptions.show();
    }

    /**
     * Single-column picker over task-type group 0 only.
     */
    private void showType() {
        if (data == null) {
            return;
        }
        final List<String> optionsdata = data.getTask_type().get(0).getData();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int item1Index, int options2, int options3, View v) {
                // Only the text is stored, and the next button reads the type straight back from
                // this view.
                type.setText(optionsdata.get(item1Index));
            }
        }).setCancelColor(R.color.black).setSubmitColor(R.color.theam_green)
                .build();

        pvOptions.setPicker(optionsdata);
        if (detailDataBean != null) {
            // Preselects by the saved value alone, because this picker has no first column for the
            // saved index.
            pvOptions.setSelectOptions(detailDataBean.getTask_type_select_value());
        }
        pvOptions.show();
    }
}
