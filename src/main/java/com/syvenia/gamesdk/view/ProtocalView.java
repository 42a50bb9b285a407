/*
 * Shows the user agreement as a web page inside a WebView, with a close button that takes the host
 * back through mInter. The Activity constructor inflates the layout, and InitView sets up the
 * WebView and starts loading the page at once.
 */
package com.syvenia.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.interfaces.ActivityInter;
import com.syvenia.gamesdk.util.DeviceUtil;
import com.syvenia.gamesdk.util.ResStatic;

public class ProtocalView extends BaseView implements AdapterView.OnItemClickListener {

    private Activity mLoginAc;

    private ActivityInter mInter;

    /**
     * Plain BaseView constructor: it leaves both fields null and never loads the page or wires the
     * close button.
     */
    public ProtocalView(Context context, int resource) {
        super(context, resource);
    }

    public ProtocalView(Activity ac, ActivityInter inter) {
        super(ac.getBaseContext(), ResStatic.getLayoutId(ac.getBaseContext(), "ym_protocal_view"));
        this.mLoginAc = ac;
        this.mInter = inter;
        // Must run after mLoginAc is set, since InitView uses it for id lookups and the network
        // check.
        InitView();
    }

    private void InitView() {
        this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_protocal_close")).setOnClickListener(this);

        WebView protocalText = (WebView) this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_protocal_webview"));
        String url = "http://api.provider.example/agree";
        // Fall back to the cached page when offline
        if (!DeviceUtil.HasNetwork(this.mLoginAc)) {
            protocalText.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            // With a network the cache is bypassed, so each time the view is built the page is
            // fetched from the server again.
            protocalText.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        protocalText.getSettings().setAppCacheEnabled(false);
        protocalText.getSettings().setDatabaseEnabled(false);
        protocalText.getSettings().setDomStorageEnabled(false);
        protocalText.getSettings().setJavaScriptEnabled(true);
        protocalText.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Applied when the page itself declares no text encoding.
        protocalText.getSettings().setDefaultTextEncodingName("UTF-8");
        protocalText.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        protocalText.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int uiId = v.getId();
        if (uiId == ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_protocal_close")) {
            // Goes back to Last_View through mInter instead of to a fixed screen.
            this.mInter.ChangeView(SdkComm.LoginViewType.Last_View);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
