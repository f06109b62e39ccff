/*
 * Applies a tapped mask. It stores the file name in AppState and decodes assets/mask/<name> into
 * AppState.maskBitmap. It then restores the processed or gray image in the touch view according to
 * reversed, resets the view and clears any frame. Finally it sets as the mask a second decode of
 * the asset, taken by position from the activity's maskNames.
 */
package carol.blurbackground.maskingeffect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class ShapeBlurMaskItemClickListener implements AdapterView.OnItemClickListener {
    final BlurBGShapeBlurActivity activity;

    ShapeBlurMaskItemClickListener(BlurBGShapeBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String maskName;
        try {
            maskName = parent.getItemAtPosition(position).toString();
            // Only the last path segment is kept, so "mask/a.png" and "a.png" both give "a.png".
            maskName = (new File(maskName)).getName();
            AppState.defaultMaskName = maskName;
            InputStream maskStream = this.activity.getAssets().open("mask/" + AppState.defaultMaskName);
            AppState.maskBitmap = BitmapFactory.decodeStream(maskStream);
            maskStream.close();
        } catch (IOException e) {
            // If opening the asset fails, defaultMaskName already holds the new name, maskBitmap
            // keeps the old bitmap, and the code below still runs.
            e.printStackTrace();
        }

        this.activity.touchView.setUiImage(BlurBGShapeBlurActivity.processedBitmap);
        AppState.mode = "mask";
        if(this.activity.reversed)
        {
            this.activity.touchView.setUiImage(BlurBGShapeBlurActivity.processedBitmap);
        }
        else
        {
            this.activity.touchView.setUiImage(BlurBGShapeBlurActivity.grayBitmap);
        }
        this.activity.touchView.resetView();
        // Depends on maskNames having the same order as the list, as ShapeBlurInitTask builds it.
        Bitmap maskBitmap = BlurBGShapeBlurActivity.loadAssetBitmap(this.activity.getApplicationContext(), "mask/" + this.activity.maskNames.get(position));
        this.activity.touchView.setFrameImage(null);
        this.activity.touchView.setMaskImage(maskBitmap);
    }
}
