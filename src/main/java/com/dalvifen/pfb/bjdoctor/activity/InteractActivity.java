/*
 * Keeps a chat-style list of messages typed on this screen, held only in memory by the activity.
 * Each send trims the text, stamps it with the current minute and the login name from Instruct,
 * and appends it to messages. It then tells the adapter, clears the field and scrolls to the
 * newest row. The adapter reads that same list to fill each row.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 互动平台：发送的消息以时间、用户名和内容显示在列表中
 */
public class InteractActivity extends Activity {
	private ListView listview;
	private EditText et_sendmessage;
	private Button btn_send;
	// 每条消息：时间、用户名、内容
	private List<String[]> messages = new ArrayList<String[]>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		listview = (ListView) findViewById(R.id.listview);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		btn_send = (Button) findViewById(R.id.btn_send);
		// The adapter reads messages directly, so every change to the list must be followed by
		// notifyDataSetChanged, as onClick does.
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return messages.size();
			}

			@Override
			public Object getItem(int position) {
				return messages.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// Rows are recycled: a view is inflated only when none is handed back, and all
					// three fields are set every time so a reused row never keeps an older
					// message.
					convertView = getLayoutInflater().inflate(R.layout.chatting_item_msg_text_right, null);
				}
				String[] msg = messages.get(position);
				((TextView) convertView.findViewById(R.id.tv_sendtime)).setText(msg[0]);
				((TextView) convertView.findViewById(R.id.tv_username)).setText(msg[1]);
				((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(msg[2]);
				return convertView;
			}
		};
		listview.setAdapter(adapter);
		btn_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = et_sendmessage.getText().toString().trim();
				// Text that is empty after trim, such as three spaces, adds nothing and leaves the
				// field as typed.
				if (content.length() > 0) {
					// Time is kept to the minute on a 24-hour clock, seconds dropped.
					String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
					messages.add(new String[] { time, Instruct.getLogin_name(), content });
					adapter.notifyDataSetChanged();
					et_sendmessage.setText("");
					// Selecting the last index scrolls to the row just added; size is at least one
					// here.
					listview.setSelection(messages.size() - 1);
				}
			}
		});
	}
}
