package app.callbacks;

import dev.markgroup.miband4.MainActivity;

public final class MainCallbackStub implements s5.g_2.b_2 {
    public final MainActivity activity;

    public MainCallbackStub(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
