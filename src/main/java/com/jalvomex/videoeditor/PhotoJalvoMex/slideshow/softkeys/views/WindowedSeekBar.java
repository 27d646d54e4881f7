/*
 * Implements a horizontal range selector drawn as two thumb bitmaps over a gradient strip. The
 * pixel positions leftPos and rightPos are the state that every method reads and writes. The host
 * calls setViewWidth first, because the width math uses that stored value and not the measured
 * width, and then calls applyLayout to size the view and place the thumbs. Touch events either
 * drag one thumb or pan the whole window, while setLeftThumb, setRightThumb and setMinRange move
 * the same positions from code. After each touch or setter call the positions are clamped,
 * percentages are recomputed, and the listener, if set, receives both forms.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

/**
 * The left thumb covers [leftPos - its width, leftPos] and the right thumb covers [rightPos,
 * rightPos + its width], so the selected window lies between their inner edges. With a viewWidth
 * of 1000 and 50-pixel thumbs, leftPos starts at 50 and rightPos can reach at most 950.
 */
public class WindowedSeekBar extends AppCompatImageView {

    /**
     * This is the reference point for panning. It is reset after each pan step, so every move
     * measures only the distance since the previous event.
     */
    float touchDownX, touchDownY;
    float dragDeltaX, dragDeltaY;
    /**
     * Scratch value holding the track length between the two thumbs. It is recomputed in each
     * setter before use.
     */
    int trackWidth;
    // 0 = touched, 1 = moving, 2 = released, 3 = idle
    int touchState = 3;
    /**
     * Read through getViewWidth by all position math. It must be set before applyLayout or any
     * setter is called.
     */
    public int viewWidth = 0;

    private String className = this.getClass().getSimpleName();
    public interface OnRangeChangeListener{
        /**
         * Percents run 0 to 100 across the track, positions are raw pixels, and state is the
         * touchState code at the time of the change.
         */
        void onRangeChanged(int minPercent, int minPosition, int maxPercent, int maxPosition,int width,int state );
        void onStateChanged(int state);
    }

    private OnRangeChangeListener changeListener;

    public WindowedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * dragMode is 1 while the left thumb is dragged, 2 while the right thumb is dragged, and 0
     * after a release. touchOffset keeps the finger's distance from the thumb edge it grabbed.
     */
    private int leftPercent, rightPercent, leftPos, rightPos, dragMode, touchOffset;

    /**
     * The smallest allowed gap between leftPos and rightPos, in pixels.
     */
    private int minRange = 0;

    private Paint paint = new Paint();
    private Bitmap leftThumb = BitmapFactory.decodeResource(getResources(), R.drawable.left_thumb);
    private Bitmap rightThumb = BitmapFactory.decodeResource(getResources(), R.drawable.right_thumb);

    /**
     * len must be positive, so viewWidth has to exceed the combined width of both thumbs. Example
     * with a viewWidth of 1000 and 50-pixel thumbs: len is 900, rightPos 500 gives
     * (500-50)*100/900 = 50, and leftPos 50 gives 0.
     */
    private void updatePercents() {
        int len = getViewWidth() - (leftThumb.getWidth()+rightThumb.getWidth());
        leftPercent = (leftPos - leftThumb.getWidth() ) * 100 / len;
        rightPercent = (rightPos - leftThumb.getWidth()) * 100 / len;
    }

    /**
     * Grows the height to fit the thumb bitmap, sets the width to viewWidth, and resets the window
     * so it runs from the left end to the middle of the view. The listener is not notified.
     */
    public void applyLayout(){
        if(leftThumb.getHeight() > getHeight()){
            getLayoutParams().height = leftThumb.getHeight();
        }

        getLayoutParams().width =getViewWidth() ;

        leftPos = leftThumb.getWidth();
        rightPos = getViewWidth()/2;
        invalidate();
    }

