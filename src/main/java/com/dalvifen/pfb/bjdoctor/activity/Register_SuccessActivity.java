/*
 * Shows the registration success layout. Its one button opens MainActivity with a fade animation
 * and finishes this activity, so it leaves the back stack.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;

public class Register_SuccessActivity extends Activity {
	private Button btn_success;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_win);
		btn_success=(Button) findViewById(R.id.btn_success);
		//设置点击事件
		btn_success.setOnClickListener(new MyOnClick());
	}
	//注册点击事件
	public class MyOnClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			// MainActivity opens on the tab that Instruct's NUM_CHANGE requests, and on tab 0 when
			// the value is neither 3 nor 4.
			GlobalUtil.startActivity(Register_SuccessActivity.this, MainActivity.class, R.anim.fade_in,
					R.anim.fade_out);
			finish();			
		}
		
	}
}
