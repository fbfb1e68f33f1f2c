/*
 * Base for activities: onCreate records the screen size into static fields that other screens read
 * (GlobalUtil sizes toasts and text from SCREEN_WIDTH), picks image heights by width, and prepares
 * a shared loading dialog and image pool. The isFinished flag is set in finish() and cleared in
 * onResume, and it gates every progress-dialog call so the dialog is not touched once the activity
 * is finishing. Subclasses supply setupViews and getCurrentClassName and may override initGuide,
 * which runs 500 ms after creation.
 */
package com.dalvifen.pfb.bjdoctor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.widget.ImageView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.image.ImagePool;
import com.dalvifen.pfb.bjdoctor.ui.dialog.LoadingDialog;
import com.dalvifen.pfb.bjdoctor.util.DensityUtils;
import com.dalvifen.pfb.bjdoctor.util.DeviceUtil;

public abstract class BaseActivity extends Activity {
	public static final int FINISH_NO_ANIM = 0;
	public static final int FINISH_FADE = 1;
	protected LoadingDialog mPd;
	/**
	 * Both -1 and FINISH_NO_ANIM fall through the switch in finish() and keep the default
	 * transition; only FINISH_FADE changes it.
	 */
	private int mFinishAnim = -1;
	protected boolean isFinished;
	protected ImagePool mImagePool;
	// 屏幕高度
	public static int SCREEN_HEIGHT = 0;
	// 屏幕宽度
	public static int SCREEN_WIDTH = 0;
	
	/**
	 * Like the screen fields, this is static, rewritten by each onCreate, and 0 until the first
	 * activity is created.
	 */
	public static int IMAGE_RANDOM_HEIGHT = 0;
	
	public static int IMAGE_LEAST_HEIGHT=0;
	
	protected int mPageSize = 21;
	protected int mCurPage = 0;
	protected Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display display = getWindowManager().getDefaultDisplay();
		SCREEN_HEIGHT = display.getHeight();
		SCREEN_WIDTH = display.getWidth();
		Log.d("BaseActivity", "\ufffd\ufffd\u013b\ufffd\ufffd" + SCREEN_HEIGHT + "\ufffd\ufffd\u013b\ufffd\ufffd" + SCREEN_WIDTH);
		// Width bands in pixels: below 720 gives 90/70 dip, 720 to 1279 gives 110/90, and 1280 and
		// up gives 130/110; for example, a 1080-wide screen takes the middle band.
		if(SCREEN_WIDTH<720)
		{
			IMAGE_RANDOM_HEIGHT = DensityUtils.dip2px(this, 90);
	    	IMAGE_LEAST_HEIGHT=DensityUtils.dip2px(this, 70);
			
		}else if(SCREEN_WIDTH<1280){
			IMAGE_RANDOM_HEIGHT = DensityUtils.dip2px(this, 110);
	    	IMAGE_LEAST_HEIGHT=DensityUtils.dip2px(this, 90);
		}else
		{
			IMAGE_RANDOM_HEIGHT = DensityUtils.dip2px(this, 130);
	    	IMAGE_LEAST_HEIGHT=DensityUtils.dip2px(this, 110);
		}

		mPd = new LoadingDialog(this);
		mPd.setCanceledOnTouchOutside(false);
		mImagePool = ImagePool.getInstence(this);
		DeviceUtil.getAvailableMemory(this);
		getCurrentClassName();
		// initGuide runs once on the activity's handler 500 ms after onCreate; the base version
		// does nothing.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				 initGuide();
			}
		}, 500);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isFinished = false;
	}
	 protected void initGuide()
	  {
		 
	  }
	@Override
	protected void onPause() {
		super.onPause();
		hideProgress();
	}

	@Override
	public void finish() {
		super.finish();
		switch (mFinishAnim) {
		case FINISH_FADE:
			// This is called right after super.finish() so the fade replaces the default exit
			// transition.
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		}
		isFinished = true;
	}

	public void setFinishAnim(int anim) {
		mFinishAnim = anim;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// hideProgress does nothing after finish(), so a dialog still showing is closed here.
		mPd.dismiss();
	}

	protected void setProgressMessage(int resId) {
		if (!isFinished) {
			mPd.setMessage(getString(resId));
		}
	}

	protected void setProgressMessage(String message) {
		if (!isFinished) {
			mPd.setMessage(message);
		}
	}

	protected void showProgress() {
		if (!isFinished) {
			mPd.show();
		}
	}

	protected void showProgress(String msg) {
		setProgressMessage(msg);
		showProgress();
	}

	protected void hideProgress() {
		if (!isFinished) {
			mPd.dismiss();
		}
	}

	/**
	 * Reports false after finish() even if the dialog is still on screen.
	 */
	protected boolean isShowProgress() {
		return !isFinished && mPd.isShowing();
	}

	public void setProgressOnCancelListener(
			DialogInterface.OnCancelListener onCancelListener) {
		mPd.setOnCancelListener(onCancelListener);
	}

	protected abstract void setupViews();

	protected void showImage(final ImageView imageView, String imageUrl, int w,
			int h) {
		// The URL is stored as the view's tag so the callback draws the image only if the view
		// still wants that URL, for example when a recycled list row has been given a new URL; the
		// tag is set to "" once a drawable arrives.
		if (!TextUtils.isEmpty(imageUrl)) {
			imageView.setTag(imageUrl);
			mImagePool.loadImage(imageView, imageUrl, 0, 0,
					new ImagePool.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								String url, ImageView imageView) {
							if (imageDrawable != null) {
								String curentUrl = (String) imageView.getTag();
								if (curentUrl.equals(url)) {
									final TransitionDrawable td = new TransitionDrawable(
											new Drawable[] {
													new ColorDrawable(
															Color.TRANSPARENT),
													imageDrawable });
									imageView.setImageDrawable(td);
									// Fades from transparent to the loaded image over 100 ms.
									td.startTransition(100);
								}
								imageView.setTag("");
							}
						}
					}, 0);
		}
	}

	protected void showBigImage(final ImageView imageView, String imageId,
			int w, int h) {
		if (!TextUtils.isEmpty(imageId)) {
			// A missing dimension falls back to 600 for both: w=0, h=400 requests a 600x600 image.
			if (w == 0 || h == 0) {
				h = w = 600;
			}
			String imageUrl = mImagePool.getUrl(imageId, w, h);
			imageView.setTag(imageUrl);
			mImagePool.loadBigImage(imageView, imageUrl, w, h,
					new ImagePool.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								String url, ImageView imageView) {
							if (imageDrawable != null) {
								String curentUrl = (String) imageView.getTag();
								if (curentUrl.equals(url)) {
									final TransitionDrawable td = new TransitionDrawable(
											new Drawable[] {
													new ColorDrawable(
															Color.TRANSPARENT),
													imageDrawable });
									imageView.setImageDrawable(td);
									td.startTransition(100);
								}
								imageView.setTag("");
							}
						}
					}, 0);
		}
	}

	public abstract String getCurrentClassName();

}
