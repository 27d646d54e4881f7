/*
 * Shows a two-column grid of eight 2D transition directions and applies the tapped one to the
 * slideshow. onCreate builds the views only after a permission check, then initViews() sets up the
 * grid and back button and setupAdapter() attaches the tap handler. A tap marks the change as a 2D
 * transition in AppState, clears the other selections on FinalPreviewActivity, and restores the
 * live show flags from their saved copies. It then writes a new MediaItem into
 * AppState.transitionList, stores the effect name and index on the image list, and closes the
 * screen. onDestroy resets AppState.isEffectListOpen and releases the views.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.EffectListAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.view.ItemOffsetDecoration;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;
import app.display.AppConstants;

public class TwoDEffectListActvity extends AppCompatActivity implements View.OnClickListener {


    private RecyclerView recyclerView;
    private EffectListAdapter adapter;
    private ImageView backButton;
    private TextView titleView;
    /**
     * Indexed by the tapped grid position, so the tap handler accepts positions 0 to 7 only.
     */
    private Integer[] drawableIds = {R.drawable.left,R.drawable.right,R.drawable.up,R.drawable.bottom,R.drawable.topleft,R.drawable.topright,R.drawable.bottomleft,R.drawable.bottomright};
    /**
     * Read with the same tapped position as drawableIds; both arrays hold eight entries.
     */
    private String[] directionNames = {"right", "left", "bottom", "up", "bottomright", "bottomleft", "topright", "topleft"};
  


    /**
     * Shared singleton, taken once in the constructor, whose image list receives the chosen effect
     * name and index.
     */
    private AppConstants appConstants;


    public TwoDEffectListActvity() {
        appConstants = AppConstants.getInstance();
    }



    private void initViews() {

        recyclerView =  findViewById(R.id.rvTwoDEffect);
        recyclerView.setHasFixedSize(true);//item not change the size all time
        // Two columns, filled top to bottom in rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(TwoDEffectListActvity.this,R.dimen.txt0));

        backButton =  findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);

        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new EffectListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EffectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Marks the change as a 2D transition so that the theme, filter and frame
                // selections, the 3D transition and the GL transition are all switched off.
                AppState.isChanged = true;
                AppState.isTransitionChanged = true;
                AppState.isFilterChanged = false;
                AppState.isFrameChanged = false;
                AppState.isTwoDTransition = true;
                AppState.isThreeDTransition = false;
                AppState.isGlTransition = false;
                FinalPreviewActivity.isThemeSelected = false;
                FinalPreviewActivity.isFilterSelected = false;
                FinalPreviewActivity.isFrameSelected = false;

                // Each live show flag is copied from its saved counterpart, so frame, filter and
                // text appear as they were last saved.
                if (AppConstants.savedShowFrame) {
                    AppConstants.showFrame = true;
                } else {
                    AppConstants.showFrame = false;
                }
                if (AppConstants.savedShowFilter) {
                    AppConstants.showFilter = true;
                } else {
                    AppConstants.showFilter = false;
                }
                if (AppConstants.savedShowText) {
                    AppConstants.showText = true;
                } else {
                    AppConstants.showText = false;
                }
                // These static views and transitionAdapter must already be set by
                // FinalPreviewActivity, or this tap handler throws.
                FinalPreviewActivity.transitionLayout.setVisibility(View.VISIBLE);
                FinalPreviewActivity.themeLayout.setVisibility(View.INVISIBLE);
                FinalPreviewActivity.filterLayout.setVisibility(View.INVISIBLE);
                // A new item replaces the entry at selectedEffectPosition, but the name goes on the
                // entry one before it. For example, selectedEffectPosition 3 replaces index 3 and names
                // index 2. selectedEffectPosition must be at least 1, or get(-1) throws.
                int pos = AppState.selectedEffectPosition - 1;
                MediaItem mediaItem = new MediaItem();
                mediaItem.setEffectDrawable(getResources().getDrawable(drawableIds[position]));
                AppState.transitionList.set(AppState.selectedEffectPosition, mediaItem);
                AppState.transitionList.get(pos).setEffectName(directionNames[position]);


                // Redraws only the replaced entry in the preview's transition strip.
                FinalPreviewActivity.transitionAdapter.notifyItemChanged(AppState.selectedEffectPosition);


                // Both branches reach the same image for pos 0, since 0 / 2 is 0. Worked example:
                // selectedEffectPosition 5 gives pos 4, so image index 2 is updated;
                // selectedEffectPosition 6 gives pos 5, which also maps to image 2.
                if (pos == 0) {
                    appConstants.getImageList().get(pos).setEffectName(directionNames[position]);
                } else {
                    appConstants.getImageList().get(pos / 2).setEffectName(directionNames[position]);
                }
                // Stores the tapped grid position (0 to 7), using the same pos / 2 image index as
                // the name.
                appConstants.getImageList().get(pos / 2).setEffectIndex(position);
                finish();
            }
        });
    }




    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

        // Compares by reference, so only the back button instance closes the screen.
        if(v==backButton)
            onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and views are set up only when AppState.checkPermissions(this) holds.
        if (AppState.checkPermissions(this)) {
            setContentView(R.layout.activity_two_deffect_list_actvity);
            titleView = findViewById(R.id.textView);
            titleView.setText("Select 2D Transitions");
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before the early return so it is reset even when onCreate skipped building the
        // views.
        AppState.isEffectListOpen = false;
        // The views exist only when onCreate set them up.
        if (recyclerView == null) {
            return;
        }
        // Drops cached item views so they no longer hold references to this activity.
        recyclerView.getRecycledViewPool().clear();
        adapter = null;
        drawableIds = null;
        // Removes the click listener so the back button no longer refers to this activity.
        backButton.setOnClickListener(null);
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
