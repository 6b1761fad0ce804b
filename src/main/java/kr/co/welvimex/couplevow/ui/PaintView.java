/*
 * An ImageView that shows a downsampled copy of an image file through its own matrix and lets the
 * user draw strokes, erase, pan and zoom. Strokes are kept in image coordinates, rasterized into
 * the mutable displayBitmap and recorded with their colors. backupBitmap keeps the unedited image
 * for undo, reset and erasing. onTouch maps each touch through imageMatrix and routes it by
 * editMode, and limitMatrix clamps every pan or zoom. Only the file-path constructor creates the
 * bitmaps, canvas and lists, and setPaint, setEraserPaint and setListener must be called before
 * the first touch.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class PaintView extends ImageView implements View.OnTouchListener {
	/**
	 * Edit modes; toggleMode and the two-finger gesture move editMode among them.
	 */
	public static final int NONE = 0;
	public static final int DRAW = 1;
	public static final int ERASE = 2;
	public static final int DRAG = 3;
	public static final int ZOOM = 4;

	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	/**
	 * Holds the last matrix accepted by limitMatrix; a zoom past 10x falls back to it.
	 */
	private Matrix baseMatrix = new Matrix();

	/**
	 * Gesture states, kept separate from editMode. DRAG_IMAGE and ZOOM_IMAGE share the numbers of
	 * DRAG and ZOOM.
	 */
	private static final int VOID = 0;
	private static final int DRAG_IMAGE = 3;
	private static final int ZOOM_IMAGE = 4;
	private int touchMode = VOID;
	public int editMode = DRAW;

	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private float oldDistance = 1f;

	private Bitmap sourceBitmap, backupBitmap;
	public Bitmap displayBitmap;
	private Paint bitmapPaint;
	private Canvas canvas;
	/**
	 * currentPath is in bitmap coordinates and is committed to the bitmap. tempPath is in view
	 * coordinates and is drawn only as the live preview.
	 */
	private Path currentPath, tempPath;
	private Paint drawPaint, redrawPaint;
	private ArrayList<Path> paths;
	private ArrayList<Integer> pathColors;
	private float startX, startY;
	private float lastX, lastY;
	private PaintEventListener listener;
	

	private boolean layoutDone = false;
	private boolean drawEnabled = true;

	private int bitmapWidth = 0;
	private int bitmapHeight = 0;

	public PaintView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.setOnTouchListener(this);
		this.setScaleType(ScaleType.MATRIX);
	}

	public PaintView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PaintView(Context context, String filePath) {
		this(context, null, 0);

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Decodes at half the width and half the height, so a 4000x3000 file yields a 2000x1500
		// bitmap.
		opt.inSampleSize = 2;
		sourceBitmap = BitmapFactory.decodeFile(filePath, opt);

		// Mutable ARGB_8888 copies, because Canvas can draw only into a mutable bitmap.
		backupBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		displayBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		canvas = new Canvas(displayBitmap);
		currentPath = new Path();
		tempPath = new Path();
		bitmapPaint = new Paint(Paint.DITHER_FLAG);

		paths = new ArrayList<Path>();
		pathColors = new ArrayList<Integer>();

		// Called after the canvas exists, because the overridden setImageBitmap runs resetImage,
		// which draws on the canvas.
		setImageBitmap(displayBitmap);
	}

	public void setListener(PaintEventListener listener) {
		this.listener = listener;
	}

	public void setPaint(Paint paint) {
		this.drawPaint = paint;
	}

	public void setEraserPaint(Paint paint) {
		this.redrawPaint = new Paint(paint);
	}

	/**
	 * Cycles NONE to DRAW, DRAW to ERASE, and ERASE, DRAG or ZOOM back to DRAW. DRAG is never
	 * reached this way.
	 */
	public void toggleMode() {
		if (editMode >= ERASE) {
			editMode = DRAW;
		} else {
			editMode++;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Fits once per new content, after layout has given the view its real size. The setImage
		// overrides clear the flag so the next layout fits again.
		if (!layoutDone) {
			resetImage();
			layoutDone = true;
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);

		layoutDone = false;
		resetImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		
		layoutDone = false;
		resetImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		
		layoutDone = false;
		resetImage();
	}

	protected void resetImage() {
		// limitMatrix runs first and refreshes baseMatrix; fitImage then overwrites the scale and
		// translation.
		limitMatrix(imageMatrix, this);
		setImageMatrix(imageMatrix);

		fitImage();
		canvas.drawColor(Color.TRANSPARENT);
	}

	public void fitImage() {
		float[] matrix = new float[9];
		imageMatrix.getValues(matrix);
		int dwidth = this.getWidth();
		int dheight = this.getHeight();
		Drawable d = getDrawable();

		if (d != null) {
			int dw = d.getIntrinsicWidth();
			int dh = d.getIntrinsicHeight();
			matrix[Matrix.MTRANS_X] = 0;
			matrix[Matrix.MTRANS_Y] = 0;
			boolean isVertical = (dw < dh);

			// Landscape or square images scale to the view width, portrait images to the height.
			// If the result overflows the other side, the scale is redone for that side, and any
			// side still smaller than the view is centered. Example: view 1080x1920 and image
			// 2000x1000 give scale 0.54 and a 1080x540 image, with translate Y of 960 - 270 = 690.
			if (!isVertical) {
				matrix[Matrix.MSCALE_X] = matrix[Matrix.MSCALE_Y] = ((float) dwidth) / dw;
			}

			if (isVertical) {
				matrix[Matrix.MSCALE_X] = matrix[Matrix.MSCALE_Y] = ((float) dheight) / dh;
			}

			int imageWidth = (int) (dw * matrix[Matrix.MSCALE_X]);
			int imageHeight = (int) (dh * matrix[Matrix.MSCALE_Y]);

			if (imageWidth > dwidth) {
				matrix[Matrix.MSCALE_X] = matrix[Matrix.MSCALE_Y] = ((float) dwidth) / dw;
			}
			if (imageHeight > dheight) {
				matrix[Matrix.MSCALE_X] = matrix[Matrix.MSCALE_Y] = ((float) dheight) / dh;
			}

			imageWidth = (int) (dw * matrix[Matrix.MSCALE_X]);
			imageHeight = (int) (dh * matrix[Matrix.MSCALE_Y]);

			if (imageWidth < dwidth) {
				matrix[Matrix.MTRANS_X] = (dwidth / 2f) - (((float) imageWidth) / 2f);
			}

			if (imageHeight < dheight) {
				matrix[Matrix.MTRANS_Y] = (dheight / 2f) - (((float) imageHeight) / 2f);
			}

			imageMatrix.setValues(matrix);
			setImageMatrix(imageMatrix);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		view.setScaleType(ScaleType.MATRIX);

		float x = event.getX();
		float y = event.getY();
		float px, py;

		float[] f = new float[9];
		imageMatrix.getValues(f);

		// Both branches equal (x - translateX) / scaleX, which maps the view touch to a bitmap
		// pixel. With scale 0.5 and translate -100, x = 300 gives 800.
		if (f[Matrix.MTRANS_X] < 0) {
			px = (x + Math.abs(f[Matrix.MTRANS_X])) / f[Matrix.MSCALE_X];
		} else {
			px = (x - Math.abs(f[Matrix.MTRANS_X])) / f[Matrix.MSCALE_X];
		}

		if (f[Matrix.MTRANS_Y] < 0) {
			py = (y + Math.abs(f[Matrix.MTRANS_Y])) / f[Matrix.MSCALE_Y];
		} else {
			py = (y - Math.abs(f[Matrix.MTRANS_Y])) / f[Matrix.MSCALE_Y];
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			// Erase does nothing on touch-down; it acts on move and on up. The other non-draw
			// modes snapshot the matrix and begin a drag.
			if (editMode == DRAW) {
				startPath(px, py);
				startTempPath(x, y);
			} else if (editMode != ERASE) {
				savedMatrix.set(imageMatrix);
				startPoint.set(event.getX(), event.getY());
				touchMode = DRAG_IMAGE;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(event);
			// Fingers less than 10 pixels apart are ignored. Otherwise the live stroke is dropped,
			// and editMode stays ZOOM until toggleMode is called.
			if (oldDistance > 10f) {
				savedMatrix.set(imageMatrix);
				midPoint(midPoint, event);

				if (editMode == DRAW) {
					clearTempPath();
				}
				editMode = ZOOM;
				touchMode = ZOOM_IMAGE;
				this.drawEnabled = false;
				listener.onEvent(editMode);
			}

			break;
		case MotionEvent.ACTION_UP:
			if (editMode == DRAW) {
				finishPath();
				clearTempPath();
				touchMode = VOID;
			} else if (editMode == ERASE) {
				eraseAt(px, py);
				touchMode = VOID;
			} else {
				touchMode = VOID;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = VOID;
			break;
		case MotionEvent.ACTION_MOVE:
			if (editMode == DRAW) {
				continuePath(px, py);
				continueTempPath(x, y);
			} else if (editMode == ERASE) {
				eraseAt(px, py);
			} else if (touchMode == DRAG_IMAGE) {
				// Each move applies the total offset since touch-down to the saved matrix, rather
				// than adding small steps.
				imageMatrix.set(savedMatrix);
				imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} else if (touchMode == ZOOM_IMAGE) {
				float newDistance = spacing(event);
				if (newDistance > 10f) {
					imageMatrix.set(savedMatrix);
					// The scale is relative to the finger spacing at the second touch-down.
					// Fingers moving from 200 to 300 pixels apart give a scale of 1.5 about the
					// midpoint.
					float scale = newDistance / oldDistance;
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		// Drawing modes only need a redraw. The other modes clamp the matrix and apply it to the
		// view.
		if (editMode == ERASE || editMode == DRAW) {
			invalidate();
		} else {
			limitMatrix(imageMatrix, view);
			view.setImageMatrix(imageMatrix);
		}

		return true;
	}

	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		// Needs at least two pointers in the event.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Calculate the mid point of the first two fingers */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private void limitMatrix(Matrix imageMatrix, ImageView view) {
		float[] f = new float[9];
		imageMatrix.getValues(f);

		float[] base = new float[9];
		baseMatrix.getValues(base);

		int imageViewWidth = view.getWidth();
		int imageViewHeight = view.getHeight();

		Drawable d = view.getDrawable();

		if (d != null) {
			int imageWidth = d.getIntrinsicWidth();
			int imageHeight = d.getIntrinsicHeight();
			int width = (int) (imageWidth * f[Matrix.MSCALE_X]);
			int height = (int) (imageHeight * f[Matrix.MSCALE_Y]);

			// Limit Right
			if (f[Matrix.MTRANS_X] < (imageViewWidth - width)) {
				f[Matrix.MTRANS_X] = (float) imageViewWidth - width;
			}

			// Limit Bottom
			if (f[Matrix.MTRANS_Y] < (imageViewHeight - height)) {
				f[Matrix.MTRANS_Y] = (float) imageViewHeight - height;
			}

			// Limit Left
			if (f[Matrix.MTRANS_X] > 0) {
				f[Matrix.MTRANS_X] = 0;
			}

			// Limit Top
			if (f[Matrix.MTRANS_Y] > 0) {
				f[Matrix.MTRANS_Y] = 0;
			}

			// Limit maximum zoom
			if (f[Matrix.MSCALE_X] > 10 || f[Matrix.MSCALE_Y] > 10) {
				f[Matrix.MSCALE_X] = base[Matrix.MSCALE_X];
				f[Matrix.MSCALE_Y] = base[Matrix.MSCALE_Y];
				f[Matrix.MTRANS_X] = base[Matrix.MTRANS_X];
				f[Matrix.MTRANS_Y] = base[Matrix.MTRANS_Y];
			}

			// Do Not Reduce Too Much
			if ((imageWidth > imageViewWidth || imageHeight > imageViewHeight)) {
				if (width < imageViewWidth && height < imageViewHeight) {
					boolean isVertical = (imageWidth < imageHeight ? true : false);
					if (!isVertical)
						f[Matrix.MSCALE_X] = f[Matrix.MSCALE_Y] = ((float) imageViewWidth) / imageWidth;
					if (isVertical)
						f[Matrix.MSCALE_X] = f[Matrix.MSCALE_Y] = ((float) imageViewHeight) / imageHeight;
					
					width = (int) (imageWidth * f[Matrix.MSCALE_X]);
					height = (int) (imageHeight * f[Matrix.MSCALE_Y]);
					if (width > imageViewWidth)
						f[Matrix.MSCALE_X] = f[Matrix.MSCALE_Y] = (float) imageViewWidth / imageWidth;
					if (height > imageViewHeight)
						f[Matrix.MSCALE_X] = f[Matrix.MSCALE_Y] = (float) imageViewHeight / imageHeight;
				}
			} else {
				if (f[Matrix.MSCALE_X] < 1)
					f[Matrix.MSCALE_X] = 1;
				if (f[Matrix.MSCALE_Y] < 1)
					f[Matrix.MSCALE_Y] = 1;
			}

			// Sides smaller than the view are centered using the final scale, and the result
			// becomes the new baseMatrix.
			width = (int) (imageWidth * f[Matrix.MSCALE_X]);
			height = (int) (imageHeight * f[Matrix.MSCALE_Y]);
			if (width < imageViewWidth)
				f[Matrix.MTRANS_X] = (imageViewWidth / 2f) - (((float) width) / 2f);
			if (height < imageViewHeight)
				f[Matrix.MTRANS_Y] = (imageViewHeight / 2f) - (((float) height) / 2f);

			imageMatrix.setValues(f);
			baseMatrix.set(imageMatrix);
		}
	}

	private void startPath(float x, float y) {
		currentPath.reset();
		currentPath.moveTo(x, y);
		startX = x;
		startY = y;
	}

	private void startTempPath(float x, float y) {
		tempPath.reset();
		tempPath.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	private void continuePath(float x, float y) {
		float distanceX = Math.abs(x - startX);
		float distanceY = Math.abs(y - startY);
		// Points within 4 units of the last accepted point on both axes are skipped. Each accepted
		// point adds a curve to the midpoint; the units are bitmap pixels for currentPath and
		// screen pixels for tempPath.
		if (distanceX >= 4 || distanceY >= 4) {
			currentPath.quadTo(startX, startY, (x + startX) / 2, (y + startY) / 2);
			startX = x;
			startY = y;
		}
	}

	private void continueTempPath(float x, float y) {
		float distanceX = Math.abs(x - lastX);
		float distanceY = Math.abs(y - lastY);
		if (distanceX >= 4 || distanceY >= 4) {
			tempPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
		}
	}

	private void finishPath() {
		// Ends at the last accepted point, stores a copy of the path with its color, and
		// rasterizes it with drawPaint's settings at that moment.
		currentPath.lineTo(startX, startY);
		paths.add(new Path(currentPath));
		pathColors.add(drawPaint.getColor());
		canvas.drawPath(currentPath, drawPaint);
		currentPath.reset();
	}

	private void clearTempPath() {
		tempPath.reset();
	}

	public void undo() {
		if (paths.size() > 0) {
			// Rebuilds from a fresh copy of the backup and replays the remaining paths with
			// redrawPaint. Only the color is restored per path; width and style come from the copy
			// made in setEraserPaint. Erasures are not recorded, so a replay brings back strokes
			// that were erased.
			displayBitmap = backupBitmap.copy(Bitmap.Config.ARGB_8888, true);
			canvas.setBitmap(displayBitmap);
			paths.remove(paths.size() - 1);
			pathColors.remove(pathColors.size() - 1);

			for (int i = 0; i < paths.size(); i++) {
				Path p = paths.get(i);
				int color = pathColors.get(i);
				redrawPaint.setColor(color);
				canvas.drawPath(p, redrawPaint);
			}

			invalidate();
		}
	}

	public void reset() {
		if (paths.size() > 0) {
			paths.clear();
			pathColors.clear();
		}
		// Restores the backup even when no paths exist, which also discards erasures.
		displayBitmap = backupBitmap.copy(Bitmap.Config.ARGB_8888, true);
		canvas.setBitmap(displayBitmap);
		invalidate();
	}

	private void eraseAt(float x, float y) {
		bitmapWidth = backupBitmap.getWidth();
		bitmapHeight = backupBitmap.getHeight();
		int[] pixels = new int[bitmapWidth * bitmapHeight];

		// Copies a 20x20 block of the untouched image back, starting 10 pixels up and left of the
		// point and clamped at 0. A touch at (5, 50) restores x 0 to 19, y 40 to 59. A block that
		// crosses the right or bottom edge makes the copy throw, the exception is caught, and
		// nothing changes.
		int ix = (int) x - 10;
		int iy = (int) y - 10;
		if (ix < 0) {
			ix = 0;
		}
		if (iy < 0) {
			iy = 0;
		}

		try {
			backupBitmap.getPixels(pixels, 0, 20, ix, iy, 20, 20);
			displayBitmap.setPixels(pixels, 0, 20, ix, iy, 20, 20);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draws displayBitmap through imageMatrix itself instead of calling super.onDraw. tempPath
		// is drawn untransformed, so the preview follows the finger.
		canvas.drawColor(Color.TRANSPARENT);
		canvas.drawBitmap(displayBitmap, imageMatrix, bitmapPaint);
		canvas.drawPath(tempPath, drawPaint);
	}
}
