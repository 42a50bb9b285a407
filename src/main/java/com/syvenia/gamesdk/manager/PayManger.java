/*
 * Shows a payment page in a WebView inside a dialog and hands certain links from that page to
 * other apps. The constructor stores the Activity. onCreate then inflates the layout, and InitView
 * wires the close button and configures the WebView, so RefreshUrl loads nothing until the dialog
 * has been created. The WebViewClient catches links that start with weixin and links that contain
 * platformapi/startapp, and starts an external activity for them instead of navigating inside the
 * page.
 */
package com.syvenia.gamesdk.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvenia.gamesdk.util.ResStatic;
import com.syvenia.gamesdk.util.Utils;

import java.net.URISyntaxException;

public class PayManger extends Dialog implements View.OnClickListener {
	private Activity mAc;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initCreate();		
	}
	
	
	private void initCreate(){
		// Layout and view ids are fetched from ResStatic by name string rather than from generated
		// R constants, so renaming the resources breaks these lookups.
		this.setContentView(ResStatic.getLayoutId(mAc.getBaseContext(), "ym_webpay_view"));	
		InitView();
	}
	
	public PayManger(Activity ac, int themeid) {
		super(ac, themeid);
		mAc=ac;
		
	}
	
	
	
	

	private void InitView(){
		this.findViewById(ResStatic.getId(mAc.getBaseContext(), "ym_ympay_close_btn")).setOnClickListener(this);
		
	    mWebView=(WebView)this.findViewById(ResStatic.getId(mAc.getBaseContext(), "ym_pay_webview"));
	    
	    if (mWebView!=null){
	    	
	    	WebSettings settings=mWebView.getSettings();
	    	settings.setDatabaseEnabled(true);
	    	settings.setJavaScriptEnabled(true);
	    	// Together with overview mode, the wide viewport scales the page so its declared width
	    	// fits the dialog's width.
	    	settings.setUseWideViewPort(true);
	    	settings.setLoadWithOverviewMode(true);
	    	settings.setSupportZoom(true); 
	    	settings.setBuiltInZoomControls(true);
	    	settings.setDisplayZoomControls(false);
	    	// LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
	    	// network only when nothing is cached.
	    	settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	    	settings.setAllowFileAccess(true);
	    	settings.setLoadsImagesAutomatically(true);
	    	settings.setDefaultTextEncodingName("utf-8");
	    	

	    	mWebView.setFocusable(true);
	    	mWebView.setFocusableInTouchMode(true);
	    	
	    	mWebView.requestFocus(View.FOCUS_DOWN);
	    	
	    	
	    	mWebView.setWebViewClient(new WebViewClient(){
	    		@Override
	    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    			/// check url is intent
	    			boolean rez = false;
	    			// Both intercepted branches return true, so the WebView never loads such a
	    			// link itself. A weixin link that no installed app resolves only shows a toast
	    			// asking to install the client, and the page stays where it is.
	    			if( url.startsWith("weixin") ){
	    				if(!CheckWeiChatInstalled(view.getContext(),url)){
	    					Utils.ShowToast(mAc, "请先安装微信客户端！");
	    				}else{
	    					try {
	    						final Intent goInten = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
	    						
	    						// setComponent(null) drops any explicit component that an intent:
	    						// URI may carry, and the BROWSABLE category limits resolution to
	    						// activities that accept links from a browser.
	    						goInten.addCategory("android.intent.category.BROWSABLE");
	    						goInten.setComponent(null);
	    						mAc.startActivity(goInten);
	                            mAc.startActivity(goInten);
	    					} catch (URISyntaxException e) {
	    						e.printStackTrace();
	    						view.loadUrl(url);
	    					}    
	    				}
	    				rez = true;
	    			}else if(url.toLowerCase().contains("platformapi/startapp") && CheckAliPayInstalled(view.getContext())){
	    				try {
	    					final Intent goInten = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
	    					
	    					goInten.addCategory("android.intent.category.BROWSABLE");
	    					goInten.setComponent(null);
	    					mAc.startActivity(goInten);
	    				} catch (Exception e) {
	    					e.printStackTrace();
	    					view.loadUrl(url);
	    				}    
	    				rez = true;
	    			}else{
	    				rez = super.shouldOverrideUrlLoading(view, url);
	    			}
	    			return rez;
	    		}
	    	});
	    	
	    	
        }
	}
	
	private boolean CheckWeiChatInstalled(Context context,String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean CheckAliPayInstalled(Context context){
		Uri uri = Uri.parse("alipays://platformapi/startApp");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		ComponentName componentName = it.resolveActivity(context.getPackageManager());  
		return componentName != null;  
	}
	
	public void RefreshUrl(String url){
		if (mWebView!=null){
			mWebView.loadUrl(url);
		}
	}
	
	@Override
	public void onClick(View v) {
		int uiId=v.getId();
		if(uiId==ResStatic.getId(mAc.getBaseContext(), "ym_ympay_close_btn")){
			this.dismiss();
		}
	}
	
	
	
	
	
	
	
	
	
	
	

}
