package app.callbacks;

import dev.markgroup.miband4.FaceActivity;

public final class FaceResetCallback implements g3.m_2 {
    public final FaceActivity activity;

    public FaceResetCallback(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }

    @Override
    public final void a() {
        this.activity.downloadFace();
        this.activity.setButtonEnabled(this.activity.downloadButton, Boolean.TRUE);
        this.activity.adState = 1;
    }
}
