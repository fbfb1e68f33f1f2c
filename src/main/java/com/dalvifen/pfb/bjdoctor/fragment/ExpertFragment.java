/*
 * Fetches a list of articles over HTTP and shows them in a ListView, then opens a web page for
 * whichever row is tapped. onCreateView checks connectivity and, if online, get() starts an
 * asynchronous GET through xUtils. Its onSuccess callback parses the JSON into List_gcb, keeps the
 * items in bl and attaches a GcbbkAdapter to lv. The click listener reads the same bl list, stores
 * the tapped item's aid in the static Instruct holder, starts WebActivity and finishes the host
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
import com.dalvifen.pfb.bjdoctor.activity.WebActivity;
import com.dalvifen.pfb.bjdoctor.adapter.GcbbkAdapter;
import com.dalvifen.pfb.bjdoctor.bean.Gcb_bk;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;
import com.dalvifen.pfb.bjdoctor.bean.List_gcb;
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

public class ExpertFragment extends Fragment{
	/**
	 * Root view inflated in onCreateView; lv is looked up from it.
	 */
	View v;
	/**
	 * Items from the last successful response; it stays null until onSuccess runs, when the list
	 * has no adapter and so no rows to click.
	 */
	List<Gcb_bk> bl;
	private ListView lv;
	private int sum;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so no container layout parameters are applied to the root.
		v = inflater.inflate(R.layout.expert, null);
		IsNetworkAvailable isNetworkAvailable = new IsNetworkAvailable();

		// When offline only a toast is shown and no request is made, but the list and its click
		// listener are still set up below, leaving an empty list.
		if (!isNetworkAvailable.isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else {
			get();
		}
		lv=(ListView) v.findViewById(R.id.gcb_bk_list);
		lv.setOnItemClickListener(new MyOnItemClick());
		return v;
	}
	private void get() {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.example/Api/ArchivesList/getarclist/"
						+ "appid/26/page/32",
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						LogUtils.d("onLoading()");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A null or empty body is skipped, so the list keeps whatever adapter it
						// had, or none.
						if (responseInfo.result != null
								&& !responseInfo.result.equals("")) {
							List_gcb list_gcb=JsonUtil.json2Bean(responseInfo.result, new TypeToken<List_gcb>(){});
							bl=list_gcb.getList();
							// The item count is passed to the adapter alongside the list.
							sum=bl.size();
							lv.setAdapter(new GcbbkAdapter(getActivity(), bl, sum));
							if (sum > 0) {
								LogUtils.d(list_gcb.getList().get(0).getTitle());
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
	public class MyOnItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
            // The row position indexes bl directly, which works because the adapter was built from
            // that same list.
            Instruct.setWEB_NUM(bl.get(position).getAid());
            GlobalUtil.startActivity(getActivity(), WebActivity.class,R.anim.fade_in,R.anim.fade_out);
			getActivity().finish();
		}
	}

}
