/*
 * Runs the magic-blur editing screen: it takes AppState.resultBitmap, shrinks it, blurs it on the
 * GPU, and stacks a BrushView over a lower ImageView inside canvasFrame so the user can paint
 * between the sharp and blurred layers. Each tool button first snapshots canvasFrame and reloads
 * that snapshot into a fresh BrushView, so earlier strokes are flattened into the image. The
 * snapshot passes through copyViaTempFile before use. The static grayBitmap and filteredBitmap are
 * shared with resetImage and the background BlurTask. "Next" captures the whole frame into
 * AppState.resultBitmap for the save screen.
 */
package carol.blurbackground.maskingeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

public class BlurBGMagicBlurActivity extends Activity implements OnClickListener
{
	ImageView lowResImage;
	ImageButton btnBack, btnUndo, btnRedo, btnNext, btnBlur, btnZoom, btnBrush, btnEraser, btnReset;
	BrushView drawView;
	Zoomable_View zoomView;
	FrameLayout canvasFrame;
	RelativeLayout seekBarLayout;
	GPUImage gpuImage;
	Bitmap srcBitmap, drawingBitmap;
	/**
	 * Static, so these outlive the activity and are shared by every instance and by the static
	 * toGrayscale; filteredBitmap is first set in onCreate.
	 */
	static Bitmap grayBitmap, filteredBitmap;
	int viewWidth, viewHeight;
	ProgressDialog progressDialog;
	SeekBar brushSeekBar;
	/**
	 * Chooses which of grayBitmap and filteredBitmap resetImage puts on top; onCreate sets it to
	 * false.
	 */
	boolean swapped = false;

