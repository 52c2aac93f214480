package unnamed;

import android.content.Context;

public interface InterstitialShower {
    void showInterstitial(boolean immersive, Context context, ShowListener listener) throws ShowException;
}
