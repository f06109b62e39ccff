/*
 * Backs a grid of asset thumbnails where each item is a file name. getView reuses a holder per row
 * view and passes an asset URI to the Universal Image Loader singleton. The asset folder is chosen
 * on every bind from AppState.sourceType, so changing that field changes which folder later rows
 * load from. Every adapter constructed calls init on the loader singleton again.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class PipImageAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList<String> items;

	public PipImageAdapter(Context context, ArrayList<String> items) {
		this.context = context;

		this.items = items;

		initImageLoader(context);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Turns on memory and disk caching, RGB_565 decoding at two bytes per pixel, EXIF-aware
	 * rotation and stretching to the exact view size. Tasks run in LIFO order, so the most
	 * recently requested rows load first. System drawables stand in for the loading, empty and
	 * failed states, and only one size per URI stays in the memory cache.
	 */
	public static void initImageLoader(Context context) {
		// Builds display options and initialises the shared image loader.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(android.R.drawable.stat_sys_download).showImageForEmptyUri(android.R.drawable.ic_dialog_alert)
				.showImageOnFail(android.R.drawable.stat_notify_error).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)

						.threadPriority(3).denyCacheImageMultipleSizesInMemory()
						.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * The position must lie in 0..getCount()-1, or items.get throws.
	 */
	public String getItemPath(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return getItemPath(i);
	}

	@Override
	public long getItemId(int i) {

		// The id is just the position, so ids are not stable when the list changes.
		return i;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View view, ViewGroup parent) {

		PipImageHolder holder;
		// Rows are inflated and searched only once; the holder is then cached in the view's tag
		// for recycling.
		if (view == null) {
			holder = new PipImageHolder(PipImageAdapter.this);
			view = inflater.inflate(R.layout.blurbgactivity_image_display, null);
			holder.imageView = (ImageView) view.findViewById(R.id.imageView);
			view.setTag(holder);

		} else {
			holder = (PipImageHolder) view.getTag();
		}
		String normalPath = getItemPath(i);

		// For a recycled row under any other source type, nothing is loaded and the row keeps its
		// previous image.
		if (AppState.sourceType.equals("shape") || AppState.sourceType.equals("color")) {

			ImageLoader.getInstance().displayImage("assets://mask/" + normalPath, holder.imageView);
		} else if (AppState.sourceType.equals("pip")) {

			ImageLoader.getInstance().displayImage("assets://pip/" + normalPath, holder.imageView);
		}
		return view;
	}
}
