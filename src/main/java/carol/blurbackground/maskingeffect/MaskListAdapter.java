/*
 * Fills a horizontal list with thumbnails of asset images. Each position maps to one name, and
 * getView loads folder/name through the shape blur screen's asset loader into the row's image
 * view. The item at a position is the bare name, which item click listeners read back with
 * getItemAtPosition.
 */
package carol.blurbackground.maskingeffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Adapter of the horizontal mask and frame lists: one thumbnail per name from the asset folder,
 * with the name as its item.
 */
public class MaskListAdapter extends BaseAdapter {
    final Context context;
    final ArrayList<String> names;
    final String folder;
    final LayoutInflater inflater;

    public MaskListAdapter(Context context, ArrayList<String> names, String folder) {
        this.context = context;
        this.names = names;
        this.folder = folder;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused and only a null row is inflated. The bitmap is set on every
        // call, so a reused row never keeps the previous name's thumbnail.
        if (view == null) {
            view = inflater.inflate(R.layout.blurbgactivity_image_display, parent, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // The bitmap is decoded again on each call, including when the list scrolls back to a row
        // it has already shown.
        imageView.setImageBitmap(BlurBGShapeBlurActivity.loadAssetBitmap(context, folder + "/" + names.get(position)));
        return view;
    }
}