	/**
	 * Builds a new bitmap pixel by pixel with the source's size and config and stores it in the
	 * static grayBitmap as well as returning it.
	 */
	public static Bitmap toGrayscale(Bitmap bmpOriginal)
	{
		int width, height;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();

		grayBitmap = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), bmpOriginal.getConfig());
		for (int x = 0; x < width; x++)
		{
			for (int y = 0; y < height; y++)
			{
				int c = bmpOriginal.getPixel(x, y);
				int a = Color.alpha(c);
				int r = Color.red(c);
				int g = Color.green(c);
				int b = Color.blue(c);
				// With isPip set, pixels become luma-weighted gray, e.g. r=200, g=100, b=50 gives
				// 59.8+58.7+5.7 = 124.2, truncated to 124; otherwise each pixel is copied
				// unchanged, keeping alpha in both cases.
				if (AppState.isPip)
				{
					int gray = (int) (0.299 * r + 0.587 * g + 0.114 * b);
					grayBitmap.setPixel(x, y, Color.argb(a, gray, gray, gray));
				}
				else
				{
					grayBitmap.setPixel(x, y, Color.argb(a, r, g, b));
				}

			}
		}
		return grayBitmap;
	}

	/**
	 * Renders the view at its current laid-out size into a new ARGB_8888 bitmap, so a view with
	 * zero width or height makes createBitmap throw.
	 */
	public static Bitmap captureView(View view)
	{
		Bitmap snapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(snapshot);

		Drawable background = view.getBackground();
		// Without a background drawable the snapshot is filled white first, so transparent areas
		// come out white rather than clear.
		if (background != null)
		{
			background.draw(canvas);
		}
		else
		{
			canvas.drawColor(Color.WHITE);
		}

		view.draw(canvas);
		return snapshot;
	}

	private void initViews()
	{
		lowResImage = (ImageView) findViewById(R.id.imglownew);
		btnBack = (ImageButton) findViewById(R.id.btn_back_blur);
		btnNext = (ImageButton) findViewById(R.id.btn_next_blur);
		btnUndo = (ImageButton) findViewById(R.id.btn_undo);
		btnRedo = (ImageButton) findViewById(R.id.btn_redo);
		btnBlur = (ImageButton) findViewById(R.id.btn_blur);
		btnZoom = (ImageButton) findViewById(R.id.btn_zoom);
		btnBrush = (ImageButton) findViewById(R.id.btn_brush);
		btnEraser = (ImageButton) findViewById(R.id.btn_eraser);
		btnReset = (ImageButton) findViewById(R.id.btn_reset);
		canvasFrame = (FrameLayout) findViewById(R.id.fl_frame);
		seekBarLayout = (RelativeLayout) findViewById(R.id.rl_seekbar);
		brushSeekBar = (SeekBar) findViewById(R.id.sb_brushsize);
		zoomView = (Zoomable_View) findViewById(R.id.zoomble);
	}

	/**
	 * Round-trips the bitmap's pixels through a memory-mapped file on external storage so the
	 * original can be recycled before the copy is allocated. If the file cannot be opened or
	 * mapped, the original is returned untouched. Otherwise the original is recycled and must not
	 * be used again.
	 */
	public static Bitmap copyViaTempFile(Bitmap original)
	{
		// Create the transfer file.
		final File file = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");
		RandomAccessFile ras = null;
		FileChannel channel = null;
		MappedByteBuffer data = null;
		try
		{
			ras = new RandomAccessFile(file, "rw");
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
			return original;
		}

		// Make it the size of the bitmap.
		final int width = original.getWidth();
		final int height = original.getHeight();
		final Bitmap.Config type = original.getConfig();
		try
		{
			channel = ras.getChannel();
			// The mapped region is rowBytes times height bytes, e.g. 4000-byte rows by 1000 rows
			// map 4,000,000 bytes, enough for copyPixelsToBuffer.
			data = channel.map(FileChannel.MapMode.READ_WRITE, 0, original.getRowBytes() * height);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			try
			{
				ras.close();
			}
			catch (IOException e2)
			{
			}
			return original;
		}
		// Save to file.
		original.copyPixelsToBuffer(data);
		// Recycling and requesting GC here frees the source pixels before createBitmap allocates a
		// same-sized destination.
		original.recycle();
		System.gc();

		Bitmap destination = Bitmap.createBitmap(width, height, type);
		try
		{
			// copyPixelsToBuffer left the position at the end of the data; rewinding is needed or
			// copyPixelsFromBuffer would find no pixels left to read.
			data.position(0);
			destination.copyPixelsFromBuffer(data);
			channel.close();
			ras.close();
			file.delete();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return destination;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return destination;
		}

		return destination;

	}

	/**
	 * Flips zoom on the BrushView and the Zoomable_View together so both stay in the same mode,
	 * and always shows the zoom button as pressed.
	 */
	private void toggleZoom()
	{
		if (drawView.zoomEnabled)
		{
			drawView.zoomEnabled = false;
			zoomView.zoomEnabled = false;
		}
		else
		{
			drawView.zoomEnabled = true;
			zoomView.zoomEnabled = true;
		}

		btnBlur.setBackgroundResource(R.drawable.blur_unpress);
		btnZoom.setBackgroundResource(R.drawable.zoom_press);
		btnBrush.setBackgroundResource(R.drawable.size_unpress);
		btnEraser.setBackgroundResource(R.drawable.eraser_unpress);
	}

	/**
	 * Discards all strokes by replacing drawView with a new BrushView loaded with the stored
	 * grayBitmap and filteredBitmap, and restores the brush size to AppState.defaultIntensity. Any
	 * exception is swallowed, so a failure leaves whatever steps already ran.
	 */
	private void resetImage()
	{
		try
		{
			brushSeekBar.setProgress(20);
			btnBlur.setBackgroundResource(R.drawable.blur_press);
			btnZoom.setBackgroundResource(R.drawable.zoom_unpress);
			btnBrush.setBackgroundResource(R.drawable.size_unpress);
			btnEraser.setBackgroundResource(R.drawable.eraser_unpress);

			drawView.drawEnabled = true;

			GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter();
			gpuImage.setFilter(blurFilter);
			blurFilter.setBlurSize(4.0f);

			canvasFrame.removeView(drawView);
			drawView = new BrushView(BlurBGMagicBlurActivity.this);
			canvasFrame.addView(drawView);
			drawView.setScaleType(ScaleType.CENTER_INSIDE);

			// When not swapped, grayBitmap goes in the brush layer on top and filteredBitmap
			// underneath; swapped reverses the layers.
			if (!swapped)
			{
				drawView.setImageBitmap(grayBitmap);
				lowResImage.setImageBitmap(filteredBitmap);
			}
			else
			{
				drawView.setImageBitmap(filteredBitmap);
				lowResImage.setImageBitmap(grayBitmap);
			}

			int value = AppState.defaultIntensity;
			drawView.setBrushSize(value);

		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Flattens the current frame into a bitmap, blurs a copy for the lower ImageView, and puts the
	 * unblurred flattened copy in a new BrushView on top. Exceptions are swallowed, so a failure
	 * midway leaves the earlier steps applied.
	 */
	@SuppressLint("NewApi")
	private void applyBlur()
	{
		try
		{
			btnBlur.setBackgroundResource(R.drawable.blur_press);
			btnZoom.setBackgroundResource(R.drawable.zoom_unpress);
			btnBrush.setBackgroundResource(R.drawable.size_unpress);
			btnEraser.setBackgroundResource(R.drawable.eraser_unpress);

			drawView.drawEnabled = true;

			viewHeight = lowResImage.getHeight();
			viewWidth = lowResImage.getWidth();

			// Turning the cache off discards the previous one, so buildDrawingCache captures the
			// frame as it looks now, strokes included.
			canvasFrame.setDrawingCacheEnabled(false);
			canvasFrame.setDrawingCacheEnabled(true);
			canvasFrame.buildDrawingCache();
			drawingBitmap = canvasFrame.getDrawingCache();
			drawingBitmap = copyViaTempFile(drawingBitmap);

			GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter();
			gpuImage.setFilter(blurFilter);
			blurFilter.setBlurSize(4.0f);
			Bitmap bmp = gpuImage.getBitmapWithFilterApplied(drawingBitmap);

			canvasFrame.removeView(drawView);

			drawView = new BrushView(BlurBGMagicBlurActivity.this);
			canvasFrame.addView(drawView);

			// Resizes the stored filteredBitmap to the lower ImageView's current size, measured
			// just above.
			filteredBitmap = Bitmap.createScaledBitmap(filteredBitmap, viewWidth, viewHeight, false);

			lowResImage.setImageBitmap(bmp);
			drawView.setImageBitmap(drawingBitmap);

			int value = AppState.defaultIntensity;
			drawView.setBrushSize(value);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Same flattening as applyBlur, but the lower layer becomes grayBitmap instead of a blurred
	 * copy of the frame.
	 */
	private void startErasing()
	{
		try
		{
			btnBlur.setBackgroundResource(R.drawable.blur_unpress);
			btnZoom.setBackgroundResource(R.drawable.zoom_unpress);
			btnBrush.setBackgroundResource(R.drawable.size_unpress);
			btnEraser.setBackgroundResource(R.drawable.eraser_press);

			drawView.drawEnabled = true;

			canvasFrame.setDrawingCacheEnabled(false);
			canvasFrame.setDrawingCacheEnabled(true);
			canvasFrame.buildDrawingCache();
			drawingBitmap = canvasFrame.getDrawingCache();
			drawingBitmap = copyViaTempFile(drawingBitmap);

			canvasFrame.removeView(drawView);
			drawView = new BrushView(BlurBGMagicBlurActivity.this);
			canvasFrame.addView(drawView);

			lowResImage.setImageBitmap(grayBitmap);
			drawView.setImageBitmap(drawingBitmap);

			int value = AppState.defaultIntensity;
			drawView.setBrushSize(value);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Flattens the frame into a new BrushView like the other tools, leaves the lower ImageView
	 * unchanged, and attaches a BrushSizeListener to the seek bar shown by onClick.
	 */
	private void startBrushing()
	{
		try
		{
			btnBlur.setBackgroundResource(R.drawable.blur_unpress);
			btnZoom.setBackgroundResource(R.drawable.zoom_unpress);
			btnBrush.setBackgroundResource(R.drawable.size_press);
			btnEraser.setBackgroundResource(R.drawable.eraser_unpress);

			drawView.drawEnabled = true;

			canvasFrame.setDrawingCacheEnabled(false);
			canvasFrame.setDrawingCacheEnabled(true);
			canvasFrame.buildDrawingCache();
			drawingBitmap = canvasFrame.getDrawingCache();
			drawingBitmap = copyViaTempFile(drawingBitmap);

			canvasFrame.removeView(drawView);
			drawView = new BrushView(BlurBGMagicBlurActivity.this);
			canvasFrame.addView(drawView);
			drawView.setImageBitmap(drawingBitmap);

			int value = AppState.defaultIntensity;
			brushSeekBar.setProgress(value);
			brushSeekBar.setOnSeekBarChangeListener(new BrushSizeListener(BlurBGMagicBlurActivity.this));
		}
		catch (Exception e)
		{

		}
	}

	/*
	 * Scales the bitmap so that its longer side is maxDim while maintaining the aspect ratio.
	 */
	public Bitmap scaleBitmap(Bitmap bm, int maxDim)
	{
		float ratio = (float) bm.getWidth() / (float) bm.getHeight();
		int newWidth, newHeight;

		// A ratio above 1 means landscape and pins the width, e.g. 1400x700 with maxDim 700 gives
		// 700x350; square or portrait pins the height, so 700x1400 gives 350x700.
		if (ratio > 1)
		{
			newWidth = maxDim;
			newHeight = (int) (newWidth / ratio);
		}
		else
		{
			newHeight = maxDim;
			newWidth = (int) (newHeight * ratio);
		}

		bm = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
		return bm;
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes an open brush-size bar and only finishes the activity when the bar is
		// already hidden.
		if (seekBarLayout.getVisibility() == View.VISIBLE)
		{
			seekBarLayout.setVisibility(View.GONE);
		}
		else
		{
			finish();
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back_blur:
			onBackPressed();
			break;

		case R.id.btn_undo:
			drawView.undo();
			break;

		case R.id.btn_redo:
			drawView.redo();
			break;

		case R.id.btn_next_blur:
			// Like back, "next" first hides an open seek bar; only a second press captures the
			// frame and moves to the save screen.
			if (seekBarLayout.getVisibility() == View.VISIBLE)
			{
				seekBarLayout.setVisibility(View.GONE);
			}
			else
			{
				AppState.resultBitmap = captureView(canvasFrame);
				startActivity(new Intent(getApplicationContext(), BlurBGSaveImageActivity.class));
				finish();
			}
			break;

		case R.id.btn_blur:
			seekBarLayout.setVisibility(View.GONE);
			applyBlur();
			break;

		case R.id.btn_zoom:
			seekBarLayout.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "Touch to zoom-in and zom-out.", Toast.LENGTH_LONG).show();
			toggleZoom();
			break;

		case R.id.btn_brush:
			seekBarLayout.setVisibility(View.VISIBLE);
			startBrushing();
			break;

		case R.id.btn_eraser:
			Toast.makeText(getApplicationContext(), "drag your finger on image to do undo.", Toast.LENGTH_LONG).show();
			seekBarLayout.setVisibility(View.GONE);
			startErasing();
			break;

		case R.id.btn_reset:
			seekBarLayout.setVisibility(View.GONE);
			resetImage();
			break;

		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.blurbgactivity_magic_blur);

		swapped = false;
		initViews();

		drawView = new BrushView(this);
		drawView.setScaleType(ScaleType.CENTER_INSIDE);

		gpuImage = new GPUImage(getApplicationContext());
		srcBitmap = AppState.resultBitmap;
		// Set before any tool runs, because resetImage, applyBlur and the brush tools read it for
		// the brush size.
		AppState.defaultIntensity = 20;

		// Scale The Bitmap To Any Define Value

		srcBitmap = scaleBitmap(srcBitmap, 700);
		try
		{
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;

			// On screens at least 1080 wide and over 1900 tall, the image is rescaled from the
			// untouched AppState.resultBitmap to 1000, not from the 700-pixel copy, so no detail
			// is lost by upscaling.
			if (width >= 1080 && height > 1900)
				srcBitmap = scaleBitmap(AppState.resultBitmap, 1000);
		}
		catch (Exception e)
		{
		}

		GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter();
		gpuImage.setFilter(blurFilter);
		blurFilter.setBlurSize(4.0f);
		// filteredBitmap is computed synchronously here, before BlurTask starts on the same
		// srcBitmap.
		filteredBitmap = gpuImage.getBitmapWithFilterApplied(srcBitmap);

		btnBack.setOnClickListener(this);
		btnUndo.setOnClickListener(this);
		btnRedo.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnBlur.setOnClickListener(this);
		btnZoom.setOnClickListener(this);
		btnBrush.setOnClickListener(this);
		btnEraser.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		// From Honeycomb on, execute() runs tasks one at a time, so the thread-pool executor is
		// named explicitly; older versions use plain execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			BlurTask task = new BlurTask(this);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, srcBitmap);
		}
		else
		{
			BlurTask task = new BlurTask(this);
			task.execute(srcBitmap);
		}

	}

	/**
	 * Only id 0 creates a dialog, a non-cancelable spinner that is shown immediately; any other id
	 * returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
		case 0:
			progressDialog = new ProgressDialog(BlurBGMagicBlurActivity.this);
			progressDialog.setMessage("Loading");
			progressDialog.setProgress(2);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.getVolumeControlStream();
			progressDialog.show();
			return progressDialog;
		default:
			return null;
		}
	}
}
