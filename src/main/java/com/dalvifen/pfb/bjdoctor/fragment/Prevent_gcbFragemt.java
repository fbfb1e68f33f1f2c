/*
 * Two-row panel that opens Set_helpActivity, built like Left_Fragment but on the framework
 * Fragment class and with its own view ids. It shows the login name from Instruct and gives both
 * rows one click handler. That handler sets Instruct's LAYOUT_SET to 0 or 1 according to the row,
 * starts the activity and finishes the host.
 */
package com.dalvifen.pfb.bjdoctor.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.activity.Set_helpActivity;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;

public class Prevent_gcbFragemt extends Fragment{
	private LinearLayout lineae_set_help_me,linear_yijian_me;
	View v;
	/**
	 * Looked up in onCreateView, but no bitmap is applied to it here.
	 */
	private ImageView image_user;
	private TextView login_name;
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.prevent_gcb, null);
		lineae_set_help_me=(LinearLayout) v.findViewById(R.id.lineae_set_me);
		linear_yijian_me=(LinearLayout) v.findViewById(R.id.linear_yijian_me);
		login_name=(TextView) v.findViewById(R.id.login_name_me);
		login_name.setText(Instruct.getLogin_name());
		lineae_set_help_me.setOnClickListener(new MyOnClick());
		linear_yijian_me.setOnClickListener(new MyOnClick());
		image_user=(ImageView) v.findViewById(R.id.image_user_me);
		return v;
	}
	public class MyOnClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Row ids map to LAYOUT_SET values 0 and 1; an unmatched id skips the update but still
			// navigates.
			switch (v.getId()) {
			case R.id.lineae_set_me:
				Instruct.setLAYOUT_SET(0);
				break;
			case R.id.linear_yijian_me:
				Instruct.setLAYOUT_SET(1);
				break;
			default:
				break;
			}
			intent=new Intent(getActivity(),Set_helpActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
		
	}
}
