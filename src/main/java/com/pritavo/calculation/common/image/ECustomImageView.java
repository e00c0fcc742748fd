/*
 * Draws the image of an ECNetImageView as a circle or rounded rectangle. Each image setter stores
 * a Bitmap, converting drawables through toBitmap, then calls setup. setup builds a clamped
 * BitmapShader, paints and geometry for the current size, and onSizeChanged reruns it. onDraw
 * fills a circle or round rect with that shader, and leaves NORMAL shape and resource id -1 (shown
 * as R.drawable.blank) to ImageView. Shape and corner radius come from XML attributes read once in
 * the constructor.
 */
package com.pritavo.calculation.common.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.byengineering.calculation.R;

public class ECustomImageView extends ECNetImageView {

	private ImageShape shape = ImageShape.NORMAL;
	/**
	 * Rebuilt by setup for each bitmap; updateShaderMatrix requires it to be non-null.
	 */
	private BitmapShader shader;
	/**
	 * Source of the shader; while it is null setup does nothing.
	 */
	private Bitmap bitmap;
	private RectF imageRect = new RectF();
	private RectF viewRect = new RectF();
	private Matrix shaderMatrix = new Matrix();
	private Paint imagePaint = new Paint();
	private Paint borderPaint = new Paint();
	private float circleRadius;								// 圆形半径
	private float borderRadius;								// 边框半径
	private int bitmapWidth, bitmapHeight;					// 原始大小
	private boolean initialized = false;					// 是否已经初始化
	private int resourceId = 0;								// setImageResource的ID，用于避免重复设置

	private int borderColor = Color.WHITE;					// 边框颜色
	private int borderWidth = 0;							// 边框宽度
	private int cornerRadius = 16;							// 圆角半径

