/*
 * Shows a list of experts through MyListViewAdapter, which onCreate builds from the mExpert field.
 * initView must run before Executive, because Executive sets the adapter on the list view that
 * initView finds. Tapping a row logs the row id and shows it in a short toast; a tap does nothing
 * more.
 */
package com.dalvifen.pfb.bjdoctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.adapter.MyListViewAdapter;
import com.dalvifen.pfb.bjdoctor.bean.Expert;

import java.util.List;

/**
 * //点击问诊界面，进入选择专家页面；显示专家列表
 *
 */
public class SelectExpertActivity extends Activity implements OnClickListener {
	private ListView selectzj_list;// listview
	List<Expert> mExpert = null;
	private MyListViewAdapter mMyListViewAdapter;
	private EditText et;// 搜索框
	boolean quest = true;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectexpert_activity);
		initView();
		Executive();
	}

	// 初始化界面
	private void initView() {
		selectzj_list = (ListView) findViewById(R.id.selectzj_list);
		selectzj_list.setOnItemClickListener(new myOnItemClickListener());
	}
 
	//listview加载数据
	private void Executive() {
		mMyListViewAdapter = new MyListViewAdapter(this, mExpert);
		selectzj_list.setAdapter(mMyListViewAdapter);

	}

	// listview点击事件
	public class myOnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The id received here is the one the adapter's getItemId returns for the tapped row.
			Log.i("liming", "long id====+++" + id);
			Toast.makeText(SelectExpertActivity.this, "\u0461\ufffd\ufffd\ufffd\u02f5\ufffd" + id + "\ufffd\ufffd",
					Toast.LENGTH_SHORT).show();

		}
	}

	// 按钮
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

}
