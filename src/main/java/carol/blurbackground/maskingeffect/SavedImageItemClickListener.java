package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SavedImageItemClickListener implements AdapterView.OnItemClickListener{
	final LoadSavedImagesTask listener;
	private final SavedImagesAdapter adapter;
	SavedImageItemClickListener(LoadSavedImagesTask listener, SavedImagesAdapter adapter) {
		this.listener = listener;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 Intent i = new Intent(listener.activity.getApplicationContext(), BlurBGImage_Activity.class);
         // The "imageID" extra carries a path from the adapter, not a numeric id.
         i.putExtra("imageID", adapter.getImagePath(position));
         listener.activity.startActivity(i);
         // finish() removes the grid screen from the back stack.
         listener.activity.finish();
	}
}
