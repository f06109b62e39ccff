/*
 * Opens a view of one image file: onCreate decodes the file named by the "imageID" extra and puts
 * the bitmap into the layout's image view.
 */
package carol.blurbackground.maskingeffect;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one saved image, whose path comes in the "imageID" extra.
 */
public class BlurBGImage_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blurbgactivity_image);
        ImageView imageView = (ImageView) findViewById(R.id.iv_image);
        // If the file cannot be decoded, decodeFile returns null and the view shows no picture.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imageID")));
    }
}
