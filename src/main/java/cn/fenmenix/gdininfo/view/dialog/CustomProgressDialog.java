/*
 * Builds the loading dialog from a fixed layout and style. The drawable the caller names by
 * resource id becomes the progress bar's indeterminate drawable, so a rotate drawable spins and an
 * animation list plays its frames above the message.
 */
package cn.fenmenix.gdininfo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fenmenix.gdininfo.R;

/**
 * Loading dialog that runs the given frame animation above its message.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String message, int animResId) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.layout_dialog);
        ProgressBar pb = (ProgressBar) findViewById(R.id.dialog_pb);
        pb.setIndeterminateDrawable(ContextCompat.getDrawable(context, animResId));
        ((TextView) findViewById(R.id.dialog_tv_str)).setText(message);
    }
}
