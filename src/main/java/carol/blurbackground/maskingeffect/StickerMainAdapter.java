/*
 * Backs the sticker category grid, where each item is a file name under
 * assets/Stickers/mainsticker. Rows reuse a cached holder, and images load through the Universal
 * Image Loader singleton, which each new adapter initialises again. Images are requested only
 * while AppState.category is "sticker".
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

public class StickerMainAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList < String > items;

    public StickerMainAdapter(Context context, ArrayList < String > items) {
        this.context = context;

        this.items = items;

        initImageLoader(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Turns on memory and disk caching, RGB_565 decoding and exact-size stretching. Tasks run in
     * LIFO order, so the newest rows load first. System drawables stand in for the loading, empty
     * and failed images.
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

        // The id is the position itself, so it changes whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        StickerMainHolder holder;
        // The tag is also read back right after a new row stores it, so both paths end with the
        // same holder.
        if (view == null) {
            holder = new StickerMainHolder(this);
            view = inflater.inflate(R.layout.stickermainlist, null);
            holder.imageView = (ImageView) view.findViewById(R.id.grid_item);
            view.setTag(holder);

        }
            holder = (StickerMainHolder) view.getTag();
            // For any other category, the row is returned without a new load, so a recycled row
            // keeps its previous image.
            if(AppState.category.equals("sticker"))
            ImageLoader.getInstance().displayImage("assets://Stickers/mainsticker/" + items.get(i),
                    holder.imageView);
        return view;
    }
}
