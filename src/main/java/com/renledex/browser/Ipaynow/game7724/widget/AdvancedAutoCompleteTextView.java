/*
 * Wraps an AutoCompleteTextView plus clear and search icons from the searchview layout into one
 * search box, and funnels every way of starting a search into a single AutoCompleteSearchListener
 * callback. initViews, run from the constructor, inflates the layout, wires the listeners and adds
 * the tree as this layout's only child, so callers can use the setters right after construction.
 * The search button, the keyboard's search action and picking a suggestion all hand the field's
 * current text to the same listener.
 */
package com.renledex.browser.Ipaynow.game7724.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.adapter.AutoCompleteAdapter;
import com.renledex.browser.Ipaynow.game7724.utils.DeviceUtils;
import com.renledex.browser.R;

public class AdvancedAutoCompleteTextView extends RelativeLayout {   
	private Context context;
	private ImageView imageClear;  
	private ImageView imageViewSearch; 
	private AutoCompleteTextView tv;
	private ImageView search_btn;
	private AutoCompleteSearchListener autoCompleteSearchListener;
	private LinearLayout white_ll;
	
	
    public AdvancedAutoCompleteTextView(Context context, AttributeSet attrs) {      
    	super(context, attrs);    
    	this.context=context;
    	initViews();
    	
    }
    protected void onFinishInflate() {      
    	super.onFinishInflate();    
    }
    
    private void initViews()  {     
    	// The layout is inflated without a parent, so the XML root's layout params are dropped;
    	// that is why explicit full-width, wrap-content params are set on it before addView.
    	View rootView = LayoutInflater.from(context).inflate(R.layout.searchview, null);  
    	tv=  (AutoCompleteTextView) rootView.findViewById(R.id.autocomplete);
    	rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    	imageClear = (ImageView) rootView.findViewById(R.id.search_clear_img);   
    	imageViewSearch = (ImageView) rootView.findViewById(R.id.search_img);   
    	search_btn=(ImageView) rootView.findViewById(R.id.search_btn);  
    	white_ll=(LinearLayout) rootView.findViewById(R.id.white_ll);  
    	// Keeps the clear icon in step with the text: typing the first character shows it, and
    	// deleting back to zero characters hides it again.
    	tv.addTextChangedListener(new TextWatcher() {    

    			@Override
    			public void afterTextChanged(Editable editable) {     
    				if (editable.length() == 0) {     
    					imageClear.setVisibility(View.GONE);
    				} else {     
    					imageClear.setVisibility(View.VISIBLE);
    				}    
    				
    			}    

    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    			}    

    			@Override
    			public void onTextChanged(CharSequence s, int start, int before, int count) {
    			}
    	});
    	imageClear.setOnClickListener(new OnClickListener() {    
    		@Override
    		public void onClick(View v) {
    			// Emptying the field also fires the watcher above, which hides the clear icon, so
    			// this handler has nothing else to do.
    			tv.setText("");
			
			}    
        });
    	search_btn.setOnClickListener(new OnClickListener() {    
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so setAutoCompleteSearchListener
				// must run before the user can tap search.
				autoCompleteSearchListener.searchOnClick(tv.getText().toString());
			}    
        });
    	tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean  onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action is consumed. It hides the keyboard first, then
				// searches, and returns true so the default editor handling is skipped. Any other
				// action returns false and keeps its normal behaviour.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						DeviceUtils.hideSoftKeyboard(context);
						autoCompleteSearchListener.searchOnClick(tv.getText().toString());
						return true;

				}
				return false;
			}    
        });
    	tv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {    
    		@Override
    		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    		{
    			// Picking a suggestion searches with whatever text the field holds at that moment,
    			// then hides the keyboard.
    			autoCompleteSearchListener.searchOnClick(tv.getText().toString());
    			DeviceUtils.hideSoftKeyboard(context);
			
			}
        });
    	addView(rootView);
    } 
    public void setAutoCompleteSearchListener(AutoCompleteSearchListener l){
    	this.autoCompleteSearchListener=l;
    }
    public void setAdapter(AutoCompleteAdapter adapter){
    	tv.setAdapter(adapter);
    }
    /**
     * This is the standard AutoCompleteTextView threshold, the number of typed characters needed
     * before suggestions drop down.
     */
    public void setThreshold(int NumByInput){
    	tv.setThreshold(NumByInput);
    }
    public void setText(String text){
    	tv.setText(text);
    }
    public void setHintText(String hint){
    	tv.setHint(hint);
    }
    /**
     * A single callback shared by the button, the keyboard action and suggestion clicks; it
     * receives the raw field text.
     */
    public interface AutoCompleteSearchListener {
    	 public void searchOnClick(String seach_str); //动作执行的方法
    }
    
    
}
