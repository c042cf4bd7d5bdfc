package com.gallavo.securityapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Takes one picture as soon as the preview surface is ready, saves it, puts the path in
 * Common.IMAGEPATH and closes.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
@SuppressWarnings("deprecation")
public class TakePicture extends Activity implements SurfaceHolder.Callback {
	private SurfaceView sv;
	private SurfaceHolder sHolder;
	private Camera mCamera;
	
	
	
	private Bitmap bmp;
	
	Button btn_picture;
	Button btn_video;
	Button btn_audio;
	Context ctx;
	Activity act;
	Handler handler;
	Calendar cal;
	Button btn_stop_incident;
	
	String msg="wait searching for GPS,sometimes it will take time";
	
	int image_counter=0;
	
	protected Camera.Size mPictureSize;
	protected Camera.Size mPreviewSize;
	
	
	String desc=null;
	
	Camera.PictureCallback mCall;
	
	private ImageView iv_image;

	protected Activity mActivity;
	
	int TAKE_PHOTO_CODE = 100;
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_picture);
		
		ctx=this;
		act=this;
		
		sv = (SurfaceView) findViewById(R.id.surfaceView);
		
		sHolder = sv.getHolder();
		sHolder.addCallback(this);
		// Camera preview needs this surface type on older API levels.
		sHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		cal=Calendar.getInstance();
		handler=new Handler();
		
		Intent mIntent = new Intent();
		// The caller receives RESULT_OK unless the camera or the save fails.
		setResult(RESULT_OK, mIntent);
		
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// mCamera is null here if surfaceCreated could not open the camera or set its preview
		// display: the caller then gets RESULT_CANCELED.
		if (mCamera == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		mCamera.getParameters();
		
		// takePicture needs a running preview, so the preview is started first.
		mCamera.startPreview();
		
		mCall = new Camera.PictureCallback() {

			public void onPictureTaken(byte[] data, Camera camera) {
				
				bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
				saveFile(bmp);

			}
		};
		// Call take picture
		mCamera.takePicture(null, null, mCall);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mCamera = Camera.open();
		if (mCamera == null)
			return;
		try {
			mCamera.setPreviewDisplay(holder);

		} catch (IOException exception) {
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * The camera is released so other apps can open it. It is set to null so mySelfDestroy skips
	 * it.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera == null)
			return;
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}

	protected void saveFile(final Bitmap myBitmap) {

		new Thread(new Runnable() {
			public void run() {

				String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/EyeWitness";
				
				File myDir = new File(root);
				if (!myDir.exists())
					myDir.mkdir();

				// Files are named by the current time in milliseconds, so two saves in the same
				// millisecond replace each other.
				String temp_file_name = String.valueOf(System.currentTimeMillis()) + ".jpg";
				File file = new File(root, temp_file_name);
				if (file.exists())
					file.delete();
				try {
					FileOutputStream out = new FileOutputStream(file);
					myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
					bmp = null;
					Common.IMAGEPATH=file.getPath();

					// The activity closes after the write; if the write throws, it closes with
					// RESULT_CANCELED.
					TakePicture.this.finish();
					TakePicture.this.overridePendingTransition(0, 0);

				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Exception in take picture class ", "EEEEEEEEEEEEEEEEEEE     " + e);
					setResult(RESULT_CANCELED);
					TakePicture.this.finish();
				}
			}
		}).start();

	}
	
	@Override
	public void onBackPressed() {
		
		// Back does not close the activity, because super is not called.
		image_counter = 10;
	}
	
	public void mySelfDestroy()
	{
		try{
			if(mCamera!=null)
			{
				Log.v("mySelfDestroy ", " mySelfDestroy ");
				sHolder.removeCallback(this);
				mCamera.lock();
				mCamera.stopPreview();
				mCamera.setPreviewCallback(null);
				mCamera.release();
				mCamera = null;
				
			}
		}
		catch (Exception e) {
			Log.e("TAKE PICTURE ACTIVITY", "mySelfDestroy "+e.getMessage());
			e.printStackTrace();
		}
	
	}
	
}
