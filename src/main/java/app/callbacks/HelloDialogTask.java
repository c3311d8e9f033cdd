package app.callbacks;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import dev.markgroup.miband4.FaceActivity;
import dev.markgroup.miband4.R;

public final class HelloDialogTask implements Runnable {
    public final FaceActivity activity;

    public HelloDialogTask(FaceActivity faceActivity) {
        this.activity = faceActivity;
    }

    @Override
    public final void run() {
        FaceActivity faceActivity = this.activity;

        Dialog dialog = faceActivity.loadingDialog;
        dialog.dismiss();
        Dialog dialog1 = new Dialog(faceActivity);
        faceActivity.loadingDialog = dialog1;
        dialog1.setContentView(R.layout.dialog_hello);
        Dialog dialog2 = faceActivity.loadingDialog;
        dialog2.show();
        TextView helloText = (TextView) dialog2.findViewById(R.id.run_hello_text);
        helloText.setText(R.string.open_hello);
        Button button1 = (Button) dialog2.findViewById(R.id.run_app_instruction);
        Button dismiss = (Button) dialog2.findViewById(R.id.hello_dismiss);
        Button open = (Button) dialog2.findViewById(R.id.hello_open);
        button1.setOnClickListener(new WatchTutorialClickListener(faceActivity));
        dismiss.setOnClickListener(new HelloDismissListener(faceActivity));
        open.setOnClickListener(new ActivityClickHandler(faceActivity, 0));
    }
}