    public int getViewWidth(){
        return viewWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        // The gradient runs from (90,0) to (0, thumb height) and is mirrored past those ends. It
        // fills only the strip from the left thumb's outer edge to the right thumb's outer edge.
        paint.setShader(new LinearGradient(90, 0, 0, leftThumb.getHeight(), Color.parseColor("#9DFFBE"), Color.parseColor("#C5C5C5"), Shader.TileMode.MIRROR));
        paint.setAntiAlias(true);
        canvas.drawRect(new Rect(leftPos-leftThumb.getWidth(),
                0,
                rightPos + rightThumb.getWidth(),
                leftThumb.getHeight()), paint);

        // The bitmaps use the field paint, not the local gradient paint, so they are drawn without
        // the shader.
        canvas.drawBitmap(leftThumb, leftPos - leftThumb.getWidth(), 0, this.paint);
        canvas.drawBitmap(rightThumb, rightPos, 0, this.paint);
        invalidate();
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int xPos = (int) event.getX(); // Where on the screen is touched

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The left thumb is hit-tested over its drawn span. touchOffset is then zero or
                // negative, so that leftPos = xPos - touchOffset keeps the grabbed point under the
                // finger.
                if (xPos >= leftPos-leftThumb.getWidth() && xPos <= leftPos) {
                    dragMode = 1;
                    touchOffset = xPos - leftPos;
                } else if (xPos >= rightPos && xPos <= (rightPos+leftThumb.getWidth())) {
                    dragMode = 2;
                    touchOffset = rightPos - xPos;
                }
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchState = 0;
                break;

            // Both ACTION_UP and ACTION_CANCEL report state 2 through onStateChanged. The common
            // code after the switch then reports state 2 again through onRangeChanged.
            case MotionEvent.ACTION_UP:
                dragMode = 0;
                touchState = 2;
                if (changeListener!= null) {
                    changeListener.onStateChanged(2);
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                touchState = 2;
                if (changeListener!= null) {
                    changeListener.onStateChanged(2);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragMode == 1) {
                    leftPos = xPos - touchOffset;
                    if (leftPos < leftThumb.getWidth()){
                        leftPos = leftThumb.getWidth();
                    }

                } else if (dragMode == 2) {
                    rightPos = xPos + touchOffset;

                }else if(xPos>leftPos && xPos<rightPos){
                    dragDeltaX = (int) event.getX() - touchDownX;
                    dragDeltaY = (int) event.getY() - touchDownY;

                    if(Math.abs(dragDeltaX)>Math.abs(dragDeltaY) ) {

                        if (dragDeltaX > 0 ) {

                            // rightPercent and leftPercent are refreshed by updatePercents only
                            // when a listener is set. Panning stops once the window reaches either
                            // end; a move past it pans only up to the end, keeping the width.
                            if(rightPercent < 100){
                                // Clamps the step so the right thumb stops at the right edge. With
                                // rightPos 900, viewWidth 1000 and a 50-pixel thumb, an 80-pixel
                                // move becomes 50, which gives leftPos+50 and rightPos 950.
                                dragDeltaX = Math.min(dragDeltaX, getViewWidth() - rightThumb.getWidth() - rightPos);
                                leftPos=(int)(leftPos+dragDeltaX);
                                touchDownX = (int) event.getX();
                                rightPos=(int)(rightPos+dragDeltaX);
                                touchDownY = (int) event.getY();

                                if (rightPos > getViewWidth() - rightThumb.getWidth()) {
                                    rightPos = getViewWidth()  - rightThumb.getWidth();
                                }
                                if(rightPos <= leftThumb.getWidth()+1+minRange){
                                    rightPos = leftThumb.getWidth()+1+minRange;
                                }
                                if(rightPos <= leftPos+minRange){
                                    leftPos = rightPos-1-minRange;
                                }
                            }



                        }else{

                            if (leftPercent > 0) {
                                // Mirror of the rightward case. The step is at least
                                // leftThumbWidth - leftPos, a negative value, so leftPos never
                                // passes the left end.
                                dragDeltaX = Math.max(dragDeltaX, leftThumb.getWidth() - leftPos);
                                leftPos=(int)(leftPos+dragDeltaX);
                                touchDownX = (int) event.getX();
                                rightPos=(int)(rightPos+dragDeltaX);
                                touchDownY = (int) event.getY();
                                //check left
                                if (leftPos < leftThumb.getWidth()) {
                                    leftPos = leftThumb.getWidth();

                                }
                                if (leftPos >= getViewWidth() - (rightThumb.getWidth() + minRange)) {
                                    leftPos = getViewWidth()  - (rightThumb.getWidth() + minRange);
                                }

                                if(leftPos > rightPos-minRange){
                                    rightPos = leftPos+1+minRange;
                                }
                            }

                        }

                    }

                }

                touchState = 1;
                break;
        }

        // These clamps run after every event type, including ACTION_DOWN. A right-thumb drag keeps
        // rightPos inside the track and pushes leftPos down so that the gap stays above minRange.
        if (dragMode == 2) {
            if(rightPos > getViewWidth() - rightThumb.getWidth()){
                rightPos = getViewWidth() - rightThumb.getWidth();
            }
            if(rightPos <= leftThumb.getWidth()+1+minRange){
                rightPos = leftThumb.getWidth()+1+minRange;
            }
            if(rightPos <= leftPos+minRange){
                leftPos = rightPos-1-minRange;
            }

        }else if (dragMode == 1) {
            //check left
            if (leftPos < leftThumb.getWidth()) {
                leftPos = leftThumb.getWidth();
            }
            if (leftPos >= getViewWidth() - (rightThumb.getWidth() + minRange)) {
                leftPos = getViewWidth() - (rightThumb.getWidth() + minRange);
            }
            if(leftPos > rightPos-minRange){
                rightPos = leftPos+1+minRange;
            }

        }

        invalidate();
        if (changeListener!= null) {
            updatePercents();
            changeListener.onRangeChanged(leftPercent,leftPos,rightPercent,rightPos,getViewWidth(),touchState);
        }

        return true;
    }

