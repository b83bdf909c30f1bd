/*
 * Stand-in for the ad SDK's (name-shortened) video player class: only its listener of a video's events
 * (start, progress, pause, resume, end, mute, failures), which the interstitial video view tells.
 */
package c.a.a.a.a.n;

public class a_2 {
    public interface iIIIiIiI_2 {
        // prepared
        void a();

        // progress (position, duration in ms)
        void a(int currentPosition, int duration);

        // completed
        void b();

        // mute changed
        void b(boolean mute);

        // buffering
        void d();

        // failed
        void e();

        void onVideoStart();

        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();
    }
}
