/*
 * Shows a web page for the record whose id is Instruct's WEB_NUM, with JavaScript enabled; back
 * returns to MainActivity.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;

/**
 * 点击解读，显示webview，加载解读内容
 * 
 */
public class WebActivity extends Activity {
	WebView web;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webactivity);
		web = (WebView) findViewById(R.id.web);
		// 启用网页的支持
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		// The value of Instruct.getWEB_NUM() goes into the request path, so it must be set before
		// this screen opens.
		web.loadUrl("http://api.example/Api/Archives/archivesweb/aid/"
						+ Instruct.getWEB_NUM() + "/appid/12");
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// NUM_CHANGE 1 matches neither 3 nor 4 in MainActivity.num_change, so the main screen
		// opens on its default tab, fragments[0].
		Instruct.setNUM_CHANGE(1);
		GlobalUtil.startActivity(WebActivity.this, MainActivity.class,
				R.anim.fade_in, R.anim.fade_out);
		finish();
	}
}
