/*
 * Backs a grid of stickers inside one category. Items are StickerItem entries, and folder, fixed
 * at construction, names their asset subdirectory. Each bind asks the Universal Image Loader
 * singleton for the entry's asset, and each new adapter initialises that loader again. The
 * selected flag is not read here.
 */
package carol.blurbackground.maskingeffect;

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

public class StickerSubAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList < StickerItem > items;
    String folder;

    public StickerSubAdapter(Context context, ArrayList < StickerItem > items, String folder) {
        this.context = context;

        this.items = items;
        this.folder = folder;

        initImageLoader(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Turns on memory and disk caching, RGB_565 decoding at two bytes per pixel and exact-size
     * stretching. Tasks run in LIFO order, so the most recently bound rows load first. System
     * drawables stand in for the loading, empty and failed states.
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

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {

        // The id is the position itself, so it is not stable when items change.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        StickerSubHolder holder;
        // Rows are inflated and searched only once; the holder is then cached in the tag and
        // fetched back for recycled rows.
        if (view == null) {
            holder = new StickerSubHolder(this);
            view = inflater.inflate(R.layout.stickersublist, null);
            holder.imageView = (ImageView) view.findViewById(R.id.grid_item);
            view.setTag(holder);
        } else
            holder = (StickerSubHolder) view.getTag();

        StickerItem item = items.get(i);

        ImageLoader.getInstance().displayImage("assets://" + folder + "/" + item.fileName,
            holder.imageView);
        return view;
    }
}
