/*
 * Five-item checklist: pressing submit counts the ticked boxes and shows one of two result
 * strings. The click handler adds one to sum for each checked box, picks zwjc_result when sum is
 * three or more and zwjc_result_success otherwise, then calls resetlaybg.
 */
package com.dalvifen.pfb.bjdoctor.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;

public class Self_checkFragment extends Fragment{
	View v;
	private CheckBox cb_one,cb_two,cb_three,cb_four,cb_five;
	private TextView text_result;
	private Button btn_submit;
	/**
	 * Running count of ticked boxes; it is zeroed after each submit so counts never carry over.
	 */
	private int sum;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v=inflater.inflate(R.layout.self_check, null);
		cb_one=(CheckBox) v.findViewById(R.id.cb_one);
		cb_two=(CheckBox) v.findViewById(R.id.cb_two);
		cb_three=(CheckBox) v.findViewById(R.id.cb_three);
		cb_four=(CheckBox) v.findViewById(R.id.cb_four);
		cb_five=(CheckBox) v.findViewById(R.id.cb_five);
		text_result=(TextView) v.findViewById(R.id.text_result);
		btn_submit=(Button) v.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new MyOnClick());
		return v;
	}
	/**
	 * Unticks every box and zeroes sum, so each submit starts from zero; without this, a second
	 * press would add to the previous count.
	 */
	public void resetlaybg() {
		cb_one.setChecked(false);
		cb_two.setChecked(false);
		cb_three.setChecked(false);
		cb_four.setChecked(false);
		cb_five.setChecked(false);	
		this.sum=0;
	}
	public class MyOnClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if (cb_one.isChecked()){
				sum++;
			}
			if (cb_two.isChecked()){
				sum++;
			}
			if (cb_three.isChecked()){
				sum++;
			}
			if (cb_four.isChecked()){
				sum++;
			}
			if (cb_five.isChecked()){
				sum++;
			}
			// For example, ticking boxes one, two and four gives sum 3, which selects zwjc_result,
			// while two ticks give sum 2 and select zwjc_result_success.
			if (sum>=3){				
				text_result.setText(R.string.zwjc_result);
			}else{
				text_result.setText(R.string.zwjc_result_success);
			}
			resetlaybg();
		}
		
	}


}
