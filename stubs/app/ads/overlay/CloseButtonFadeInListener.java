// Stand-in for the ads SDK's close button fade-in listener (the SDK is not served here): when the
// fade-in ends (or is cancelled), leaves the button fully opaque.
package app.ads.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CloseButtonFadeInListener extends AnimatorListenerAdapter {
    public final CloseButtonView view;

    public CloseButtonFadeInListener(CloseButtonView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.closeButton.setAlpha(1.0f);
    }
}
