/*
 * Lists downloads in an expandable list fed by two cursor loaders, and supports an edit mode for
 * deleting selected items. The right action-bar icon enters edit mode, asks for confirmation to
 * delete the selection, or leaves edit mode when nothing is selected. updateActionBar keeps that
 * icon in step after every mode change. Back leaves edit mode before it closes the screen.
 */
package com.renledex.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.renledex.a.DownloadAdapter;
import com.renledex.b.ActionBarHelper;
import com.renledex.b.BaseLoaderActivity;
import com.renledex.browser.R;
import com.renledex.widget.CustomDialog;

public class DownloadActivity extends BaseLoaderActivity {

    private ExpandableListView expandableListView;
    DownloadAdapter downloadAdapter;
    private ActionBarHelper actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        actionBar = new ActionBarHelper(this);
        actionBar.setTitle(R.string.text_download);
        actionBar.setRightIcon(R.drawable.ybui_actionbar_edit);
        initList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        super.onItemClick(parent, v, position, id);
    }

    public void initList() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        downloadAdapter = new DownloadAdapter(this);
        expandableListView.setAdapter(downloadAdapter);
        expandableListView.expandGroup(0);
        // Both loaders use this activity as callbacks; onLoadFinished passes their ids, 0 and 1,
        // to the adapter so it can tell the two cursors apart.
        getSupportLoaderManager().initLoader(0, null, this);
        getSupportLoaderManager().initLoader(1, null, this);
        registerForContextMenu(expandableListView);
    }

    public void updateActionBar() {
        // Three icon states: edit mode with a selection shows delete, edit mode with none shows a
        // disabled delete, and normal mode shows edit.
        if (downloadAdapter.isEditMode()) {
            if (downloadAdapter.getSelectedItems().size() > 0)
                actionBar.setRightIcon(R.drawable.ybui_actionbar_delete);
            else
                actionBar.setRightIcon(R.drawable.ybui_actionbar_delete_unable);
        }
        else
            actionBar.setRightIcon(R.drawable.ybui_actionbar_edit);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode; the screen closes on a back press outside edit
        // mode.
        if (downloadAdapter.isEditMode()) {
            downloadAdapter.setEditMode(false);
            downloadAdapter.notifyDataSetChanged();
            updateActionBar();
        }
        else {
            finish();
            overridePendingTransition(R.anim.none, R.anim.top_2_bottom);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_title_layout:
            onBackPressed();
            break;
        case R.id.actionbar_right_layout:
            // Each press moves one step through this cycle. Outside edit mode it enters edit mode.
            // In edit mode it asks to delete the selection, or, when nothing is selected, simply
            // leaves edit mode.
            if (!downloadAdapter.isEditMode()) {
                downloadAdapter.setEditMode(true);
                downloadAdapter.notifyDataSetChanged();
                updateActionBar();
            }
            else {
                if (downloadAdapter.getSelectedItems().size() > 0) {
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setTitle(R.string.text_downlaod_dialog);
                    // The confirm listener is given the dialog as well as this activity.
                    dialog.setPositiveButton(R.string.text_sure, new DeleteConfirmListener(this, dialog));
                    dialog.setNegativeButton(R.string.text_cancel, null);
                    dialog.show();
                }
                else if (downloadAdapter.getSelectedItems().size() == 0) {
                    downloadAdapter.setEditMode(false);
                    downloadAdapter.notifyDataSetChanged();
                    updateActionBar();
                }

            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished(loader, data);
        // The loader id tells the adapter which of the two cursors has arrived, and the list is
        // then redrawn.
        downloadAdapter.setCursor(data, loader.getId());
        downloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        super.onLoaderReset(loader);
    }
}
