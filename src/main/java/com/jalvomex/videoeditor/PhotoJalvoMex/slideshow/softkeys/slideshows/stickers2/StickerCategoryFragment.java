/*
 * Shows one sticker category as a titled three-column grid with a back button. newInstance stores
 * the title, ID, position and photo-editor flag in the arguments bundle. onCreate copies them into
 * fields, and onCreateView shows the title and builds the grid.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public class StickerCategoryFragment extends Fragment {

    private RecyclerView stickersRecyclerView;
    private String id;
    private String title;
    private String position;
    Boolean isPhotoEditor;

    /**
     * Values passed through the arguments bundle survive when the system recreates the fragment,
     * unlike constructor parameters.
     */
    public static StickerCategoryFragment newInstance(String title, String id, String position, Boolean isPhotoEditor) {

        StickerCategoryFragment fragment = new StickerCategoryFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("title", title);
        args.putString("position", position);
        args.putBoolean("is_photo_editor", isPhotoEditor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every String field stays null and isPhotoEditor stays null; a missing
        // is_photo_editor key reads as false.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            position = getArguments().getString("position");
            title = getArguments().getString("title");
            position = getArguments().getString("position");
            isPhotoEditor = getArguments().getBoolean("is_photo_editor");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sub_catagories_stickers, container, false);
        ((TextView) view.findViewById((R.id.cat_title))).setText(title);
        stickersRecyclerView = view.findViewById(R.id.stickers_recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
        stickersRecyclerView.setLayoutManager(layoutManager);
        // The grid shows the static StickerCategoryAdapter.selectedList, which all instances share. The
        // context from requireContext() must implement StickerAdapter.AdapterCallback, or the constructor
        // throws.
        StickerAdapter stickerAdapter = new StickerAdapter(StickerCategoryAdapter.selectedList, requireContext());
        stickersRecyclerView.setAdapter(stickerAdapter);

        view.findViewById(R.id.back_btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The removal is not added to the back stack, so the system back button will not
                // bring this fragment back.
                requireActivity().getSupportFragmentManager().beginTransaction().remove(StickerCategoryFragment.this).commit();
            }
        });
        return view;
    }
}
