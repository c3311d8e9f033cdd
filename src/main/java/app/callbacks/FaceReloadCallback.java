package app.callbacks;

import dev.markgroup.miband4.FaceActivity;

public final class FaceReloadCallback implements g3.m_2 {
    public final FaceActivity activity;

    public FaceReloadCallback(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }

    @Override
    public final void a() {
        this.activity.showLoadingDialog();
    }
}
