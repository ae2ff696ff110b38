/*
 * Diagnostic activity with no layout: on creation it logs the device CPU type under the tag
 * onXWalkReadyCPU and shows a fixed address string as a short toast. Result and new-intent
 * callbacks are overridden empty, so both are ignored without calling super.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.renledex.browser.Ipaynow.game7724.utils.MobileInfoUtils;
import com.renledex.browser.common.utils.LogHelper;

public class TestXwalkView extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		LogHelper.d("onXWalkReadyCPU","==>  OTHER "+ MobileInfoUtils.getCpuType());
		Toast.makeText(TestXwalkView.this, "http://i.game-portal.example/test/index", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
	}
}
