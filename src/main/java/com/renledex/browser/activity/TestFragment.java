/*
 * Fragment that shows "id= " followed by a number on a white TextView. The int constructor stores
 * the number in the arguments bundle, and onCreateView reads it back, builds the view once and
 * then reuses it.
 */
package com.renledex.browser.activity;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TestFragment extends Fragment {

    private int id = 0;
    private View rootView;

    /**
     * Used when the fragment is recreated; the id is then read from the saved arguments.
     */
    public TestFragment() {
    }

    public TestFragment(int id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putInt("id", id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null){
            if(getArguments() != null) id = getArguments().getInt("id");
            TextView textView = new TextView(getActivity());
            textView.setText("id= " + this.id);
            textView.setBackgroundColor(Color.WHITE);
            rootView = textView;
        }
        return rootView;
    }
}