    /**
     * Numbers below 100 are raised by one before conversion, so 50 on a 900-pixel track becomes
     * 900*51/100 = 459 before clamping. The result is clamped the same way as a left-thumb drag.
     */
    public void setLeftThumb(double percent){
        if(percent < 100){
            percent++;
        }
        trackWidth = getViewWidth() - (leftThumb.getWidth()+rightThumb.getWidth());
        leftPos = (int) (trackWidth * percent / 100);
        if (leftPos < leftThumb.getWidth()) {
            leftPos = leftThumb.getWidth();
        }
        //check left
        if (leftPos >= getViewWidth() - (rightThumb.getWidth() + minRange)) {
            leftPos = getViewWidth()  - (rightThumb.getWidth() + minRange);
        }
        if(leftPos > rightPos-minRange){
            rightPos = leftPos+1+minRange;
        }
        invalidate();
        if (changeListener!= null) {
            updatePercents();
            changeListener.onRangeChanged(leftPercent,leftPos,rightPercent,rightPos,getViewWidth(),touchState);
        }
    }

    /**
     * Works like setLeftThumb but offsets the result by the left thumb's width. On a 900-pixel
     * track with 50-pixel thumbs, 50 becomes 459 + 50 = 509, then it is clamped as in a
     * right-thumb drag.
     */
    public void setRightThumb(double percent){
        if(percent < 100){
            percent++;
        }
        trackWidth = getViewWidth() - (leftThumb.getWidth()+rightThumb.getWidth());
        rightPos = (int) (trackWidth * percent / 100);
        rightPos = rightPos + leftThumb.getWidth();
        if(rightPos > getViewWidth() - rightThumb.getWidth()){
            rightPos = getViewWidth() - rightThumb.getWidth();
        }
        if(rightPos <= leftThumb.getWidth()+1+minRange){
            rightPos = leftThumb.getWidth()+1+minRange;
        }
        if(rightPos <= leftPos+minRange){
            leftPos = rightPos-1-minRange;
        }
        invalidate();
        if (changeListener!= null) {
            updatePercents();
            changeListener.onRangeChanged(leftPercent,leftPos,rightPercent,rightPos,getViewWidth(),touchState);
        }
    }

    /**
     * Converts a percentage of the track into pixels, for example 10 on a 900-pixel track gives
     * 90. Both thumbs are then re-clamped so the current window respects the new minimum.
     */
    public void setMinRange(double percent){
        trackWidth = getViewWidth() - (leftThumb.getWidth()+rightThumb.getWidth());
        minRange = (int) (trackWidth * percent / 100) ;
        if(rightPos > getViewWidth() - rightThumb.getWidth()){
            rightPos = getViewWidth() - rightThumb.getWidth();
        }
        if(rightPos <= leftThumb.getWidth()+1+minRange){
            rightPos = leftThumb.getWidth()+1+minRange;
        }
        if(rightPos <= leftPos+minRange){
            leftPos = rightPos-1-minRange;
        }

        //check left
        if (leftPos < leftThumb.getWidth()) {
            leftPos = leftThumb.getWidth();
        }

        if (leftPos >= getViewWidth() - (rightThumb.getWidth() + minRange)) {
            leftPos = getViewWidth()  - (rightThumb.getWidth() + minRange);
        }
        if(leftPos > rightPos-minRange){
            rightPos = leftPos+1+minRange;
        }

        invalidate();
        if (changeListener!= null) {
            updatePercents();
            changeListener.onRangeChanged(leftPercent,leftPos,rightPercent,rightPos,getViewWidth(),touchState);
        }
    }
    /**
     * Without a listener, the percent fields stay stale, because updatePercents runs only inside
     * the listener branches.
     */
    public void setSeekBarChangeListener(OnRangeChangeListener listener){
        changeListener = listener;
    }

    /**
     * The width is stored and nothing is redrawn or re-laid out. Call applyLayout or a setter
     * afterwards.
     */
    public void setViewWidth(int w){
        viewWidth = w;
    }

}
