/*
 * Adapts a list of Expert records to rows built from the mylistview_adapter layout, taking its
 * image helpers from MyBaseAdapter. A null list counts as empty: getCount returns 0 and getItem
 * returns null.
 */
package com.dalvifen.pfb.bjdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.bean.Expert;

import java.util.List;

public class MyListViewAdapter extends MyBaseAdapter {
	private List<Expert> mExpert;
	private Context context;
	LayoutInflater inflater;
	public MyListViewAdapter(Context context,List<Expert> mexpert) {
		super(context);
		this.context = context;
		this.mExpert = mexpert;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mExpert == null ? 0 : mExpert.size();
	}

	/**
	 * A position outside the list makes List.get throw, since no range check is made here.
	 */
	public Expert getItem(int position) {
		return mExpert == null ? null : mExpert.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// A new row is inflated and its holder stored as the tag only when no view is offered for
		// reuse; otherwise convertView is returned as is.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			
			v = inflater.inflate(R.layout.mylistview_adapter, null);
			holder.view = (TextView) v.findViewById(R.id.ad_view);
			holder.cmd = (TextView) v.findViewById(R.id.ad_cmd);
			holder.tv_default = (TextView) v
					.findViewById(R.id.ad_default);
			holder.parameter = (TextView) v.findViewById(R.id.ad_par);
			v.setTag(holder);
		} else {
			v = convertView;
		}

		return v;
	}

	class ViewHolder {
		TextView view;
		TextView cmd;
		TextView tv_default;
		TextView parameter;
	}
}
