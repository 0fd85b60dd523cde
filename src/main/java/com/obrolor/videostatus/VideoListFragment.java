/*
 * Inflates the category screen with its header image, binds the static videos list to a
 * SubCategoryAdapter, then starts a background PlaylistTask unless offline. The task downloads and
 * parses the playlist off the main thread. It then refills the same list object on the main
 * thread, so the adapter and any reader of VideoListFragment.videos see the new contents. A tap
 * passes the row position to MainActivity.openVideoPlayer, which indexes this same list.
 */
package com.obrolor.videostatus;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrolor.videostatus.MyAppData.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Lists the videos of one category's playlist from the catalogue server into the shared list
 * that VideoPlayActivity plays from.
 */
public class VideoListFragment extends Fragment {

    /**
     * Static and shared: the adapter and the tests read this one list object, so it is changed in
     * place and never reassigned.
     */
    public static ArrayList<VideoItem> videos = new ArrayList<>();
    SubCategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        Bundle args = getArguments();
        ((ImageView) view.findViewById(R.id.img_category)).setImageResource(args.getInt("img"));

        // Emptied before binding so a previously opened category's videos do not appear while the
        // new playlist loads or when offline.
        videos.clear();
        RecyclerView list = view.findViewById(R.id.rv_videos);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SubCategoryAdapter(getActivity(), videos, new SubCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ((MainActivity) getActivity()).openVideoPlayer(position);
            }
        }, args.getString("title"));
        list.setAdapter(adapter);

        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showNoInternetDialog(getActivity());
        } else {
            String baseUrl = PrefsUtils.getString(getActivity(), "api_url", getString(R.string.api_url));
            new PlaylistTask().execute(baseUrl + args.getString("playlist"));
        }
        return view;
    }

    /**
     * Reads the playlist as a JSON array of {"title", "url"}; a failure leaves the list empty.
     */
    class PlaylistTask extends AsyncTask<String, Void, ArrayList<VideoItem>> {

        @Override
        protected ArrayList<VideoItem> doInBackground(String... data) {
            ArrayList<VideoItem> result = new ArrayList<>();
            try {
                URLConnection connection = new URL(data[0]).openConnection();
                // The \A delimiter makes the whole body one token; an empty body makes next()
                // throw, which the catch turns into an empty result.
                Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                JSONArray array = new JSONArray(scanner.next());
                scanner.close();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject video = array.getJSONObject(i);
                    // A missing title or url key throws mid-loop; the catch then returns the
                    // videos parsed before that element.
                    result.add(new VideoItem(video.getString("title"), video.getString("url")));
                }
            } catch (Exception e) {
                DebugLog.log("VideoListFragment", "Playlist not loaded: " + e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<VideoItem> result) {
            videos.clear();
            videos.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }
}
