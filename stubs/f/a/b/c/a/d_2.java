package f.a.b.c.a;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the YouTube player library's fragment, under the names that MusicFragment calls; no
 * registry here serves the library and no YouTube service runs here. Its player plays nothing: the
 * fragment's view shows the id of the cued video.
 */
public class d_2 extends Fragment implements c, c.b {

    private c.a listener;

    private String videoId = "";

    private TextView videoView;

    public static d_2 H1() {
        return new d_2();
    }

    /**
     * Initializes the player; the listener gets it once this fragment has started.
     */
    public void G1(String key, c.a listener) {
        // The key is ignored here; the library sends it to YouTube to initialize.
        this.listener = listener;
        if (isResumed()) {
            listener.f(this, this, false);
        }
    }

    @Override
    public void b(String videoId) {
        this.videoId = videoId;
        if (videoView != null) {
            videoView.setText(videoId);
        }
    }

    @Override
    public void a() {
        b("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new TextView(inflater.getContext());
        videoView.setGravity(Gravity.CENTER);
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setTextColor(Color.WHITE);
        videoView.setText(videoId);
        return videoView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            listener.f(this, this, false);
        }
    }

    @Override
    public void onDestroyView() {
        videoView = null;
        super.onDestroyView();
    }
}
