/*
 * Binds a list of Gcb_bk records to rows of the gcb_bk_layout layout, with each row showing a
 * record's title and description. The row count comes from the sum passed to the constructor, not
 * from the list, and getView reads the list by row position. The protected show*Image helpers
 * share one pattern: put a placeholder drawable on an ImageView, tag the view with the URL being
 * requested, and ask the shared ImagePool to load it. Their callbacks draw the result only if the
 * view's tag still holds that URL.
 */
package com.dalvifen.pfb.bjdoctor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvifen.pfb.bjdoctor.R;
import com.dalvifen.pfb.bjdoctor.bean.Gcb_bk;
import com.dalvifen.pfb.bjdoctor.image.ImagePool;
import com.dalvifen.pfb.bjdoctor.util.SortUtils;

import java.util.List;

public class GcbbkAdapter extends BaseAdapter {
	 private Context mcontext;
	 private LayoutInflater minflater;
	 /**
	  * Row count reported to the list; it must not exceed bk.size(), because getView calls
	  * bk.get(position) for every position below it.
	  */
	 private int sums;
	 List<Gcb_bk> bk;
	 /**
	  * Shared loader from ImagePool.getInstence, used by every show*Image helper below.
	  */
	 protected ImagePool mImagePool;
	 public GcbbkAdapter(Context context ,List<Gcb_bk> bl,int sum){
		 this.mcontext=context;
		 this.minflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 this.bk=bl;
		 this.sums=sum;
		 this.mImagePool=ImagePool.getInstence(context);
	 }
	@Override
	public int getCount() {
		return sums;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Gcb_bk at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on each call but is filled and stored only when a new row is
		// inflated; binding always goes through the holder read back from the tag, so recycled
		// rows keep their original views.
		ViewHolder holder=new ViewHolder();
		if (convertView==null) {
			convertView=minflater.inflate(R.layout.gcb_bk_layout, null);

			holder.title=(TextView)convertView.findViewById(R.id.gck_bk_title);
			holder.mana=(TextView)convertView.findViewById(R.id.pfb_bk_manage);
			convertView.setTag(holder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.title.setText(bk.get(position).getTitle());

		viewHolder.mana.setText(bk.get(position).getDescription());
		
		return convertView;
	}

	class ViewHolder{
        public ImageView img;
        public TextView title;
        public TextView mana;
	}
	
	/**
	 * Loads imageUrl exactly as given; the filtered, trimmed copy is used only to decide whether
	 * to load at all.
	 */
	protected void showImage(ImageView imageView, String imageUrl, int layoutwidth, int layout_height, int resid, int k) {
		String key = SortUtils.filterSpecialChars(imageUrl).trim();
		// An id that filters to empty or to "0" returns at once, leaving the view's current
		// drawable and tag as they are.
		if (key == null || TextUtils.isEmpty(key.trim()) || key.equals("0")) {
			return;
		}
		int w = layoutwidth;
		int h = layout_height;
		// If either side is zero or negative, both fall back to 300, so 0 by 200 becomes 300 by
		// 300, not 300 by 200.
		if (w <= 0 || h <= 0) {
			w = 300;
			h = 300;
		}
		if (resid == 0) {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(
					R.drawable.default_bg));
		} else {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(
					resid));
		}
		// The tag records which URL this view is waiting for; if a recycled view is re-tagged for
		// another row, an older callback fails the check below.
		imageView.setTag(imageUrl);
		mImagePool.loadImage(imageView,imageUrl, w, h, new ImagePool.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl, ImageView imgView) {
							if (null != imageDrawable) {
								String cacheUrl = (String) imageView.getTag();
								if (cacheUrl.equals(imageUrl)) {
									// Cross-fades from default_bg to the loaded image over 150 ms,
									// then clears the tag so the view is no longer waiting on any
									// URL.
									TransitionDrawable td = new TransitionDrawable(
											new Drawable[] {
													mcontext.getResources()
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

	protected void showSmallImage(ImageView imageView, final String imageUrl,
			int resid, int k) {
		// Unlike the other helpers, this id is neither filtered nor given a size; only null or
		// empty returns early.
		if (TextUtils.isEmpty(imageUrl)) {
			return;
		}
		if (resid == 0) {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(
					R.drawable.default_bg));
		} else {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(
					resid));
		}
		imageView.setTag(imageUrl);
		mImagePool.loadSmallImage(imageView, imageUrl,
				new ImagePool.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String url, ImageView imageView) {
						if (null != imageDrawable) {
							String cacheUrl = (String) imageView.getTag();
							if (cacheUrl.equals(url)) {
								TransitionDrawable td = new TransitionDrawable(
										new Drawable[] {
												mcontext.getResources()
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

	protected void showBigImage(ImageView imageView, String objectId, int width,
            int height, int resid) {
		String key = SortUtils.filterSpecialChars(objectId).trim();
		if (key == null || TextUtils.isEmpty(key.trim()) || key.equals("0"))
			return;
		int w = width;
		int h = height;
		if (w <= 0 || h <= 0) {
			w = 300;
			h = 300;
		}
		// The pool turns the filtered key and final size into the URL that is both loaded and used
		// as the tag, so the callback compares against this built URL rather than objectId.
		String url = mImagePool.getUrl(key, w, h);
		if (resid == 0) {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(
					R.drawable.default_bg));
		} else {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(
					resid));
		}
		imageView.setTag(url);
		mImagePool.loadBigImage(imageView, url, w, h,
				new ImagePool.ImageCallback() {

					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, ImageView imgView) {
						if (null != imageDrawable) {
							String cacheUrl = (String) imageView.getTag();
							if (cacheUrl.equals(imageUrl)) {
								TransitionDrawable td = new TransitionDrawable(
										new Drawable[] {
												mcontext.getResources()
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

	protected void showListImage(ImageView imageView, String imageid, int width,
            int height, int resid) {
		String key = SortUtils.filterSpecialChars(imageid).trim();
		if (key == null || TextUtils.isEmpty(key.trim()) || key.equals("0")) {
			return;
		}
		int w = width;
		int h = height;
		if (w <= 0 || h <= 0) {
			w = 300;
			h = 300;
		}
		String url = mImagePool.getUrl(key, w, h);
		if (resid == 0) {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(
					R.drawable.default_bg));
		} else {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(
					resid));
		}
		imageView.setTag(url);
		mImagePool.loadImage(imageView, url, w, h,
				new ImagePool.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, ImageView imgView) {
						if (null != imageDrawable) {
							String cacheUrl = (String) imageView.getTag();
							if (cacheUrl.equals(imageUrl)) {
								// List images are set directly, without the cross-fade the other
								// helpers use.
								imageView.setImageDrawable(imageDrawable);
								imageView.setTag("");
							}
						}
					}
				}, 0);
	}

	
}
