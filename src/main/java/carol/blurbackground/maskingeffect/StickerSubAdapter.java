package carol.blurbackground.maskingeffect;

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
 * Grid adapter for one sticker folder. Each item's fileName is loaded from that folder in assets.
 */
public class StickerSubAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList < StickerItem > items;
    String folder;

    public StickerSubAdapter(Context context2, ArrayList < StickerItem > items, String folder) {
        context = context2;

        this.items = items;
        this.folder = folder;

        // Runs on every construction, so each new adapter reconfigures the loader.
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

        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        StickerSubHolder holder;
        // A row is inflated only when there is no view to reuse, and the holder comes from the tag
        // otherwise.
        if (view == null) {
            holder = new StickerSubHolder(this);
            view = inflater.inflate(R.layout.stickersublist, null);
            holder.imageView = (ImageView) view.findViewById(R.id.grid_item);
            view.setTag(holder);
        } else
            holder = (StickerSubHolder) view.getTag();

        String normalPath = getItem(i).toString();
        holder = (StickerSubHolder) view.getTag();
        StickerItem item = items.get(i);

        g_2.a().a("assets://" + folder + "/" + item.fileName,
            holder.imageView);
        return view;
    }
}
