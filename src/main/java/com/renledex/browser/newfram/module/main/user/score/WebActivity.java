/*
 * Shows a web page with JavaScript enabled under a coloured back toolbar, taking its title and
 * address from the intent's title and url extras. onCreate reads both extras before initview
 * builds the toolbar and loads the page.
 */
package com.renledex.browser.newfram.module.main.user.score;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.mvp.MvpActivity;

public class WebActivity extends MvpActivity {
    WebView webView ;
    String  url = "https://www.game-portal.example/app/v47001/hezi/integralrule" ;
    String  title1 = "积分规则" ;
    String  url1 = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_score_activity);
        // The extra replaces the field initializer, so a missing title becomes null and the
        // toolbar then shows "规则" rather than the initial value.
        title1= getIntent().getStringExtra("title") ;
        url1= getIntent().getStringExtra("url") ;
        initview();
    }

    @SuppressLint("JavascriptInterface")
    private void initview(){

        initBackToolbar(title1 == null?"规则": title1 );
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(Color.parseColor("#2bbbc1"));
        toolbar.setNavigationIcon(R.drawable.back);
        ((TextView) findViewById(R.id.toolbar_title_text)).setTextColor(Color.parseColor("#fefefe"));

        webView = findViewById(R.id.box7724_activity_shop_rule_webview);

        // Without a url extra the fixed rule page in url is loaded. An empty extra is not null, so
        // it is loaded as given.
        webView.loadUrl(url1 == null? url : url1);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts can call a BoxActivityJsObj bound to this activity under the name
        // ActivityJsObj.
        webView.addJavascriptInterface(new BoxActivityJsObj(this), "ActivityJsObj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link loading inside this WebView.
                super.shouldOverrideUrlLoading(view, url);
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }


}
