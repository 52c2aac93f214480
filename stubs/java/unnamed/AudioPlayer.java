// Stand-in for the audio player: playback belongs to a media engine that is not part of this
// build, so a player only exists and can be disposed.
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class AudioPlayer {
    public AudioPlayer(Context context, PlayerMessenger messenger, String id, Map audioLoadConfiguration,
            List audioEffects, Boolean offloadSchedulingEnabled) {
    }

    public void dispose() {
    }
}
