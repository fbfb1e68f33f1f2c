/*
 * Collects an appointment form (date, name, phone, message) and posts it. The date field starts at
 * today's date and opens a picker on click. Submit checks that the message is not blank and that a
 * network is connected. It then sends the form through DataRequest with this activity as callback,
 * clears the fields and returns to MainActivity. The device's first non-loopback IP address, read
 * once in onCreate, is sent with the form, and the request's outcome is reported only by a toast.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.constants.Constants;
import com.dalvifen.pfb.bjdoctor.net.DataRequest;
import com.dalvifen.pfb.bjdoctor.net.DataRequestListener;
import com.dalvifen.pfb.bjdoctor.net.IsNetworkAvailable;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;
import com.dalvifen.pfb.bjdoctor.view.DateTimePickDialogUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class JzrqActivity extends Activity implements DataRequestListener,Constants{


	private EditText jz_data_edit;
	private EditText jzrq_phone;
	private TextView text_submit;
	private EditText jzrq_text;
	private EditText jzrq_name;
	private String ipconfig;
	/**
	 * These initializers run when the activity object is built, so the default date is the day of
	 * construction, formatted as year, month and day with Chinese unit markers.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
    String dateText = formatter.format(curDate);
    private String  initEndDateTime = dateText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jzrq_layout);
		// May be null when no suitable address exists or listing interfaces fails; that null then
		// goes into the request parameters.
		ipconfig = getLocalIpAddress();
		text_submit = (TextView)findViewById(R.id.text_submit);
		jz_data_edit = (EditText)findViewById(R.id.jz_data_edit);
		jzrq_phone = (EditText)findViewById(R.id.jzrq_phone);
		jzrq_name = (EditText)findViewById(R.id.jzrq_name);
		jzrq_text = (EditText)findViewById(R.id.jzrq_text);
		jz_data_edit.setOnClickListener(new MyOnClick());
		text_submit.setOnClickListener(new MyOnClick());
		// The date field is clicked rather than typed into; MyOnClick replaces its value through
		// the picker.
		jz_data_edit.setText(initEndDateTime);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity; MainActivity is then started explicitly so
		// that back always leads there.
		super.onBackPressed();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}


	/**
	 * Clears name, phone and message but keeps the chosen date.
	 */
	public void resetlaybg() {
		jzrq_phone.setText("");
		jzrq_name.setText("");
		jzrq_text.setText("");
	}

	private void requestMakeAppoint() {
		// Sex and department are fixed values, not read from the form; the other values are
		// trimmed field text.
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "15");
		params.put("name", jzrq_name.getText().toString().trim());
		params.put("phone", jzrq_phone.getText().toString().trim());
		params.put("sex", "男");
		params.put("content", jzrq_text.getText().toString().trim());
		params.put("ip", ipconfig);
		params.put("department", "肛肠");
		params.put("date", jz_data_edit.getText().toString().trim());
		// Tagged with REQUEST_MAKE_APPOINT from Constants; replies arrive in responseSuccess or
		// responseFail below, which ignore status and body.
		DataRequest.create(JzrqActivity.this).setUrl("http://appointments.example/Api/Appointment/getAppoin/appid/26").setMethod("post")
				.setRequestCode(REQUEST_MAKE_APPOINT).setParameters(params).setCallback(this).excute();
	}

	@Override
	public void responseSuccess(int status, int requestCode, String json, String cacheUrl) {
		Toast.makeText(JzrqActivity.this,"预约成功", 1000).show();
	}

	@Override
	public void responseFail(int status, int requestCode, String result) {
		Toast.makeText(JzrqActivity.this,"预约失败", 1000).show();
	}

	/**
	 * Walks every interface and its addresses in enumeration order and returns the first address
	 * that is neither loopback nor link-local, also storing it in ipconfig. Returns null if none
	 * match or if listing throws SocketException.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
						ipconfig = inetAddress.getHostAddress();
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	public class MyOnClick implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.text_submit:
				// Only the message is required; an empty name or phone still submits.
				if(jzrq_text.getText().toString().trim().equals("")){
					Toast.makeText(JzrqActivity.this, R.string.yy_tishi, Toast.LENGTH_SHORT).show();
				}else{
					IsNetworkAvailable isNetworkAvailable = new IsNetworkAvailable();
					if (!isNetworkAvailable.isNetworkConnected(JzrqActivity.this)) {
						Toast.makeText(JzrqActivity.this, "当前无网络连接", 1000).show();
					} else {
						// The request is issued, then the fields are cleared and this activity
						// closed; nothing here waits for the response.
						requestMakeAppoint();
						resetlaybg();
						GlobalUtil.startActivity(JzrqActivity.this, MainActivity.class, R.anim.zoom_enter, R.anim.zoom_exit);
						finish();
					}
				}
				break;
			case R.id.jz_data_edit:
				// The picker starts from the initial date string, not from the field's current
				// text.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(JzrqActivity.this,initEndDateTime);
				dateTimePicKDialog.dateTimePicKDialog(jz_data_edit);
				break;
			default:
				break;
			}
		}
	}

}