	public ECustomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ECustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * Returns the BitmapDrawable's own bitmap, a 1x1 bitmap for a ColorDrawable or a drawable with
	 * no intrinsic size, or a new bitmap at the intrinsic size. Returns null for a null drawable or
	 * on OutOfMemoryError.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				try {
					if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
							|| drawable.getIntrinsicHeight() <= 0) {
						bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
					} else {
						bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
								.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
					}
					Canvas canvas = new Canvas(bitmap);
					// Bounds match the canvas so the drawable fills the bitmap, including the 1x1
					// case used for colors and sizeless drawables.
					drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					drawable.draw(canvas);
				} catch (OutOfMemoryError e) {
					bitmap = null;
				}
			}
		}
		return bitmap;
	}

	/**
	 * setup returns early until this has run, so it also gates drawing state on initAttributes
	 * having completed.
	 */
	private void initDrawObjects() {
		imageRect = new RectF();
		viewRect = new RectF();
		shaderMatrix = new Matrix();
		imagePaint = new Paint();
		borderPaint = new Paint();

		initialized = true;
	}

	/**
	 * Center-crops the bitmap into imageRect. Take a 200x100 bitmap in a 100x100 rect: 200*100 >
	 * 100*100, so scale = 100/100 = 1 and dx = (100-200)*0.5 = -50. The shader moves by
	 * (int)(-49.5) = -49 plus borderWidth, showing the middle of the image.
	 */
	private void updateShaderMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		shaderMatrix.set(null);

		if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
			scale = imageRect.height() / bitmapHeight;
			dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = imageRect.width() / bitmapWidth;
			dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

		shader.setLocalMatrix(shaderMatrix);

	}

	/**
	 * Runs only for a non-NORMAL shape once initialized and with a bitmap. Before layout the size
	 * is 0 and the rects are empty, so onSizeChanged calls it again with the real size.
	 */
	public void setup() {
		if (shape == ImageShape.NORMAL || !initialized || bitmap == null) {
			return;
		}
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		imagePaint.setAntiAlias(true);
		imagePaint.setShader(shader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		viewRect.set(0f, 0f, getWidth(), getHeight());
		// The stroke is centered on its path, so subtracting the full border width from the
		// diameter puts the stroke's outer edge at the view edge. With h=100 and width 4 the
		// radius is 48, and the outer edge sits at 48+2=50.
		borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

		imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height()
				- borderWidth);
		// The largest circle that fits inside imageRect, filled by the shader.
		circleRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);
		updateShaderMatrix();
		invalidate();
	}

	public void initAttributes(Context context, AttributeSet attrs) {
		int ver = Build.VERSION.SDK_INT;
		if (ver >= Build.VERSION_CODES.HONEYCOMB && ver < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.C);
		// imageShape selects the shape: 1 is circle, 2 is rounded with the corner radius from
		// imageShapeRadius (0 if absent), and anything else keeps NORMAL.
		int shapeInt = array.getInteger(R.styleable.C_imageShape, 0);
		if (shapeInt == 1) {
			shape = ImageShape.CIRCLE;
		} else if (shapeInt == 2) {
			shape = ImageShape.ROUNDED;
			cornerRadius = array.getDimensionPixelOffset(R.styleable.C_imageShapeRadius, 0);
		}
		array.recycle();
		// Replaces the white default border color with a color resource.
		borderColor = context.getResources().getColor(R.color.color_dadada);
		initDrawObjects();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// Skips drawing only when a bitmap set through a setter (resourceId 0) has been
			// recycled. A shader over a recycled bitmap cannot be drawn.
			if (resourceId != 0 || bitmap == null || !bitmap.isRecycled()) {
				if (resourceId == -1) {
					// Decodes the blank on each draw, centers it and recycles it. For example, a
					// 100x100 view with a 40x40 blank draws it at (30,30). ImageView then draws
					// its own drawable through the else branch.
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.blank);
					int w = getWidth(), h = getHeight();
					int bw = bitmap.getWidth(), bh = bitmap.getHeight();
					int left = (w - bw) / 2;
					int top = (h - bh) / 2;
					canvas.drawBitmap(bitmap, left, top, null);
					bitmap.recycle();
				}

				// The blank has no shader of its own, so the shapes, which would draw the previous
				// image's shader, are left to ImageView for it.
				if (shape == ImageShape.CIRCLE && resourceId != -1) {
					canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
					if (borderWidth != 0) {
						canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
					}
				} else if (shape == ImageShape.ROUNDED && resourceId != -1) {
					// Fills imageRect with the shader using cornerRadius for both x and y.
					canvas.drawRoundRect(imageRect, cornerRadius, cornerRadius, imagePaint);
				} else {
					super.onDraw(canvas);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// setup needs the new size to rebuild the rects, radii and shader matrix.
		setup();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Clearing resourceId lets a later setImageResource with the previous id load it again
		// instead of being ignored.
		resourceId = 0;
		bitmap = bm;
		// A null or recycled bitmap is stored but not shown, so ImageView keeps its previous
		// drawable and onDraw then skips drawing if the stored bitmap is recycled.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		super.setImageBitmap(bitmap);
		setup();
	}

	/**
	 * Glide's image view targets deliver loaded images through this method, so network images
	 * reach the shader here.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		resourceId = 0;
		super.setImageDrawable(drawable);
		bitmap = toBitmap(drawable);
		setup();
	}

	@Override
	public void setImageResource(int resId) {
		// Repeating the current id does nothing. With -1, ImageView shows R.drawable.blank and
		// bitmap stays null, so setup() returns early and onDraw skips the shapes.
		if (resourceId != resId) {
			resourceId = resId;
			bitmap = null;
			if (resourceId != -1) {
				super.setImageResource(resourceId);
				// Reads the drawable ImageView just inflated from the resource to get a bitmap for
				// the shader.
				bitmap = toBitmap(getDrawable());
			} else {
				super.setImageResource(R.drawable.blank);
			}
			setup();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		resourceId = 0;
		super.setImageURI(uri);
		// Converts whatever ImageView loaded from the URI into the shader's bitmap.
		bitmap = toBitmap(getDrawable());
		setup();
	}
}
