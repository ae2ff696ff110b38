/*
 * SurfaceView whose surface lifecycle drives the scanner. On each surfaceChanged it starts the
 * overlay's scan timer and reopens the camera; on surfaceDestroyed it stops both. The activity,
 * camera and layer view come in through setters, which take effect only if called before the
 * surface appears.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.renledex.activity.CaptureActivity;
import com.renledex.f.CaptureCamera;

public class CaptureSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private CaptureCamera camera;
	private CaptureLayerView layerView;
	private CaptureActivity activity;

	public CaptureSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void setActivity(CaptureActivity activity) {
		this.activity = activity;
	}

	public void setCaptureCamera(CaptureCamera camera) {
		this.camera = camera;
	}

	public void setCaptureLayerView(CaptureLayerView layer) {
		this.layerView = layer;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (layerView != null) {
			layerView.startScan();
		}
		if (camera != null) {
			//release先打开的Camera
			camera.releaseCamera();
			// A null from openCamera means the camera could not be opened. A toast then shows and
			// the activity is backed out, so setActivity must have been called.
			if (camera.openCamera() == null) {
				Toast.makeText(getContext(), "无法打开相机", Toast.LENGTH_SHORT).show();
				activity.onBackPressed();				
			} else {
				camera.setPreviewSize(height, width);
				camera.startPreview(holder);
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
		}
		if (layerView != null) {
			layerView.stopScan();
		}
	}
}
