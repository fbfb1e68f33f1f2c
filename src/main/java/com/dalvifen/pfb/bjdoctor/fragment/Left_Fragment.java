/*
 * Side menu holding two rows, both of which open Set_helpActivity. onCreateView shows the login
 * name stored in Instruct and, when one is set, the user's bitmap. One shared click class records
 * which row was pressed in Instruct's LAYOUT_SET, 0 or 1, then starts the activity and finishes
 * the current one.
 */
package com.dalvifen.pfb.bjdoctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.activity.Set_helpActivity;
import com.dalvifen.pfb.bjdoctor.bean.Instruct;

public class Left_Fragment extends Fragment{
	private LinearLayout lineae_set_help,linear_yijian;
	private Intent intent;
	private ImageView image_user;
	private TextView login_name;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_left_menu, null);
		lineae_set_help=(LinearLayout) v.findViewById(R.id.lineae_set_help);
		linear_yijian=(LinearLayout) v.findViewById(R.id.linear_yijian);
		login_name=(TextView) v.findViewById(R.id.login_name);
		login_name.setText(Instruct.getLogin_name());
		lineae_set_help.setOnClickListener(new MyOnClick());
		linear_yijian.setOnClickListener(new MyOnClick());
		image_user=(ImageView) v.findViewById(R.id.image_user);
		// The image view keeps its layout default when no bitmap has been stored.
		if(Instruct.getMbitmap()!=null){
			image_user.setImageBitmap(Instruct.getMbitmap());
		}
		return v;
	}
	public class MyOnClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Any other view id leaves LAYOUT_SET unchanged but still opens the activity.
			switch (v.getId()) {
			case R.id.lineae_set_help:
				Instruct.setLAYOUT_SET(0);
				break;
			case R.id.linear_yijian:
				Instruct.setLAYOUT_SET(1);
				break;

			default:
				break;
			}
			// LAYOUT_SET is written before the activity is started so that it is in place when
			// Set_helpActivity starts.
			intent=new Intent(getActivity(),Set_helpActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
		
	}

}
