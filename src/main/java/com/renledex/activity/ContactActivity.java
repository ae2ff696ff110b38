/*
 * An activity that declares nothing of its own beyond BaseActivity.
 */
package com.renledex.activity;

import com.renledex.b.BaseActivity;

public class ContactActivity extends BaseActivity {

}
