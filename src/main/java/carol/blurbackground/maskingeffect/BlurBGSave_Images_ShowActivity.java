/*
 * Shows every file in the app's folder on external storage in a grid, loading thumbnails through
 * Universal Image Loader. onCreate first configures the loader's global instance and builds the
 * display options. It then starts LoadSavedImagesTask, passing it the activity. loadImagePaths
 * gathers absolute file paths into imagePaths.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;

public class BlurBGSave_Images_ShowActivity extends Activity {

    GridView gridView;
    File[] files;
    DisplayImageOptions displayOptions;
    /**
     * Filled by loadImagePaths, which appends to it without clearing it first.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    ArrayList<String> fileNames;
    ImageButton backButton;

    /**
     * Sets up the process-wide ImageLoader singleton: worker threads two steps below normal
     * priority, only one cached size per image in memory, and MD5-hashed names for disk cache
     * files. Queueing is last-in-first-out, so the most recently requested images load first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Creates the folder when missing, so a first run yields an empty list instead of failing.
     * Then it adds the absolute path of every entry, subfolders included, in the order listFiles
     * returns them.
     */
    public ArrayList<String> loadImagePaths() {
        File dir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // read the files from the folder

        if (dir
                .isDirectory()) {
            files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                imagePaths.add(files[i].getAbsolutePath());
            }
        }
        return imagePaths;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initImageLoader(getApplicationContext());
        // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
        // pixel instead of the four of ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)

                .showImageForEmptyUri(-16711936)
                .showImageOnFail(-16777216)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        setContentView(R.layout.blurbgactivity_save__images__show);

        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            AdView mAdView = (AdView) findViewById(R.id.adView);

            mAdView.loadAd(adRequest);
        } catch (Exception ex) {
        }

        backButton = (ImageButton) findViewById(R.id.btn_back_image);
        backButton
                .setOnClickListener(new SaveImagesShowBackClickListener(this));
        gridView = (GridView) findViewById(R.id.gridView1);

        // On API 11 and later the task runs on the shared thread pool rather than the default
        // serial executor.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            new LoadSavedImagesTask(this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new LoadSavedImagesTask(this).execute();

    }

}
