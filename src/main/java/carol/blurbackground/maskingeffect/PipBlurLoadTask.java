/*
 * Prepares the PIP blur screen. onPreExecute opens dialog 0. The background step lists the "pip"
 * assets and renders a Gaussian-blurred copy of previewBitmap into the static cachedBitmap.
 * onPostExecute fills the frame list, gives touchView its image, frame and mask, and shows the
 * content. A runnable posted 500 ms later sizes touchView and closes dialog 0.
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

public class PipBlurLoadTask extends AsyncTask<Bitmap, Void, Bitmap> {
    int count = 0;
    /**
     * Names found under "pip"; null when listing failed, in which case the frame list is left
     * without an adapter.
     */
    String[] names;
    
    final BlurBGPIPBlurActivity activity;
    
    public PipBlurLoadTask(BlurBGPIPBlurActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        
        // The return value of toGrayscale is not kept here.
        BlurBGPIPBlurActivity.toGrayscale(activity.previewBitmap);
    	
        try {
            names = activity.listAssets("pip");
		} catch (IOException e) {
			names = null;
		}

        activity.gpuImage = new GPUImage(activity.getApplicationContext());
        activity.filter = new GPUImageGaussianBlurFilter();
        activity.gpuImage.setFilter(activity.filter);
        // The blur size is set after the filter is attached; the filter object is shared, so the
        // value still applies to the render below.
        activity.filter.setBlurSize(4.0f);
        BlurBGPIPBlurActivity.cachedBitmap = activity.gpuImage.getBitmapWithFilterApplied(activity.previewBitmap);
        
        // This is set just before onPostExecute runs, so there the blurred cachedBitmap is
        // normally chosen over grayBitmap.
        activity.active = true;

    
        return null;
    }

  
    
    @Override
    protected void onPostExecute(Bitmap result) {
    		
    	activity.progressDialog.dismiss();
    	
        if(names != null) {
        	
        	activity.assetNames = new ArrayList<String>(Arrays.asList(names));
        	activity.maskAdapter = new MaskListAdapter(activity.getApplicationContext(), activity.assetNames, "pip");
            //Set the adapter values
        	activity.maskList.setAdapter(activity.maskAdapter);
        
        }
    
        activity.blurImage.setImageBitmap(activity.previewBitmap);
        
    
        if(activity.active)
        	activity.touchView.setUiImage(BlurBGPIPBlurActivity.cachedBitmap);
        else
        	activity.touchView.setUiImage(BlurBGPIPBlurActivity.grayBitmap);
    
        // The mask and the frame are loaded by the same file name from "pipmask" and "pip", so
        // every frame needs a mask file of the same name.
        Bitmap maskImage = BlurBGPIPBlurActivity.loadAsset(activity.getApplicationContext(), "pipmask/" + AppState.defaultMaskName);
        Bitmap frameImage = BlurBGPIPBlurActivity.loadAsset(activity.getApplicationContext(), "pip/" + AppState.defaultMaskName);
        
        activity.touchView.setFrameImage(frameImage);
        activity.touchView.setMaskImage(maskImage);
        
        activity.touchView.centerImage();
        activity.touchView.refresh();
        		
		activity.contentLayout.setVisibility(View.VISIBLE);
		// The delay gives the now visible layout time to measure blurImage before
		// DelayedLayoutRunnable reads its width and height.
		new Handler().postDelayed(new DelayedLayoutRunnable(this), 500);
    }
    
    protected void onPreExecute() {
        

		super.onPreExecute();
		activity.showDialog(0);
		
    } 
}
