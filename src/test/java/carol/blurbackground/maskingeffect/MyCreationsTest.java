/*
 * Checks the saved-images grid opened from the start screen's my-creation button. Solid-colour
 * PNGs are written into the Blur Background folder of external storage before the grid opens, and
 * the grid is awaited until it shows one cell per file. A tap must finish the grid and open the
 * image screen with the chosen file.
 */
package carol.blurbackground.maskingeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    /**
     * Writes a 40 by 30 PNG filled with one colour, creating the folder when needed.
     */
    private static void saveImage(String name, int color) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Blur Background");
        folder.mkdirs();
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static BlurBGSave_Images_ShowActivity openGrid(int cells) {
        BlurBGStartActivity start = Flows.startScreen();
        start.findViewById(R.id.btn_mycreation).performClick();
        BlurBGSave_Images_ShowActivity grid = Flows.open(start, BlurBGSave_Images_ShowActivity.class);
        GridView view = grid.findViewById(R.id.gridView1);
        // Polls until the adapter is set and the grid has exactly the expected number of child
        // cells.
        Flows.waitFor(() -> view.getAdapter() != null && view.getChildCount() == cells);
        return grid;
    }

    @Test
    public void gridShowsTheSavedImagesAndATapOpensOne() throws IOException {
        saveImage("Image-1.png", Color.BLUE);
        saveImage("Image-2.png", Color.GREEN);
        BlurBGSave_Images_ShowActivity grid = openGrid(2);
        GridView view = grid.findViewById(R.id.gridView1);
        Flows.waitFor(() -> ((ImageView) view.getChildAt(0)).getDrawable() != null
                && ((ImageView) view.getChildAt(1)).getDrawable() != null);

        // The order of fileNames is not assumed, so the position of Image-2.png is picked from the
        // first entry's name.
        int green = grid.fileNames.get(0).endsWith("Image-2.png") ? 0 : 1;
        view.performItemClick(view.getChildAt(green), green, green);
        assertTrue(grid.isFinishing());
        Intent intent = shadowOf(grid).getNextStartedActivity();
        BlurBGImage_Activity image = Robolectric.buildActivity(BlurBGImage_Activity.class, intent).setup().get();
        ImageView shown = image.findViewById(R.id.iv_image);
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The image screen decodes the tapped file at its full 40 px width, green throughout.
        assertEquals(40, bitmap.getWidth());
        assertEquals(Color.GREEN, bitmap.getPixel(20, 15));
    }

    @Test
    public void emptyFolderGivesAnEmptyGridAndBackClosesIt() {
        // With no saved files the grid is awaited at zero cells, and its adapter counts none.
        BlurBGSave_Images_ShowActivity grid = openGrid(0);
        assertEquals(0, ((GridView) grid.findViewById(R.id.gridView1)).getAdapter().getCount());
        grid.findViewById(R.id.btn_back_image).performClick();
        assertTrue(grid.isFinishing());
    }
}
