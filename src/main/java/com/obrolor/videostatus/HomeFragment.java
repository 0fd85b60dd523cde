/*
 * Builds the home screen as a plain vertical RecyclerView over the categories held by
 * MainActivity. A tap on a row becomes MainActivity.openCategory with that category's name,
 * playlist and image. The fragment must be attached to a MainActivity, since it casts its host to
 * that type.
 */
package com.obrolor.videostatus;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The home list of categories; a tap opens that category.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final MainActivity activity = (MainActivity) getActivity();
        final ArrayList<VideoItem> categories = activity.getCategories();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The null category hides the adapter's category label on every home row.
        list.setAdapter(new SubCategoryAdapter(activity, categories, new SubCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VideoItem item = categories.get(position);
                activity.openCategory(item.getCategory(), item.getPlaylist(), item.getImageResId());
            }
        }, null));
        return list;
    }
}
