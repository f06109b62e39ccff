/*
 * Activity that shows a photo taken from AppState.resultBitmap and lets the user choose one of
 * four blur looks: an overall GPU Gaussian blur, or a radial, linear or square mode whose view and
 * seek bar are shown in a second frame. onCreate loads the photo, builds a softened copy for the
 * backdrop and wires the buttons, so it must run before any click. Each mode button swaps which
 * frame and overlay views are visible and records the choice in mode. The next button draws the
 * visible frame into a bitmap, stores it back in AppState.resultBitmap and opens the save screen.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import carol.photoblur.view.BitmapBlurHelper;
import carol.photoblur.view.CirclesDrawingView;
import carol.photoblur.view.RectangleDrawingView;
import carol.photoblur.view.ZoomImageView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

public class BlurBGInstaSquareActivity extends Activity implements View.OnClickListener {

	ImageButton blurButton, radialButton, linearButton, squareButton,
			nextButton;
	ImageView backImage, resultImage, displayImage;

	FrameLayout otherFrame, instaFrame;

	SeekBar seekBar;
	LinearLayout bottomLayout, seekBarLayout;
	CirclesDrawingView circleView;
	GPUImage gpuImage;
	RectangleDrawingView rectangleView;
	ProgressDialog progressDialog;

	ZoomImageView topImage;

	Bitmap inputBitmap, drawingCache, transformedBitmap, outerBitmap,
			middleBitmap, innerBitmap;

	/**
	 * Empty until a mode button is pressed, then "insta" or "other"; the next button uses it to
	 * choose which frame to capture.
	 */
	String mode = "";
	Bitmap sourceBitmap;
	boolean pendingFlag = false;

	int screenWidth, screenHeight;

	/**
	 * Starting seek bar values for the square, radial and linear modes, applied each time that
	 * mode's button is pressed.
	 */
	static int defaultSquareProgress = 4, defaultCircleRadius = 150,
			defaultLinearPadding = 65;
	boolean isSquareMode = true, isRadialMode = false, isLinearMode = false;

	private Bitmap createBlurredBitmap(Bitmap photo) {
		int width = photo.getWidth();
		int height = photo.getHeight();

		// Shrinking to one eighth before blurring means the helper works on 1/64 of the pixels,
		// and scaling back up smooths the result further. An 800x600 photo becomes 100x75 and is
		// stretched back to 800x600. A side under 8 px casts to 0, and Bitmap.createBitmap rejects
		// a zero size.
		float bitmapScale = 1 / 8f;
		Bitmap tempBitmap = Bitmap.createBitmap((int) (width * bitmapScale),
				(int) (height * bitmapScale), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tempBitmap);

		canvas.scale(bitmapScale, bitmapScale);
		Paint tempPaint = new Paint();
		// Bitmap filtering averages source pixels while drawing down, instead of picking single
		// pixels.
		tempPaint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(photo, 0, 0, tempPaint);
		Bitmap blurredBitmap = BitmapBlurHelper.blur(tempBitmap, 1, true);
		// scaleBitmap takes height before width, so the arguments are given in that order.
		return scaleBitmap(blurredBitmap, height, width, true);
	}

	// Averages each pixel with its eight neighbours at the given radius,
	// halving the radius on every pass.
	final Bitmap boxBlur(Bitmap source, int radius) { 
		// Only the top-left (width - 10) x (height - 10) region is read and returned; getPixels
		// uses w as the row stride, so rows are packed with no gap.
		int w = source.getWidth() - 10;
		int h = source.getHeight() - 10;
		int rad = radius;
		// Equals 0xff000000, which forces every written pixel to full opacity.
		int andVal = 0xff << 24 | 0x00 << 16 | 0x00 << 8 | 0x00;
		int[] bmCopy = new int[w * h];
		source.getPixels(bmCopy, 0, w, 0, 0, w, h);

		int currentRad = rad;
		// A radius of 8 runs passes at 8, 4, 2 and 1; a radius of 0 or less leaves the pixels
		// unchanged.
		while (currentRad >= 1) {
			// Rows and columns closer than currentRad to the edge are skipped, so their neighbour
			// indices never leave the array and those pixels keep their value for this pass.
			for (int i = currentRad; i < h - currentRad; i++) {
				for (int j = currentRad; j < w - currentRad; j++) {
					int tl = bmCopy[(i - currentRad) * w + j - currentRad];
					int tr = bmCopy[(i - currentRad) * w + j + currentRad];
					int tc = bmCopy[(i - currentRad) * w + j];
					int bl = bmCopy[(i + currentRad) * w + j - currentRad];
					int br = bmCopy[(i + currentRad) * w + j + currentRad];
					int bc = bmCopy[(i + currentRad) * w + j];
					int ml = bmCopy[i * w + j - currentRad];
					int mr = bmCopy[i * w + j + currentRad];

					// The result is written in place, so pixels later in the same pass read
					// neighbours already averaged. The centre pixel is not part of the average.
					// Eight masked red values sum to at most 0x07f80000, so no channel carries
					// into another; shifting right by 3 divides by eight, and the mask keeps only
					// that channel.
					bmCopy[i * w + j] = andVal
							| (((tl & 0x00ff0000) + (tr & 0x00ff0000)
									+ (tc & 0x00ff0000) + (bl & 0x00ff0000)
									+ (br & 0x00ff0000) + (bc & 0x00ff0000)
									+ (ml & 0x00ff0000) + (mr & 0x00ff0000)) >> 3)
							& 0x00ff0000
							| (((tl & 0x000000ff) + (tr & 0x000000ff)
									+ (tc & 0x000000ff) + (bl & 0x000000ff)
									+ (br & 0x000000ff) + (bc & 0x000000ff)
									+ (ml & 0x000000ff) + (mr & 0x000000ff)) >> 3)
							& 0x000000ff
							| (((tl & 0x0000ff00) + (tr & 0x0000ff00)
									+ (tc & 0x0000ff00) + (bl & 0x0000ff00)
									+ (br & 0x0000ff00) + (bc & 0x0000ff00)
									+ (ml & 0x0000ff00) + (mr & 0x0000ff00)) >> 3)
							& 0x0000ff00;
				}
			}
			currentRad /= 2;
		}

		Bitmap newBitmap = Bitmap
				.createBitmap(w, h, source.getConfig());
		newBitmap.setPixels(bmCopy, 0, w, 0, 0, w, h);
		return newBitmap;
	}

	/**
	 * The view must already be laid out: a zero width or height makes Bitmap.createBitmap throw.
	 */
	public static Bitmap captureView(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		Drawable bgDrawable = v.getBackground();
		// Without a background drawable, white is painted first so that transparent areas of the
		// view are not left transparent in the capture.
		if (bgDrawable != null)
			bgDrawable.draw(canvas);
		else
			canvas.drawColor(Color.WHITE);
		v.draw(canvas);
		return b;
	}

	private void initViews() {

		backImage = (ImageView) findViewById(R.id.imgback_insta);
		nextButton = (ImageButton) findViewById(R.id.btn_next_insta);
		otherFrame = (FrameLayout) findViewById(R.id.frame_show);
		instaFrame = (FrameLayout) findViewById(R.id.frame_show1);
		blurButton = (ImageButton) findViewById(R.id.blurbtn);
		radialButton = (ImageButton) findViewById(R.id.radialbtn);
		linearButton = (ImageButton) findViewById(R.id.linearbtn);
		squareButton = (ImageButton) findViewById(R.id.squarebtn);

		blurButton.setOnClickListener(this);
		radialButton.setOnClickListener(this);
		linearButton.setOnClickListener(this);
		squareButton.setOnClickListener(this);

		displayImage = (ImageView) findViewById(R.id.displayimage);
		resultImage = (ImageView) findViewById(R.id.myimg2);
		gpuImage = new GPUImage(this);

		seekBar = (SeekBar) findViewById(R.id.seekbar1);

		circleView = (CirclesDrawingView) findViewById(R.id.circleview1);
		seekBarLayout = (LinearLayout) findViewById(R.id.llseekbarlayout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomlay);
		rectangleView = (RectangleDrawingView) findViewById(R.id.rectangleDrawingView1);
		topImage = (ZoomImageView) findViewById(R.id.topimage);

		// Every seek bar change is passed to SeekBarChangeListener, which is given this activity.
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

	}

	public Bitmap scaleBitmap(Bitmap bitmapToScale, int newHeight,
			int newWidth, boolean orientation) {

		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();
		Matrix matrix = new Matrix();

		// Separate x and y factors mean the aspect ratio is not kept. Scaling 100x75 to 800x600
		// uses 8.0 on both axes.
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		// The result is also kept in the transformedBitmap field, replaced on every call.
		transformedBitmap = Bitmap.createBitmap(bitmapToScale, 0, 0, width,
				height, matrix, true);

		return transformedBitmap;
	}

	/**
	 * Stacks three smaller centred copies over the image currently in resultImage and shows the
	 * composite in resultImage.
	 */
	public void buildLayeredImage() {

		resultImage.setDrawingCacheEnabled(true);
		resultImage.buildDrawingCache();
		drawingCache = resultImage.getDrawingCache();

		// Multiplying by 100 and dividing by 100 leaves the cache height unchanged.
		int outerHeight = (drawingCache.getHeight() * 100) / 100;
		int outerWidth = (drawingCache.getWidth() * 65) / 100;

		// Bitmap.createScaledBitmap takes width first, so outerHeight - 5 is the new width. For a
		// 1000x800 cache this gives 795 x 650, drawn at ((1000 - 795) / 2, (800 - 650) / 2) =
		// (102, 75).
		outerBitmap = Bitmap.createScaledBitmap(drawingCache, outerHeight - 5, outerWidth, false);

		int middleHeight = (drawingCache.getHeight() * 70) / 100;
		int middleWidth = (drawingCache.getWidth() * 50) / 100;

		middleBitmap = Bitmap.createScaledBitmap(drawingCache, middleHeight - 5, middleWidth,
				false);

		int innerHeight = (drawingCache.getHeight() * 50) / 100;
		int innerWidth = (drawingCache.getWidth() * 30) / 100;

		// The cache height must be at least 12 px, so that innerHeight - 5 stays positive.
		innerBitmap = Bitmap.createScaledBitmap(inputBitmap, innerHeight - 5, innerWidth,
				false);

		Bitmap bmOverlay = Bitmap.createBitmap(drawingCache.getWidth(),
				drawingCache.getHeight(), drawingCache.getConfig());

		Canvas canvas = new Canvas(bmOverlay);
		// The full cache is drawn first so that each later, smaller layer lands on top of it,
		// centred by halving the leftover width and height.
		canvas.drawBitmap(drawingCache, new Matrix(), null);
		canvas.drawBitmap(outerBitmap,
				(drawingCache.getWidth() - outerBitmap.getWidth()) / 2,
				(drawingCache.getHeight() - outerBitmap.getHeight()) / 2,
				new Paint());
		canvas.drawBitmap(middleBitmap,
				(drawingCache.getWidth() - middleBitmap.getWidth()) / 2,
				(drawingCache.getHeight() - middleBitmap.getHeight()) / 2,
				new Paint());

		canvas.drawBitmap(innerBitmap,
				(drawingCache.getWidth() - innerBitmap.getWidth()) / 2,
				(drawingCache.getHeight() - innerBitmap.getHeight()) / 2,
				new Paint());

		resultImage.setImageBitmap(bmOverlay);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback_insta:
			onBackPressed();
			break;
		case R.id.btn_next_insta:

			// When no mode button has been pressed, mode is still empty and AppState.resultBitmap
			// keeps the photo loaded in onCreate.
			if (mode.equals("insta")) {
				AppState.resultBitmap = captureView(instaFrame);
			} else if (mode.equals("other")) {
				AppState.resultBitmap = captureView(otherFrame);
			}

			startActivity(new Intent(getApplicationContext(),
					BlurBGSaveImageActivity.class));
			// finish() removes this screen, so going back from the save screen skips it.
			finish();
			break;
		case R.id.blurbtn:

			mode = "insta";
			// The blur below runs on the UI thread before the dialog can be drawn; the dialog
			// closes after a fixed 500 ms, however long the blur took.
			progressDialog.show();
			blurButton.setBackgroundResource(R.drawable.insta_press);
			radialButton.setBackgroundResource(R.drawable.radial_unpress);
			linearButton.setBackgroundResource(R.drawable.linear_unpress);
			squareButton.setBackgroundResource(R.drawable.square_unpress);

			seekBarLayout.setVisibility(View.GONE);
			otherFrame.setVisibility(View.GONE);
			instaFrame.setVisibility(View.VISIBLE);
			resultImage.setVisibility(View.VISIBLE);

			createBlurredBitmap(sourceBitmap);

			GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter();
			blurFilter.setBlurSize(3.0f);
			gpuImage.setFilter(blurFilter);

			// The GPU filter result replaces the image in resultImage, and only it is shown in
			// this mode.
			Bitmap gpuBlur = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
			resultImage.setImageBitmap(gpuBlur);

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					progressDialog.dismiss();
				}
			}, 500);

			break;

		case R.id.radialbtn:
			mode = "other";

			blurButton.setBackgroundResource(R.drawable.insta_unpress);
			radialButton.setBackgroundResource(R.drawable.radial_press);
			linearButton.setBackgroundResource(R.drawable.linear_unpress);
			squareButton.setBackgroundResource(R.drawable.square_unpress);

			seekBarLayout.setVisibility(View.VISIBLE);
			otherFrame.setVisibility(View.VISIBLE);
			instaFrame.setVisibility(View.GONE);
			displayImage.setVisibility(View.GONE);

			circleView.setVisibility(View.VISIBLE);
			rectangleView.setVisibility(View.GONE);
			topImage.setVisibility(View.GONE);

			// Radial mode uses a range of 0 to 200 and starts the circle at 150; after each of the
			// three shape branches exactly one of the mode flags is true.
			seekBar.setMax(200);
			seekBar.setProgress(defaultCircleRadius);
			circleView.setCircle(defaultCircleRadius);

			isRadialMode = true;
			isSquareMode = false;
			isLinearMode = false;
			break;

		case R.id.linearbtn:
			mode = "other";

			blurButton.setBackgroundResource(R.drawable.insta_unpress);
			radialButton.setBackgroundResource(R.drawable.radial_unpress);
			linearButton.setBackgroundResource(R.drawable.linear_press);
			squareButton.setBackgroundResource(R.drawable.square_unpress);

			seekBarLayout.setVisibility(View.VISIBLE);
			otherFrame.setVisibility(View.VISIBLE);
			instaFrame.setVisibility(View.GONE);

			circleView.setVisibility(View.GONE);
			rectangleView.setVisibility(View.VISIBLE);
			topImage.setVisibility(View.GONE);
			displayImage.setVisibility(View.GONE);

			seekBar.setMax(200);
			seekBar.setProgress(defaultLinearPadding);
			rectangleView.setPadding(defaultLinearPadding);

			isLinearMode = true;
			isSquareMode = false;
			isRadialMode = false;
			break;

		case R.id.squarebtn:
			mode = "other";

			blurButton.setBackgroundResource(R.drawable.insta_unpress);
			radialButton.setBackgroundResource(R.drawable.radial_unpress);
			linearButton.setBackgroundResource(R.drawable.linear_unpress);
			squareButton.setBackgroundResource(R.drawable.square_press);

			seekBarLayout.setVisibility(View.VISIBLE);
			otherFrame.setVisibility(View.VISIBLE);
			instaFrame.setVisibility(View.GONE);

			circleView.setVisibility(View.GONE);
			rectangleView.setVisibility(View.GONE);
			topImage.setVisibility(View.VISIBLE);
			displayImage.setVisibility(View.VISIBLE);

			// Square mode uses a range of 0 to 10, starting at 4.
			seekBar.setMax(10);
			seekBar.setProgress(defaultSquareProgress);

			// On Honeycomb and later, executeOnExecutor with the thread pool lets this task run in
			// parallel with other AsyncTasks; plain execute is used on older versions.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				new SquareBlurTask(this).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, sourceBitmap);
			} else {
				new SquareBlurTask(this).execute(sourceBitmap);
			}

			isSquareMode = true;
			isRadialMode = false;
			isLinearMode = false;

			break;

		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window stays on and full screen while this activity is shown.
		this.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.blurbgactivity_insta_square);
		// initViews must run right after setContentView, because every later line uses the views
		// it looks up.
		initViews();
		Display display = getWindowManager().getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);

		// The dialog is created here, after the views, so the blur button's progressDialog.show()
		// finds it ready.
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please Wait...");

		sourceBitmap = AppState.resultBitmap;
		inputBitmap = sourceBitmap;
		displayImage.setImageBitmap(inputBitmap);
		topImage.setImageBitmap(inputBitmap);

		// The softened copy is made at full photo size on the UI thread before the screen first
		// appears.
		Bitmap bmp = createBlurredBitmap(inputBitmap);
		final BitmapDrawable backdrop = new BitmapDrawable(this.getResources(), bmp);

		// The backdrop is set on instaFrame after a one-second delay, not at once.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				instaFrame.setBackground(backdrop);
			}
		}, 1000);

		// The back and next buttons get the same click handler as the mode buttons; onClick tells
		// them apart by view id.
		backImage.setOnClickListener(this);
		nextButton.setOnClickListener(this);

	}

}
