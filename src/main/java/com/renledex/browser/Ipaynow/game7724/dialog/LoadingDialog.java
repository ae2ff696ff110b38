/*
 * Shows a themed dialog that inflates the loading_dialog layout and puts the text given to the
 * constructor into its TextView.
 */
package com.renledex.browser.Ipaynow.game7724.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;

public class LoadingDialog extends Dialog {
	private Context context = null;
	private TextView load_text;
	private String text;

	/**
	 * text is only stored here and is applied to load_text once, in init during onCreate. There is
	 * no setter, so it cannot be changed afterwards.
	 */
	public LoadingDialog(Context context, int theme, String text) {
		super(context, theme);
		this.context = context;
		this.text = text;

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.loading_dialog, null);
		load_text = (TextView) view.findViewById(R.id.load_text);
		load_text.setText(text);
		setContentView(view);
	}


}
