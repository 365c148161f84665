package im.actor.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import im.actor.animation.adapter.AnimationAdapter;
import im.actor.animation.model.GIFDescriptor;
import im.actor.core.entity.Peer;

import java.util.ArrayList;

/**
 * The Discover tab and the animation picker: a grid of animations from the animations feed, one
 * page at a time. With a peer, a tapped animation can be sent to that chat.
 */
public class StoreFragment extends ClubBaseFragment implements AnimationAdapter.Listener {

    /**
     * The animations feed, a setting; a page is asked for with "?offset=N" and answers
     * {"data": [{"url", "small_url", "width", "height"}, ...]}.
     */
    public static String ANIMATIONS_URL = "https://animations.example/v1/trending";

    private AnimationAdapter adapter;
    private int offset;
    private boolean loading;

    /**
     * Needs a non-null peer. The home tab uses the fragment without arguments, which onCreateView
     * reads as no peer.
     */
    public static StoreFragment create(Peer peer) {
        StoreFragment res = new StoreFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("peer", peer.getUnuqueId());
        res.setArguments(bundle);
        return res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Peer peer = getArguments() != null && getArguments().containsKey("peer")
                ? Peer.fromUniqueId(getArguments().getLong("peer")) : null;
        RecyclerView grid = new RecyclerView(getActivity());
        grid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        if (peer == null) {
            // The home's tab starts below the tab strip, as the chats and contacts lists do.
            grid.setPadding(0, style.getDialogsPaddingTop(), 0, 0);
            grid.setClipToPadding(false);
        }
        adapter = new AnimationAdapter(getActivity(), peer, new ArrayList<GIFDescriptor>(), this);
        grid.setAdapter(adapter);
        // A new view starts over at the first page with a new, empty adapter.
        offset = 0;
        loadPage();
        return grid;
    }

    private void loadPage() {
        // Set until the request ends either way, so onLastItemShown never starts a second request
        // meanwhile.
        loading = true;
        doRequest(ANIMATIONS_URL + "?offset=" + offset).then(json -> {
            try {
                ArrayList<GIFDescriptor> page = parse(json);
                // The offset advances by the items received: after two pages of 25 it asks for
                // "?offset=50". An empty page leaves it unchanged.
                offset += page.size();
                adapter.addItems(page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loading = false;
        }).failure(e -> loading = false);
    }

    /**
     * Any entry missing one of the four fields throws, and the whole page is lost.
     */
    static ArrayList<GIFDescriptor> parse(String json) throws JSONException {
        JSONArray data = new JSONObject(json).getJSONArray("data");
        ArrayList<GIFDescriptor> res = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            res.add(new GIFDescriptor(o.getString("url"), o.getString("small_url"), o.getInt("width"), o.getInt("height")));
        }
        return res;
    }

    @Override
    public void onLastItemShown() {
        if (!loading) {
            loadPage();
        }
    }
}
