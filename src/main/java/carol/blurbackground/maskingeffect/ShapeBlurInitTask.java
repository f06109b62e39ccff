/*
 * Prepares the shape blur screen. In the background it converts the source to grayscale, lists the
 * mask assets and, unless AppState.isPip is set, blurs the source. On the main thread it fills the
 * mask list, shows either the blur panel or the reverse panel, and loads the touch view with the
 * processed or gray image plus the current mask. After 500 ms it sizes the touch view to match the
 * preview. It writes the activity's gpuImage, gpuFilter and reversed flag and the static
 * processedBitmap, which later listeners read.
 */
package carol.blurbackground.maskingeffect;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

public class ShapeBlurInitTask extends AsyncTask<Bitmap, Integer, Bitmap> {
    final BlurBGShapeBlurActivity activity;
    String[] maskNames;
    int counter = 0;

    public ShapeBlurInitTask(BlurBGShapeBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
            BlurBGShapeBlurActivity.toGrayscale(this.activity.sourceBitmap);
            try {
                this.maskNames = this.activity.listAssets("mask");
            } catch (IOException e) {
                // A null list makes onPostExecute leave the mask list without an adapter.
                this.maskNames = null;
            }

            this.activity.gpuImage = new GPUImage(this.activity.getApplicationContext());
            this.activity.gpuFilter = new GPUImageGaussianBlurFilter();
            this.activity.gpuImage.setFilter(this.activity.gpuFilter);
            // The initial blur size is 4. ShapeBlurSeekListener later replaces the filter with one
            // sized from the seek bar.
            this.activity.gpuFilter.setBlurSize(4.0F);
            // Without pip, the processed image is the blurred source and reversed is true. With
            // pip, the unblurred source is used and reversed is false, so the touch view later
            // gets grayBitmap.
            if(!AppState.isPip) {
                BlurBGShapeBlurActivity.processedBitmap = this.activity.gpuImage.getBitmapWithFilterApplied(this.activity.sourceBitmap);
                this.activity.reversed = true;
            }
            else
            {
                BlurBGShapeBlurActivity.processedBitmap = this.activity.sourceBitmap;
                this.activity.reversed = false;

            }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        this.activity.progressDialog.dismiss();
        this.activity.tmpBlurView.setImageBitmap(BlurBGShapeBlurActivity.processedBitmap);
        if(this.maskNames!=null) {
            // The array is copied into a list so the mask click listener can look names up by
            // position.
            this.activity.maskNames = new ArrayList<>(Arrays.asList(this.maskNames));
            this.activity.maskAdapter = new MaskListAdapter(this.activity.getApplicationContext(), this.activity.maskNames, "mask");
            this.activity.maskList.setAdapter(this.activity.maskAdapter);
        }

        if(AppState.isPip)
        {
            this.activity.blurPanel.setVisibility(View.GONE);
            this.activity.reversePanel.setVisibility(View.VISIBLE);

        }
        else {
            this.activity.blurPanel.setVisibility(View.VISIBLE);
            this.activity.reversePanel.setVisibility(View.GONE);
        }

        // This replaces the image set a few lines above, so the preview ends up showing the
        // unprocessed source while the processed image goes to the touch view.
        this.activity.tmpBlurView.setImageBitmap(this.activity.sourceBitmap);
        if(this.activity.reversed)
        {
            this.activity.touchView.setUiImage(BlurBGShapeBlurActivity.processedBitmap);

        }
        else {
            this.activity.touchView.setUiImage(BlurBGShapeBlurActivity.grayBitmap);

        }
        this.activity.touchView.resetView();
        this.activity.touchView.setMaskImage(AppState.maskBitmap);
        this.activity.contentPanel.setVisibility(View.VISIBLE);
        (new Handler()).postDelayed(new ShapeBlurLayoutRunnable(this), 500L);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // ShapeBlurLayoutRunnable dismisses dialog id 0 again once the touch view is sized.
        this.activity.showDialog(0);
    }
}
