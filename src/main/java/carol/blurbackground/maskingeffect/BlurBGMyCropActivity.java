/*
 * Loads the picked or camera image, lets the user rotate it by quarter turns and crop it to a
 * square, then hands the result on through AppState. The image comes from AppState.imageUri, or
 * from AppState.imageFile with EXIF rotation when the intent says the camera was used from the
 * main screen. After a crop, AppState.sourceType selects which editing activity opens next.
 */
package carol.blurbackground.maskingeffect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BlurBGMyCropActivity extends Activity implements OnClickListener
{
	CropImageView cropView;
	ImageButton btnLeft, btnRight, btnCrop;
	int screenHeight, screenWidth;
	Uri imageUri;
	Bitmap imageBitmap;
	ImageView backImage;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Boolean fromMain = false;

	private void initViews()
	{
		btnLeft = (ImageButton) findViewById(R.id.Button_left);
		btnRight = (ImageButton) findViewById(R.id.Button_right);
		btnCrop = (ImageButton) findViewById(R.id.Button_crop);
		backImage = (ImageView) findViewById(R.id.imgback);
		cropView = (CropImageView) findViewById(R.id.cropImageView);

		// A fixed 10:10 ratio keeps every crop square.
		cropView.setFixedAspectRatio(true);
		cropView.setAspectRatio(10, 10);
	}

	/**
	 * Rotates around the origin and lets createBitmap fit the new bounds, so a 400x300 image
	 * turned by 90 degrees becomes 300x400; the filter flag smooths the resampled pixels.
	 */
	public Bitmap rotateBitmap(Bitmap bitmap, float degree)
	{
		Matrix matrix = new Matrix();
		matrix.preRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.imgback:
			onBackPressed();
			break;

		case R.id.Button_left:
			imageBitmap = rotateBitmap(imageBitmap, -90);
			cropView.setImageBitmap(imageBitmap);
			break;
		case R.id.Button_crop:
			// getCroppedImage is called once for each AppState field; the next screens read these
			// fields instead of intent extras.
			AppState.cachedBitmap = cropView.getCroppedImage();
			AppState.resultBitmap = cropView.getCroppedImage();

			// An unrecognised sourceType matches no branch, so the crop is stored but the activity
			// stays open.
			if (AppState.sourceType.equals("shape") || AppState.sourceType.equals("color"))
			{
				startActivity(new Intent(BlurBGMyCropActivity.this, BlurBGSelectActivity.class));
				finish();
			}
			else if (AppState.sourceType.equals("magic"))
			{
				startActivity(new Intent(BlurBGMyCropActivity.this, BlurBGMagicBlurActivity.class));
				finish();
			}
			else if (AppState.sourceType.equals("pip"))
			{
				Intent i = new Intent(BlurBGMyCropActivity.this, BlurBGSelectPIPActivity.class);
				startActivity(i);
				finish();
			}
			else if (AppState.sourceType.equals("insta"))
			{
				Intent i = new Intent(BlurBGMyCropActivity.this, BlurBGInstaSquareActivity.class);
				startActivity(i);
				finish();
			}

			break;

		case R.id.Button_right:
			imageBitmap = rotateBitmap(imageBitmap, 90);
			cropView.setImageBitmap(imageBitmap);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.blurbgactivity_my_crop);

		// Ad loading is wrapped in try so a missing or failing AdView does not stop the crop
		// screen from opening.
		try
		{
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView = (AdView) this.findViewById(R.id.adView);
			adView.loadAd(adRequest);
		}
		catch (Exception e)
		{
		}

		initViews();
		DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		fromMain = getIntent().getBooleanExtra("isFromMain", false);
		AppState.defaultPrefix = getIntent().getStringExtra("camera");
		prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		String prefix = AppState.defaultPrefix;

		// The decoded image is copied to a mutable ARGB_8888 bitmap; a decoding exception is only
		// logged, leaving imageBitmap null.
		if (AppState.imageUri != null)
		{
			imageUri = AppState.imageUri;

			try
			{
				imageBitmap = ImageUtils.decodeSampledBitmap(BlurBGMyCropActivity.this, imageUri, screenHeight);
				imageBitmap = imageBitmap.copy(Bitmap.Config.ARGB_8888, true);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Runs after the URI branch, so a camera image replaces any bitmap already decoded from
		// the URI.
		if (fromMain.equals(true) && prefix.equals("cameraimage"))
		{
			try
			{
				imageBitmap = ImageUtils.decodeFileSampled(AppState.imageFile, screenHeight, screenWidth);
				imageBitmap = ImageUtils.rotateBitmapByExif(AppState.imageFile, imageBitmap);
				imageBitmap = imageBitmap.copy(Bitmap.Config.ARGB_8888, true);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// A picked file that does not decode leaves nothing to crop.
		if (imageBitmap == null)
		{
			Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		cropView.setImageBitmap(imageBitmap);
		backImage.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnCrop.setOnClickListener(this);

	}

	/**
	 * Removes the keep-screen-on flag that onCreate added.
	 */
	@Override
	protected void onDestroy()
	{
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

}
