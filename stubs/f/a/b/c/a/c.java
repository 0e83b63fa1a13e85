package f.a.b.c.a;

/**
 * Stand-in for the YouTube player library's player, under the names that MusicFragment calls; no
 * registry here serves the library and no YouTube service runs here.
 */
public interface c {

    /**
     * Cues the video with this id.
     */
    void b(String videoId);

    /**
     * Releases the player.
     */
    void a();

    /**
     * Told how the player's initialization ended.
     */
    interface a {

        void e(c.b provider, f.a.b.c.a.b result);

        void f(c.b provider, c player, boolean wasRestored);
    }

    /**
     * The provider that initialized the player.
     */
    interface b {
    }
}
