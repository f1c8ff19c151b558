package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A page of the full-screen photo viewer: shows the whole photo fitted to the view; two fingers zoom it
 * (up to 4 times), one finger drags a zoomed photo, and a double tap brings it back to the fitted size.
 */
public final class PhotoImageView extends AppCompatImageView {
    public static final float MAX_ZOOM = 4.0f;

    public final Matrix fitMatrix = new Matrix();
    public final Matrix zoomMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public float zoom = 1.0f;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public PhotoImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1.0f, Math.min(MAX_ZOOM, zoom * factor));
                factor = target / zoom;
                zoom = target;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                if (zoom <= 1.0f) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                zoom = 1.0f;
                zoomMatrix.reset();
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix == null) {
            // Called from the ImageView constructor, before the fields are set
            return;
        }
        zoom = 1.0f;
        zoomMatrix.reset();
        updateFitMatrix();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateFitMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
        // While zoomed the pager must not take the drag for a page swipe
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoom > 1.0f || event.getPointerCount() > 1);
        }
        return true;
    }

    /** Scales the photo to fit inside the view, centred. */
    public final void updateFitMatrix() {
        Drawable drawable = getDrawable();
        fitMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, getWidth(), getHeight());
            fitMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps a zoomed photo covering the view where it can, then draws fit and zoom together. */
    public final void applyMatrix() {
        Drawable drawable = getDrawable();
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(zoomMatrix);
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            float dx = 0;
            float dy = 0;
            if (bounds.width() <= getWidth()) {
                dx = (getWidth() - bounds.width()) / 2 - bounds.left;
            } else if (bounds.left > 0) {
                dx = -bounds.left;
            } else if (bounds.right < getWidth()) {
                dx = getWidth() - bounds.right;
            }
            if (bounds.height() <= getHeight()) {
                dy = (getHeight() - bounds.height()) / 2 - bounds.top;
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < getHeight()) {
                dy = getHeight() - bounds.bottom;
            }
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}
