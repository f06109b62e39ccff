/*
 * Opens a tapped saved image in BlurBGImage_Activity, passing its path from the adapter as the
 * "imageID" extra. The list screen is then finished.
 */
package carol.blurbackground.maskingeffect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SavedImageItemClickListener implements AdapterView.OnItemClickListener{
	/**
	 * Kept only to reach the task's activity.
	 */
	final LoadSavedImagesTask task;
	private final SavedImagesAdapter adapter;
	SavedImageItemClickListener(LoadSavedImagesTask task, SavedImagesAdapter adapter) {
		this.task = task;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 Intent i = new Intent(task.activity.getApplicationContext(), BlurBGImage_Activity.class);
         // The position indexes the same adapter that fills the grid, so the path matches the
         // tapped cell.
         i.putExtra("imageID", adapter.getImagePath(position));
         task.activity.startActivity(i);
         task.activity.finish();
	}
}
