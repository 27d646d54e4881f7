/*
 * Stand-in for the drawer layout of the "Drawer-Behavior" library (com.infideap.drawerbehavior),
 * which no registry serves: a plain DrawerLayout that, for the edge given to useCustomBehavior,
 * scales, rotates, raises and rounds the content view as the drawer slides open. Only the members
 * the app calls.
 */
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

public class Advance3DDrawerLayout extends DrawerLayout {
    private int customGravity = -1;
    private float viewScale = 1f, viewRotation, viewElevation, viewRadius;

    public Advance3DDrawerLayout(@NonNull Context context) {
        this(context, null);
    }

    public Advance3DDrawerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float offset) {
                // A slide of any drawer moves the content, not only one opening from the edge
                // given to useCustomBehavior.
                if (customGravity != -1) transformContent(offset);
            }
        });
    }

    public void useCustomBehavior(int gravity) {
        customGravity = gravity;
    }

    /**
     * The gravity argument is ignored here and in the other setters, so one setting serves every
     * edge; the library keeps settings per drawer gravity.
     */
    public void setViewScale(int gravity, float scale) {
        viewScale = scale;
    }

    public void setRadius(int gravity, float radius) {
        viewRadius = radius;
    }

    public void setViewElevation(int gravity, float elevation) {
        viewElevation = elevation;
    }

    public void setViewRotation(int gravity, float rotation) {
        viewRotation = rotation;
    }

    /** The content is the first child that is not a drawer. */
    private void transformContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) continue;
            float scale = 1f - (1f - viewScale) * offset;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setRotationY(-viewRotation * offset);
            child.setElevation(viewElevation * offset);
            float radius = viewRadius * offset;
            child.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            child.setClipToOutline(radius > 0);
            return;
        }
    }

    private boolean isDrawerView(View child) {
        return ((LayoutParams) child.getLayoutParams()).gravity != 0;
    }
}
