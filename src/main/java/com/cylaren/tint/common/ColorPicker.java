/*
 * Draws and edits one HSV color as a square custom view. A hue-and-saturation disk sits in the
 * middle, a left half-ring is filled with the current color, and a right half-ring lets the angle
 * pick the value, marked by a line and a small triangle. All state lives in the shared hsv array.
 * onSizeChanged derives every radius, path and the disk bitmap from the view width, onDraw paints
 * from those, and onTouchEvent maps touch angle and distance back into hsv before notifying the
 * listener. Every setter except setColor calls invalidate.
 */
package com.cylaren.tint.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cylaren.tint.MainActivity;

public class ColorPicker extends View {

    // Configuration Constants
    private final int defaultMargin = 2;
    /**
     * These constants are percentages of the view width, applied with integer arithmetic in
     * onSizeChanged.
     */
    private final int defaultGap = 5;
    private final int defaultRingWidth = 10;
    private final int defaultTriangleSize = 4;

    // Color Components
    private float[] hsv = new float[]{0, 0, 1};
    /**
     * Called from onSizeChanged and on every touch down or move.
     */
    private MainActivity.ColorListener colorListener;

    private Paint indicatorPaint;

    // Geometry & Drawing
    private int gapWidth;
    private int outerMargin;
    private int triangleSize;

    /**
     * Radii nest from the outside in: the value ring lies between valueRingRadius and outerRadius,
     * and the disk fills hueRingRadius.
     */
    private int outerRadius;
    private int hueRingRadius;
    private int valueRingRadius;
    private int ringWidth;

    private RectF outerRect;
    private RectF innerRect;
    private RectF indicatorRect;

    private Paint svPaint, huePaint, trianglePaint, linePaint, bitmapPaint;

    private Path huePath, svPath, trianglePath;
    private Bitmap hueBitmap;
    /**
     * Rotates the value-ring sweep gradient by 270 degrees about the view center; it is built in
     * onSizeChanged.
     */
    private Matrix rotationMatrix;

