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
 * Grid adapter for the main sticker list. Images load from the assets folder Stickers/mainsticker.
 */
public class StickerMainAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList < String > items;

    public StickerMainAdapter(Context context2, ArrayList < String > items) {
        context = context2;

        this.items = items;

        // Runs on every construction, reconfiguring the loader each time an adapter is created.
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

        StickerMainHolder holder;
        // A row is inflated only when there is no view to reuse. The holder is then read back from
        // the tag in both cases.
        if (view == null) {
            holder = new StickerMainHolder(this);
            view = inflater.inflate(R.layout.stickermainlist, null);
            holder.imageView = (ImageView) view.findViewById(R.id.grid_item);
            view.setTag(holder);

        }
            holder = (StickerMainHolder) view.getTag();
            // Images load only when AppState.category is "sticker". Otherwise a reused row keeps
            // the image it had before.
            if(AppState.category.equals("sticker"))
            g_2.a().a("assets://Stickers/mainsticker/" + items.get(i),
                    holder.imageView);
        return view;
    }
}
