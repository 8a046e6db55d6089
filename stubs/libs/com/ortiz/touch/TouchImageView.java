/*
 * Stand-in for TouchImageView (served by no registry here): an ImageView that fits its picture
 * in view, zooms it by pinch (1x to 5x) and pans it by drag, calling onMove() whenever it does.
 */
package com.ortiz.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

	public interface OnTouchImageViewListener {
		void onMove();
	}

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private OnTouchImageViewListener listener;
	private float zoom = 1f;
	private float lastX, lastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = Math.max(1f, Math.min(5f, zoom * detector.getScaleFactor())) / zoom;
				zoom *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				moved();
				return true;
			}
		});
	}

	public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Shows the whole picture, centred, at zoom 1. */
	private void fit() {
		Drawable drawable = getDrawable();
		if (drawable == null || matrix == null) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// There is no double-tap zoom or fling here, though the real view has both.
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
				&& !scaleDetector.isInProgress()) {
			// The pan is not kept inside the picture's bounds, unlike the real view, which clamps
			// it.
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			moved();
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	private void moved() {
		setImageMatrix(matrix);
		if (listener != null) {
			listener.onMove();
		}
	}

	public float getCurrentZoom() {
		return zoom;
	}

	public boolean isZoomed() {
		return zoom != 1f;
	}

	/** The part of the picture in view, as fractions (0 to 1) of its width and height. */
	public RectF getZoomedRect() {
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		inverse.mapRect(rect);
		Drawable drawable = getDrawable();
		if (drawable != null) {
			float w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
			rect.set(rect.left / w, rect.top / h, rect.right / w, rect.bottom / h);
		}
		return rect;
	}

	/** The centre of the part in view, as fractions of the picture's width and height. */
	public PointF getScrollPosition() {
		RectF rect = getZoomedRect();
		return new PointF(rect.centerX(), rect.centerY());
	}
}
