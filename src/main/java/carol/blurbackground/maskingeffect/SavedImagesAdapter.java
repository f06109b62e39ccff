package carol.blurbackground.maskingeffect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid adapter of the saved images: one thumbnail per file, loaded with the activity's display
 * options.
 */
public class SavedImagesAdapter extends BaseAdapter {
    final BlurBGSave_Images_ShowActivity activity;
    final ArrayList<String> paths;

    public SavedImagesAdapter(BlurBGSave_Images_ShowActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    public String getImagePath(int position) {
        return paths.get(position);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return getImagePath(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a null cell is inflated. A recycled cell is reused, and the loader is asked for the
        // new path, which replaces the old picture.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.blurbgactivity_image_display, parent, false);
        }
        // The cast requires the inflated layout's root to be an ImageView.
        ImageLoader.getInstance().displayImage("file://" + getImagePath(position), (ImageView) view, activity.displayOptions);
        return view;
    }
}
