/*
 * Gives list adapters a shared image-loading layer over ImagePool, while its own adapter methods
 * report an empty list: zero rows, null items and a null view. Subclasses supply data by
 * overriding getCount, getItem, getItemId and getView, and call the protected show*Image helpers
 * from their rows. Each helper puts a placeholder on the ImageView, tags it with the key being
 * requested and starts a load. The callback draws the result only if the tag still matches, which
 * stops a recycled row from showing another row's image.
 */
package com.dalvifen.pfb.bjdoctor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.image.ImagePool;
import com.dalvifen.pfb.bjdoctor.util.SortUtils;

public class MyBaseAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Obtained once per adapter from ImagePool.getInstence(context) and shared by all four
	 * helpers.
	 */
	protected ImagePool mImagePool;
	
	public MyBaseAdapter(Context context) {
		mContext = context;
		this.mImagePool = ImagePool.getInstence(context);
	}

	@Override
	public int getCount() {

		return 0;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return null;
	}

	/**
	 * The raw id is both the tag and the load key; the filtered copy only gates the call, so an id
	 * that filters to empty or "0" loads nothing and leaves the view untouched.
	 */
	protected void showImage(ImageView imageView, String id, int w, int h, int resid, int k) {
		String key = SortUtils.filterSpecialChars(id).trim();
		if (key == null || TextUtils.isEmpty(key.trim()) || key.equals("0")) {
			return;
		}
		int width = w;
		int height = h;
		// Either side at or below zero resets both to 300: w 120 with h -1 gives 300 by 300.
		if (w <= 0 || h <= 0) {
			width = 300;
			height = 300;
		}
		if (resid == 0) {
			imageView.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.default_bg));
		} else {
			imageView.setImageDrawable(mContext.getResources().getDrawable(
					resid));
		}
		imageView.setTag(id);
		mImagePool.loadImage(imageView, id, width, height, new ImagePool.ImageCallback() {

			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl,
					ImageView imgView) {
				if (null != imageDrawable) {
					String cacheUrl = (String) imageView.getTag();
					// Compares with the tag of the captured imageView, not the imgView argument;
					// after a match the tag is cleared to "" so the view counts as no longer
					// waiting.
					if (cacheUrl.equals(imageUrl)) {
						// The two-layer drawable fades from default_bg to the loaded image in 150
						// ms, whatever placeholder resid chose.
						TransitionDrawable td = new TransitionDrawable(
								new Drawable[] {
										mContext.getResources().getDrawable(
												R.drawable.default_bg),
										imageDrawable });
						imageView.setImageDrawable(td);
						td.startTransition(150);
						imageView.setTag("");
					}
				}
			}
		}, 0);
	}

	/**
	 * No filtering or sizing here: any non-empty id, including "0", is tagged and passed to
	 * loadSmallImage as is.
	 */
	protected void showSmallImage(ImageView imageView, String id, int resid, int k) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		if (resid == 0) {
			imageView.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.default_bg));
		} else {
			imageView.setImageDrawable(mContext.getResources().getDrawable(
					resid));
		}
		imageView.setTag(id);
		mImagePool.loadSmallImage(imageView, id, new ImagePool.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String url,
					ImageView imageView) {
				if (null != imageDrawable) {
					String cacheUrl = (String) imageView.getTag();
					if (cacheUrl.equals(url)) {
						TransitionDrawable td = new TransitionDrawable(
								new Drawable[] {
										mContext.getResources().getDrawable(
												R.drawable.default_bg),
										imageDrawable });
						imageView.setImageDrawable(td);
						td.startTransition(150);
						imageView.setTag("");
					}
				}
			}
		}, 0);
	}

	protected void showBigImage(ImageView imageView, String key, int w, int h,
			int resid) {
		String id = SortUtils.filterSpecialChars(key).trim();
		if (id == null || TextUtils.isEmpty(id.trim()) || id.equals("0"))
			return;
		int width = w;
		int height = h;
		if (w <= 0 || h <= 0) {
			width = 300;
			height = 300;
		}
		// getUrl builds the request from the filtered id and final size; that URL, not key, is
		// what the tag and callback compare.
		String url = mImagePool.getUrl(id, width, height);
		if (resid == 0) {
			imageView.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.default_bg));
		} else {
			imageView.setImageDrawable(mContext.getResources().getDrawable(
					resid));
		}
		imageView.setTag(url);
		mImagePool.loadBigImage(imageView, url, width, height,
				new ImagePool.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, ImageView imgView) {
						if (null != imageDrawable) {
							String cacheUrl = (String) imageView.getTag();
							if (cacheUrl.equals(imageUrl)) {
								TransitionDrawable td = new TransitionDrawable(
										new Drawable[] {
												mContext.getResources()
														.getDrawable(
																R.drawable.default_bg),
												imageDrawable });
								imageView.setImageDrawable(td);
								td.startTransition(150);
								imageView.setTag("");
							}
						}
					}
				}, 0);
	}

	protected void showListImage(ImageView imageView, String key, int w, int h,
			int resid) {
		String id = SortUtils.filterSpecialChars(key).trim();
		if (id == null || TextUtils.isEmpty(id.trim()) || id.equals("0")) {
			return;
		}
		int width = w;
		int height = h;
		if (w <= 0 || h <= 0) {
			width = 300;
			height = 300;
		}
		String url = mImagePool.getUrl(id, width, height);
		if (resid == 0) {
			imageView.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.default_bg));
		} else {
			imageView.setImageDrawable(mContext.getResources().getDrawable(
					resid));
		}
		imageView.setTag(url);
		mImagePool.loadImage(imageView, url, width, height,
				new ImagePool.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, ImageView imgView) {
						if (null != imageDrawable) {
							String cacheUrl = (String) imageView.getTag();
							if (cacheUrl.equals(imageUrl)) {
								// Sets the image straight away, with no fade.
								imageView.setImageDrawable(imageDrawable);
								imageView.setTag("");
							}
						}
					}
				}, 0);
	}
	
}
