/*
 * Shows sticker categories in a two-column grid, fetched from a server with Retrofit and Gson. A
 * progress dialog appears when the view is created and is dismissed once the request ends, whether
 * it succeeds or fails. On success, a StickerCategoryAdapter is set with this fragment as its
 * callback. Tapping a category replaces the container with StickerCategoryFragment on the back
 * stack, and the back button removes this fragment.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers.StickerCategory;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers.StickerResponse;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers.StickerService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.network.ServerConfig;

public class StickersFragment extends Fragment implements StickerCategoryAdapter.AdapterCallback {

    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    public StickersFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment__stickers, container, false);

        // The dialog cannot be cancelled, so only the request callbacks in loadStickers close it.
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        progressDialog.show();

        recyclerView = view.findViewById(R.id.stickers_Thumbnail_recyclerView);
        // A span count of 2 lays out the categories in two columns.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(manager);


        ImageView backButton = view.findViewById(R.id.back_btn);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The removal adds no back stack entry, and commit applies it asynchronously.
                requireActivity().getSupportFragmentManager().beginTransaction().remove(StickersFragment.this).commit();

            }
        });

        // Called after recyclerView is assigned, because the response callback sets the adapter on
        // it.
        loadStickers();
        return view;
    }

    private void loadStickers() {

        // A new Retrofit instance is built on each load. The base URL comes from
        // ServerConfig.stickersUrl, and GsonConverterFactory parses the JSON body into
        // StickerResponse.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.stickersUrl(requireContext()))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();


        StickerService stickerService = retrofit.create(StickerService.class);

        Call<StickerResponse> call = stickerService.fetchStickers();
        // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main thread,
        // so they can touch views.
        call.enqueue(new Callback<StickerResponse>() {
            @Override
            public void onFailure(Call<StickerResponse> call, Throwable t) {
                // Without this dismiss, the non-cancelable dialog would stay up after a network
                // error.
                progressDialog.dismiss();
                Log.e("Error", "Error:" + t.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call<StickerResponse> call, Response<StickerResponse> response) {
                progressDialog.dismiss();
                // An error status (404, 500) has no body: the grid stays empty, as on failure.
                if (response.body() == null) {
                    return;
                }
                // The category list from the body is handed straight to the adapter.
                ArrayList<StickerCategory> responseArrayList = response.body().getStickers();
                StickerCategoryAdapter adapter = new StickerCategoryAdapter(requireContext(), responseArrayList, StickersFragment.this);
                recyclerView.setAdapter(adapter);

            }
        });


    }

    @Override
    public void onCategoryClicked(String title, String categoryId, String position) {
        // Adding the transaction to the back stack lets back navigation return to this grid.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.countainer_layout, StickerCategoryFragment.newInstance(title, categoryId, position, Boolean.FALSE)).addToBackStack(null).commit();
    }

}
