/*
 * Shows a list of Bean records as rows of the zzj_list layout, with each row's doctor_name text
 * set from the title and its doctor_manager text set from getScly. The caller fixes the row count
 * through the sum argument, and getView indexes the list by position, so that count must stay
 * within the list's size. The protected show*Image helpers put a placeholder on an ImageView, tag
 * it with the request being waited for and start a load through the shared ImagePool. Their
 * callbacks draw the image only if the tag still matches.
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
import com.dalvifen.pfb.bjdoctor.bean.Bean;
import com.dalvifen.pfb.bjdoctor.image.ImagePool;
import com.dalvifen.pfb.bjdoctor.util.SortUtils;

import java.util.List;

public class ZzjAdapter extends BaseAdapter {
	private Context mcontext;
	private LayoutInflater minflater;
	/**
	 * Returned by getCount unchanged; a sum larger than bl.size() makes getView throw from bl.get.
	 */
	private int sums;
	List<Bean> bl;
	protected ImagePool mImagePool;

	public ZzjAdapter(Context context, List<Bean> beanlist, int sum) {
		this.mcontext = context;
		this.minflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.bl = beanlist;
		this.sums = sum;
		this.mImagePool = ImagePool.getInstence(context);
	}

	@Override
	public int getCount() {
		return sums;
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position, not the Bean at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only the holder built for a freshly inflated row is kept; each call then binds through
		// whatever holder the row's tag holds.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = minflater.inflate(R.layout.zzj_list, null);
			holder.name = (TextView) convertView.findViewById(R.id.doctor_name);
			holder.manager = (TextView) convertView
					.findViewById(R.id.doctor_manager);
			convertView.setTag(holder);
		}

			ViewHolder viewHolder = (ViewHolder) convertView.getTag();

			viewHolder.name.setText(bl.get(position).getTitle());
			viewHolder.manager.setText(bl.get(position).getScly());

		return convertView;
	}

	class ViewHolder {
		public TextView name;
		public TextView manager;

	}

	/**
	 * 加载图片
	 */
	protected void showImage(ImageView imageView, String id, int w, int h,
			int resid, int sog) {
		// The filtered copy of id only decides whether to load; the tag and the load both use id
		// unchanged.
		String key = SortUtils.filterSpecialChars(id).trim();
		if (key == null || TextUtils.isEmpty(key.trim()) || key.equals("0")) {
			return;
		}
		int width = w;
		int height = h;
		// Zero or negative on either side replaces both: 300 by 0 becomes 300 by 300.
		if (w <= 0 || h <= 0) {
			width = 300;
			height = 300;
		}
		// resid 0 selects default_bg as the placeholder.
		if (resid == 0) {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(
					R.drawable.default_bg));
		} else {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(resid));
		}
		// Tagging with id lets the callback below ignore a result meant for a view that has since
		// been re-tagged for another row.
		imageView.setTag(id);
		mImagePool.loadImage(imageView, id, width, height,
				new ImagePool.ImageCallback() {

					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, ImageView imgView) {
						if (null != imageDrawable) {
							String cacheUrl = (String) imageView.getTag();
							// The view changes only when the tag still equals the loaded URL; it
							// then fades from default_bg over 150 ms and has its tag cleared to
							// "".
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

	/**
	 * 加载图片 小图
	 */
	protected void showSmallImage(ImageView imageView, final String id, int resid,
			int sog) {
		// Any non-empty id is loaded as is, with no filtering and no size.
		if (TextUtils.isEmpty(id)) {
			return;
		}
		if (resid == 0) {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(
					R.drawable.default_bg));
		} else {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(resid));
		}
		imageView.setTag(id);
		mImagePool.loadSmallImage(imageView, id,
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

	protected void showBigImage(ImageView imageView, String oid, int w, int h,
			int resid) {
		String key = SortUtils.filterSpecialChars(oid).trim();
		if (key == null || TextUtils.isEmpty(key.trim()) || key.equals("0"))
			return;
		int width = w;
		int height = h;
		if (w <= 0 || h <= 0) {
			width = 300;
			height = 300;
		}
		// getUrl turns the filtered key and final size into the request URL; the tag holds that
		// URL, so the callback compares like with like.
		String url = mImagePool.getUrl(key, width, height);
		if (resid == 0) {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(
					R.drawable.default_bg));
		} else {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(resid));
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

	/**
	 * 加载图片
	 */
	protected void showListImage(ImageView imageView, String oid, int w, int h,
			int resid) {
		// Uses the same gate and size fallback as showBigImage, but loads through loadImage and
		// sets the result without a fade.
		String key = SortUtils.filterSpecialChars(oid).trim();
		if (key == null || TextUtils.isEmpty(key.trim()) || key.equals("0")) {
			return;
		}
		int width = w;
		int height = h;
		if (w <= 0 || h <= 0) {
			width = 300;
			height = 300;
		}
		String url = mImagePool.getUrl(key, width, height);
		if (resid == 0) {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(
					R.drawable.default_bg));
		} else {
			imageView.setImageDrawable(mcontext.getResources().getDrawable(resid));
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
								imageView.setImageDrawable(imageDrawable);
								imageView.setTag("");
							}
						}
					}
				}, 0);
	}

}
