/*
 * A movable, resizable, rotatable sticker shown inside a RelativeLayout parent, with delete,
 * rotate and scale handles and a border that any touch reveals. Its position is held in the
 * layoutParams margins, its size in the layoutParams width and height, and its angle in the view's
 * own rotation. Three touch listeners share the down-offset, center and start fields: each records
 * its starting state on ACTION_DOWN and computes from it on ACTION_MOVE, so a gesture must begin
 * with a down event on the same control. While frozen is true, gestures and delete are ignored.
 */
package com.Calnodor.Photo.Editor.NameOnPhoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class StickerView extends RelativeLayout {

    public LayoutInflater inflater;
    RelativeLayout stickerLayout;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Scratch state shared by the body, scale and rotate listeners. Its meaning depends on which
     * one saw the last ACTION_DOWN: the touch-to-margin offset when dragging, the raw press point
     * when scaling, the press vector from the center when rotating.
     */
    int downOffsetX, downOffsetY, centerX, centerY;
    boolean frozen; // if true, then sticker can not be moved, rotated, scaled, etc.
    // Default is false.
    int initialHeight, initialWidth;

    Context context;
    int startTopMargin, startLeftMargin;
    float startRotation;

    ImageButton rotateButton, scaleButton, deleteButton;
    ImageView borderImage, clipartView;
    float scaleFactor;
    int stickerId;
    RelativeLayout parentLayout;

    @SuppressLint("ClickableViewAccessibility")
    public StickerView(Context context, int stickerId) {
        super(context);
        frozen = false;
        scaleFactor = 1.0f;
        this.context = context;
        stickerLayout = this;
        this.stickerId = stickerId;

        downOffsetX = 0;
        downOffsetY = 0;
        centerX = 0;
        centerY = 0;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.clipartsticker, this, true);

        deleteButton = (ImageButton) findViewById(R.id.delete);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        scaleButton = (ImageButton) findViewById(R.id.sacle);
        borderImage = (ImageView) findViewById(R.id.image);

        // Initial size of the sticker.
        layoutParams = new RelativeLayout.LayoutParams(250, 250);
        // Fixed 250 by 250 pixel starting size, not density scaled; the margins start at zero, so
        // the sticker begins at the parent's top-left corner.
        stickerLayout.setLayoutParams(layoutParams);
        clipartView = (ImageView) findViewById(R.id.clipart);

        // The image is read from the static holder at construction time, so a sticker must be
        // picked before this view is created.
        clipartView.setImageBitmap(BitmapHolder.stickerBitmap);
        // setColor later replaces this tag with the applied color value.
        clipartView.setTag(0); // 0 for no color filter

        // OnTouch listener of the entire sticker
        setOnTouchListener(new OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(
                    context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }

            });

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Show border
                showControls();

                // Controls are shown on every touch, even when frozen; only the movement below is
                // skipped.
                if (!frozen) {
                    // compute new margins during every MotionEvent.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:

                            int x_cord = (int) event.getRawX();
                            int y_cord = (int) event.getRawY();
                            parentLayout = (RelativeLayout) StickerView.this.getParent();

                            // New margins are accepted per axis only if at least a third of the
                            // sticker stays inside the parent. Example: width 250 in a 1000 pixel
                            // parent allows a left margin strictly between -166 and 917; a move
                            // outside that range leaves that axis where it was.
                            if (x_cord - downOffsetX > -(StickerView.this.stickerLayout
                                    .getWidth() * 2 / 3)
                                    && x_cord - downOffsetX < parentLayout
                                    .getWidth() - StickerView.this.stickerLayout.getWidth() / 3) {
                                layoutParams.leftMargin = x_cord - downOffsetX;
                            }

                            if (y_cord - downOffsetY > -(StickerView.this.stickerLayout
                                    .getHeight() * 2 / 3)
                                    && y_cord - downOffsetY < parentLayout
                                    .getHeight() - StickerView.this.stickerLayout.getHeight() / 3) {
                                layoutParams.topMargin = y_cord - downOffsetY;
                            }
                            // Large negative right and bottom margins let the sticker run past the
                            // parent's right and bottom edges without the layout narrowing it.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;

                            stickerLayout.setLayoutParams(layoutParams);
                            break;

                        case MotionEvent.ACTION_DOWN:
                            stickerLayout.invalidate();
                            gestureDetector.onTouchEvent(event);
                            stickerLayout.bringToFront();
                            stickerLayout.performClick();
                            // Stores the finger's distance from the sticker's margin corner, so
                            // dragging keeps that grab point under the finger instead of snapping
                            // the corner to it.
                            downOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                            downOffsetY = (int) (event.getRawY() - layoutParams.topMargin);
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });

        scaleButton.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!frozen) {
                    int X = (int) event.getRawX();
                    int Y = (int) event.getRawY();

                    layoutParams = (RelativeLayout.LayoutParams) stickerLayout
                            .getLayoutParams();
                    int width = 0, height = 0;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            int projectionX, projectionY;

                            // The drag vector from the press point is turned into the sticker's
                            // own axes by subtracting its current rotation, giving its length
                            // along the sticker's width (projectionX) and height (projectionY).
                            float angleOfRotation = (float) Math.toDegrees(Math.atan2(
                                    Y - downOffsetY, X - downOffsetX));
                            if (angleOfRotation < 0) {
                                angleOfRotation += 360;
                            }

                            // one vector = mouse vector projected over the
                            // rotated axis, another perpendicular to it
                            int mouseX = (X - downOffsetX);
                            int mouseY = (Y - downOffsetY);

                            projectionX = (int) (Math.sqrt(mouseX * mouseX + mouseY * mouseY)
                                    * Math.cos(Math.toRadians(angleOfRotation
                                    - stickerLayout.getRotation())));

                            projectionY = (int) (Math.sqrt(mouseY * mouseY + mouseX * mouseX)
                                    * Math.sin(Math.toRadians(angleOfRotation
                                    - stickerLayout.getRotation())));

                            // Both sides grow by twice the projection and the margin moves back by
                            // one projection, which keeps the center fixed. Example: unrotated
                            // sticker 250 wide, dragged 50 px right: angle 0, projectionX 50,
                            // projectionY 0, width 350, left margin at the start value minus 50.
                            width = initialWidth + 2 * projectionX;
                            height = initialHeight + 2 * projectionY;

                            // Sizes of 150 or less are ignored and the previous size stays, so 150
                            // acts as a floor; each axis is checked separately.
                            if (width > 150) {
                                layoutParams.width = width;
                                layoutParams.leftMargin = startLeftMargin
                                        - projectionX;
                            }
                            if (height > 150) {
                                layoutParams.height = height;
                                layoutParams.topMargin = startTopMargin
                                        - projectionY;
                            }
                            stickerLayout.setLayoutParams(layoutParams);
                            // Fires any long-click listener on the sticker once per resize step.
                            stickerLayout.performLongClick();
                            break;

                        case MotionEvent.ACTION_DOWN:

                            stickerLayout.invalidate();
                            // Scaling works from the size and margins captured here, not step by
                            // step, so each move is measured against this snapshot.
                            downOffsetX = X;
                            downOffsetY = Y;

                            initialWidth = stickerLayout.getWidth();
                            initialHeight = stickerLayout.getHeight();

                            startLeftMargin = layoutParams.leftMargin;
                            startTopMargin = layoutParams.topMargin;

                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });

        rotateButton.setOnTouchListener(new OnTouchListener() {
            @SuppressLint({"NewApi", "ClickableViewAccessibility"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!frozen) {
                    layoutParams = (RelativeLayout.LayoutParams) stickerLayout
                            .getLayoutParams();
                    parentLayout = (RelativeLayout) StickerView.this.getParent();
                    int[] location = new int[2];

                    // Touch points are converted into the parent's coordinate space so they can be
                    // compared with the margin-based center.
                    parentLayout.getLocationOnScreen(location);

                    // X & Y are the coordinates relative to the parent layout.
                    int X = (int) event.getRawX() - location[0];
                    int Y = (int) event.getRawY() - location[1];

                    int distanceFromCenterX = 0;
                    int distanceFromCenterY = 0;
                    int rotateByAngle = 0;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            distanceFromCenterX = X - centerX;
                            // Y is flipped so that up is positive, matching atan2's
                            // counterclockwise convention.
                            distanceFromCenterY = centerY - Y;
                            // Start angle minus current angle gives a clockwise turn in degrees,
                            // truncated to an int, matching View rotation where positive is
                            // clockwise. Example: a press at (100, 0) from the center is 0°, and
                            // moving to (0, -100), below the center, is -90°, so the sticker turns
                            // 90° clockwise.
                            rotateByAngle = (int) (Math.toDegrees(Math.atan2(
                                    downOffsetY, downOffsetX)) - Math.toDegrees(Math.atan2(
                                    distanceFromCenterY, distanceFromCenterX)));

                            // Quadrant correction
                            if (rotateByAngle < 0)
                                rotateByAngle += 360;

                            // The turn is added to the rotation captured at press time and wrapped
                            // with % 360, so repeated gestures accumulate.
                            stickerLayout.setRotation((rotateByAngle + startRotation) % 360);
                            break;

                        case MotionEvent.ACTION_DOWN:
                            stickerLayout.invalidate();
                            // The center is taken from the margins plus half the current size,
                            // which is the point View rotates around by default.
                            startRotation = stickerLayout.getRotation();
                            // Initial angle for rotation
                            centerX = layoutParams.leftMargin + getWidth() / 2;
                            centerY = layoutParams.topMargin + getHeight() / 2;
                            downOffsetX = X - centerX;
                            downOffsetY = centerY - Y;
                            break;
                        default:
                            break;
                    }
                }

                return true;
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!frozen) {
                    parentLayout = (RelativeLayout) StickerView.this.getParent();
                    // The parent receives a click before the sticker removes itself from it.
                    parentLayout.performClick();
                    parentLayout.removeView(stickerLayout);

                }
            }
        });

    }

    /**
     * When true, dragging, all three handles and delete do nothing until it is set back to false.
     */
    public void setFreeze(boolean freeze) {
        frozen = freeze;
    }

    public void hideControls() {
        deleteButton.setVisibility(INVISIBLE);
        rotateButton.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);
        borderImage.setVisibility(INVISIBLE);
    }

    public void showControls() {
        deleteButton.setVisibility(VISIBLE);
        rotateButton.setVisibility(VISIBLE);
        scaleButton.setVisibility(VISIBLE);
        borderImage.setVisibility(VISIBLE);
    }

    /**
     * Reads and writes the id of the inner image view, not of the sticker layout itself.
     */
    public int getImageId() {
        return clipartView.getId();
    }

    public void setImageId(int id) {
        clipartView.setId(id);
    }

    public ImageView getImageView() {
        return clipartView;
    }

    /**
     * Alpha of the image view, from 0 (transparent) to 1 (opaque), not of the whole sticker.
     */
    public float getOpacity() {
        return clipartView.getAlpha();
    }

    public void setColor(int color) {

        clipartView.getDrawable().setColorFilter(null);

        // Each output channel is the average of the input red, green and blue plus the chosen
        // color's component, with alpha passed through, so the image becomes tinted gray. Example:
        // a gray pixel (90, 90, 90) with pure red gives about (255, 89, 89) after clamping.
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(new float[]
                {
                        0.33f, 0.33f, 0.33f, 0, Color.red(color),
                        0.33f, 0.33f, 0.33f, 0, Color.green(color),
                        0.33f, 0.33f, 0.33f, 0, Color.blue(color),
                        0, 0, 0, 1, 0,
                });
        clipartView.getDrawable().setColorFilter(filter);
        // The tag keeps the applied color so it can be read back from the image view later.
        clipartView.setTag(color);
        // Notifies long-click listeners, as each resize step does.
        stickerLayout.performLongClick();
    }
}
