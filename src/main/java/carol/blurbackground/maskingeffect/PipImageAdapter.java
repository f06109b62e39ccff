package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;

import java.util.ArrayList;

/**
 * Grid adapter over bare asset file names. AppState.sourceType picks the asset folder each
 * thumbnail is loaded from.
 */
public class PipImageAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList<String> items;

	public PipImageAdapter(Context context2, ArrayList<String> items) {
		context = context2;

		this.items = items;

		// Runs on every construction, so each new adapter reconfigures the loader again.
		initImageLoader(context);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static void initImageLoader(Context context) {
		// Builds display options and initialises the shared image loader.
		new f_2()
				.a(true).b(true)
				.a(android.R.drawable.stat_sys_download).b(android.R.drawable.ic_dialog_alert)
				.c(android.R.drawable.stat_notify_error).d(true).a(Bitmap.Config.RGB_565)
				.a(com.c.a.b.a.e.EXACTLY_STRETCHED).a();

		com.c.a.b.h config = new com.c.a.b.j(
				context)

						.a(3).a()
						.a(new com.c.a.a.a.b.c()).a(com.c.a.b.a.h.LIFO).a((d_2) null).b();
		g_2.a().a(config);
	}

	/**
	 * Returns the stored name with no folder prefix; getView adds the prefix.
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

		return i;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View view, ViewGroup parent) {

		PipImageHolder holder;
		// A row is inflated only when there is no view to reuse, and the holder saves the
		// findViewById lookup on later calls.
		if (view == null) {
			holder = new PipImageHolder(PipImageAdapter.this);
			view = inflater.inflate(R.layout.blurbgactivity_image_display, null);
			holder.imageView = (ImageView) view.findViewById(R.id.imageView);
			view.setTag(holder);

		} else {
			holder = (PipImageHolder) view.getTag();
		}
		String normalPath = getItemPath(i);

		// "shape" and "color" both read from mask/, and "pip" reads from pip/. Any other
		// sourceType leaves a reused row showing its previous image.
		if (AppState.sourceType.equals("shape") || AppState.sourceType.equals("color")) {

			g_2.a().a("assets://mask/" + normalPath, holder.imageView);
		} else if (AppState.sourceType.equals("pip")) {

			g_2.a().a("assets://pip/" + normalPath, holder.imageView);
		}
		return view;
	}
}