    /**
     * setColorListener must be called before the first layout, because onSizeChanged calls the
     * listener without a null check.
     */
    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Reads hueRingRadius, so it must run after onSizeChanged sets it. A sweep of hues is covered
     * by a radial fade from opaque white at the center to transparent white at the rim. The center
     * therefore reads as saturation 0 and the rim as full saturation, the same distance rule used
     * by onTouchEvent and onDraw.
     */
    private Bitmap createHueBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] colors = new int[13];
        float[] hsv = new float[3];
        hsv[1] = 1;
        hsv[2] = 1;
        for (int i = 0; i < colors.length; i++) {
            // Hues start at 180 and step 30 degrees, so i=1 gives 210 and i=11 gives 150. The
            // sweep's start direction, 3 o'clock, is therefore hue 180, which matches atan2 plus
            // 180 in onTouchEvent.
            hsv[0] = (180 + i * 30) % 360;
            colors[i] = Color.HSVToColor(hsv);
        }

        // Repeating the first stop closes the sweep without a seam where its end meets its start.
        colors[12] = colors[0];
        SweepGradient gradient = new SweepGradient(width / 2, height / 2,
                colors, null);
        RadialGradient radialGradient = new RadialGradient(
                width / 2, height / 2, hueRingRadius, Color.WHITE,
                Color.WHITE & 0x00FFFFFF, Shader.TileMode.CLAMP);
        ComposeShader composeShader = new ComposeShader(gradient,
                radialGradient, PorterDuff.Mode.SRC_OVER);
        bitmapPaint.setShader(composeShader);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(width / 2, height / 2, hueRingRadius, bitmapPaint);
        return bitmap;
    }

    /**
     * The tip touches the outer ring at the value angle, and the two base corners sit triangleSize
     * further out, angleDiffPerRad to either side. The path is filled with the current color and
     * then outlined in black. The fill style is reset on each call because the paint is left in
     * stroke mode.
     */
    private void drawTriangle(Canvas canvas) {
        final int w = getWidth() / 2;
        final int h = getHeight() / 2;
        double angle = (hsv[2] - 0.5f) * Math.PI;
        // half of the triangle's tip angle, in radians
        double angleDiffPerRad = 0.032724923474893676;
        double x1 = Math.cos(angle) * (outerRadius);
        double y1 = Math.sin(angle) * (outerRadius);
        double x2 = Math.cos(angle + angleDiffPerRad) * (outerRadius + triangleSize);
        double y2 = Math.sin(angle + angleDiffPerRad) * (outerRadius + triangleSize);
        double x3 = Math.cos(angle - angleDiffPerRad) * (outerRadius + triangleSize);
        double y3 = Math.sin(angle - angleDiffPerRad) * (outerRadius + triangleSize);
        trianglePath.reset();
        trianglePath.moveTo((float) x1 + w, (float) y1 + h);
        trianglePath.lineTo((float) x2 + w, (float) y2 + h);
        trianglePath.lineTo((float) x3 + w, (float) y3 + h);
        trianglePath.lineTo((float) x1 + w, (float) y1 + h);
        trianglePaint.setColor(Color.HSVToColor(hsv));
        trianglePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(trianglePath, trianglePaint);
        trianglePaint.setStyle(Paint.Style.STROKE);
        trianglePaint.setStrokeJoin(Paint.Join.ROUND);
        trianglePaint.setColor(Color.BLACK);
        canvas.drawPath(trianglePath, trianglePaint);
    }

    private void initPaints() {
        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(2);
        indicatorPaint.setARGB(128, 0, 0, 0);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        trianglePaint = new Paint();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        svPaint = new Paint();
        svPaint.setAntiAlias(true);
        svPaint.setDither(true);
        huePaint = new Paint();
        huePaint.setAntiAlias(true);
        svPath = new Path();
        huePath = new Path();
        trianglePath = new Path();
        outerRect = new RectF();
        innerRect = new RectF();

        indicatorRect = new RectF();
    }

    /**
     * Takes components in 0..255 and converts them into the existing hsv array in place.
     */
    public void setColorRgb(int r, int g, int b) {
        Color.RGBToHSV(r, g, b, hsv);
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /**
     * Returns the live array, not a copy, so a caller's writes change the picker without
     * triggering a redraw.
     */
    public float[] getHSVcolor() {
        return hsv; // indices: 0 = hue, 1 = saturation, 2 = value
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the width and height, used as the center for every shape below.
        final int w = getWidth() / 2;
        final int h = getHeight() / 2;
        // Offsets the bitmap by hueRingRadius so the disk's center lands on the view center.
        canvas.drawBitmap(hueBitmap, w - hueRingRadius, h - hueRingRadius, null);
        huePaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(huePath, huePaint);
        // The sweep runs from black to the current hue and saturation at full value to white.
        // After the 270-degree rotation, black sits at the top and the full color at the bottom of
        // the right half-ring. The white half falls on the left, where svPath draws nothing.
        float[] hsColor = new float[]{hsv[0], hsv[1], 1};
        SweepGradient shader = new SweepGradient(w, h, new int[]{Color.BLACK, Color.HSVToColor(hsColor), Color.WHITE}, null);
        shader.setLocalMatrix(rotationMatrix);
        svPaint.setShader(shader);
        canvas.drawPath(svPath, svPaint);
        // The cosine and sine are negated because hue 180 lies at 3 o'clock. For hue 180 and
        // saturation 1, -cos(pi) is 1, so x = w + hueRingRadius.
        float hRad = (float) Math.toRadians(hsv[0]);
        int x = (int) ((-Math.cos(hRad) * hsv[1] * hueRingRadius)) + w;
        int y = (int) ((-Math.sin(hRad) * hsv[1] * hueRingRadius)) + h;
        // The indicator's diameter is 7.5% of hueRingRadius, centered on the selected point.
        float size = hueRingRadius * 0.075f;
        float half = size / 2f;

        indicatorRect.set(
                (int) (x - half),
                (int) (y - half),
                (int) (x - half) + size,
                (int) (y - half) + size
        );

        canvas.drawOval(indicatorRect, indicatorPaint);

        // The line is a grey that inverts the value, so value 0, the black end, gets a white line
        // and value 1 gets a black one.
        linePaint.setColor(Color.HSVToColor(new float[]{0, 0, 1 - hsv[2]}));

        // Maps value to an angle on the right half: 0 gives -pi/2 (top), 0.5 gives 0 (3 o'clock)
        // and 1 gives pi/2 (bottom).
        double angle = (hsv[2] - 0.5f) * Math.PI;
        float cosA = (float) Math.cos(angle);
        float sinA = (float) Math.sin(angle);
        canvas.drawLine(cosA * valueRingRadius + w, sinA * valueRingRadius + h,
                cosA * outerRadius + w, sinA * outerRadius + h, linePaint);
        // triangleSize is w*4/100 in integer math, so widths under 25 pixels give 0 and skip the
        // triangle.
        if (triangleSize > 0) {
            drawTriangle(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the smaller spec size regardless of mode, so 600 by 800 measures as 600 by 600.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int finalSize = Math.min(width, height);
        setMeasuredDimension(finalSize, finalSize);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Swaps in the hsv array saved under "color" and passes the wrapped parent state up. Any
        // other state type goes straight to the parent.
        if (state instanceof Bundle b) {
            hsv = b.getFloatArray("color");
            super.onRestoreInstanceState(b.getParcelable("super"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the parent's state with the color so both survive recreation.
        Bundle b = new Bundle();
        b.putFloatArray("color", hsv);
        b.putParcelable("super", super.onSaveInstanceState());
        return b;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example for w=500: gap 25, margin 10, triangle 20, ring 50, so outerRadius = 250-10-20 =
        // 220, valueRingRadius = 170 and hueRingRadius = 145.
        final int width = w / 2;
        final int height = h / 2;
        gapWidth = w * defaultGap / 100;

        outerMargin = w * defaultMargin / 100;
        triangleSize = w * defaultTriangleSize / 100;
        ringWidth = w * defaultRingWidth / 100;
        outerRadius = width - outerMargin - triangleSize;
        valueRingRadius = outerRadius - ringWidth;
        hueRingRadius = valueRingRadius - gapWidth;

        outerRect.set(width - outerRadius, height - outerRadius,
                width + outerRadius, height + outerRadius);
        innerRect.set(width - valueRingRadius, height - valueRingRadius,
                width + valueRingRadius, height + valueRingRadius);

        // The bitmap is the disk's diameter square, 290 by 290 in the example, and must follow the
        // radius assignments because createHueBitmap reads hueRingRadius.
        hueBitmap = createHueBitmap(hueRingRadius * 2, hueRingRadius * 2);

        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270.0f, width, height);

        huePath.reset();
        svPath.reset();
        // huePath is the left half-ring. The outer arc runs from the top counterclockwise through
        // the left to the bottom, and the inner arc returns. svPath mirrors this on the right.
        huePath.arcTo(outerRect, 270, -180);
        huePath.arcTo(innerRect, 90, 180);

        svPath.arcTo(outerRect, 270, 180);
        svPath.arcTo(innerRect, 90, -180);
        colorListener.onColorChanged(Color.HSVToColor(hsv));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Touch position relative to the view center; screen y grows downward.
                int cX = x - getWidth() / 2;
                int cY = y - getHeight() / 2;
                double hypot = Math.sqrt(cX * cX + cY * cY);
                // Inside the disk, the angle sets hue and the distance sets saturation. With
                // hueRingRadius 145, cX=0 and cY=-100 give hue -90+180 = 90 and saturation
                // 100/145, about 0.69.
                if (hypot <= hueRingRadius) {
                    hsv[0] = (float) (Math.toDegrees(Math.atan2(cY, cX)) + 180);
                    hsv[1] = (float) (hypot / hueRingRadius);
                    hsv[1] = Math.max(0, Math.min(1, hsv[1]));
                    invalidate();

                } else if ((x >= getWidth() / 2 && hypot >= valueRingRadius)) {

                    // Reached only on the right half at or beyond valueRingRadius, with no outer
                    // limit. atan2 there lies in [-pi/2, pi/2], so cX=100 and cY=100 give 0.5+0.25
                    // = 0.75.
                    hsv[2] = (float) (0.5 + ((Math.atan2(cY, cX) / Math.PI)));
                    hsv[2] = Math.max(0, Math.min(1, hsv[2]));
                    invalidate();
                }
                // Both callbacks fire on every down or move, even when the touch hit neither
                // region.
                colorListener.onColorChanged(Color.HSVToColor(hsv));
                colorListener.onColorHexInput(Color.HSVToColor(hsv));

                // Consuming the down event keeps later move events coming to this view.
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Updates hsv without invalidate, so the new color appears only at the next redraw.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv); // Convert RGB to HSV
    }

    public void setColorHex(int color) {
        Color.colorToHSV(color, hsv); // Convert RGB to HSV
        invalidate();
    }

    public void setColorListener(MainActivity.ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    // Set the Hue (0-360)
    public void setHue(float hue) {
        hsv[0] = hue; // 0-360
        invalidate(); // Refresh the view
    }

    // Set the Saturation (0-1)
    public void setSaturation(float saturation) {
        hsv[1] = saturation; // 0-1
        invalidate(); // Refresh the view
    }

    // Set the Value (Brightness, 0-1)
    public void setValue(float value) {
        hsv[2] = value; // 0-1
        invalidate(); // Refresh the view
    }

}
