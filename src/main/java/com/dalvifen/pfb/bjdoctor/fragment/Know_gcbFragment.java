/*
 * Loads a list of doctors from a fixed HTTP endpoint into a ListView and opens a doctor detail
 * screen for the tapped row. onCreateView checks connectivity first and calls get() only when a
 * network is available, then wires the list and its click listener whether or not a request was
 * sent. The asynchronous onSuccess callback parses the JSON body into ListSs, keeps its items in
 * beanlist and sets a ZzjAdapter on zzj_list. A click copies the chosen doctor's title and scly
 * into the static Instruct holder before starting PersonDoctorActivity and finishing the current
 * activity.
 */
package com.dalvifen.pfb.bjdoctor.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.activity.PersonDoctorActivity;
import com.dalvifen.pfb.bjdoctor.adapter.ZzjAdapter;
import com.dalvifen.pfb.bjdoctor.bean.Bean;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.bean.ListSs;
import com.dalvifen.pfb.bjdoctor.net.IsNetworkAvailable;
import com.dalvifen.pfb.bjdoctor.net.JsonUtil;
import com.dalvifen.pfb.bjdoctor.ui.GlobalUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class Know_gcbFragment extends Fragment{
	View v;
	private ListView zzj_list;
	/**
	 * Holds the parsed doctors; null until a non-empty response arrives, and replaced on each
	 * success.
	 */
	List<Bean> beanlist; 
	private int sum;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.know_gcb, null);
		IsNetworkAvailable isNetworkAvailable = new IsNetworkAvailable();
		// Offline means a toast only; the list is still created below but stays empty because no
		// adapter is ever set.
		if (!isNetworkAvailable.isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else {
			get();
		}
		zzj_list=(ListView) v.findViewById(R.id.zzj_list_pfb);
		zzj_list.setOnItemClickListener(new OnItemClick());
		return v;
	}
	private void get() {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.example/Api/Askdoctor/getDoctor/"
						+ "tid/1676/appid/26",
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						 LogUtils.d("onLoading()");                    
					}
 
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {							     
						// Empty or null responses leave the list untouched rather than clearing
						// it.
						if (responseInfo.result != null
								&& !responseInfo.result.equals("")) {
							// The TypeToken carries the generic type so the JSON helper can build
							// a ListSs from the body.
							ListSs listss=JsonUtil.json2Bean(responseInfo.result, new TypeToken<ListSs>(){});
							beanlist=listss.getList();
							// For example, a response with 5 entries gives sum 5, which the
							// adapter receives along with the list.
							sum=beanlist.size();
							zzj_list.setAdapter(new ZzjAdapter(getActivity(), beanlist, sum));
							if (sum > 0) {
								LogUtils.d(listss.getList().get(0).getTitle());
							}
						}
					}
 
					@Override
					public void onStart() {
						LogUtils.d("onStart()");
					}
 
					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("onFailure()");  
					}
				});
	}
	public class OnItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Both values are written to Instruct before the activity starts, so they must be set
			// first for the next screen to read them.
			Instruct.setDOC_NAME(beanlist.get(position).getTitle());
			Instruct.setDOC_MANAGE(beanlist.get(position).getScly());
			GlobalUtil.startActivity(getActivity(), PersonDoctorActivity.class, R.anim.zoom_enter, R.anim.zoom_exit);
			// Finishing the host activity means going back from the doctor screen does not return
			// to this list.
			getActivity().finish();
		}

	}
}
