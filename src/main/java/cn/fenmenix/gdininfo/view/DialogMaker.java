/*
 * Static factories for loading dialogs, each wrapping a CustomProgressDialog with a different
 * animation resource.
 */
package cn.fenmenix.gdininfo.view;

import android.app.Dialog;
import android.content.Context;

import cn.fenmenix.gdininfo.R;
import cn.fenmenix.gdininfo.view.dialog.CustomProgressDialog;

public class DialogMaker {

    public static Dialog getLoadingDialog(Context context, String showStr) {
        Dialog dialog = new CustomProgressDialog(context, showStr, R.anim.loading_progressbar1);
        // Touching outside does not dismiss this dialog, but the back key still cancels it; the
        // other two factories leave these flags as the dialog class sets them.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * @return 带动态点
     */
    public static Dialog getLoadingDialog2(Context context, String showStr) {
        return new CustomProgressDialog(context, showStr, R.anim.loading_dot_anim);
    }

    public static Dialog getLoadingDialog3(Context context) {
        return new CustomProgressDialog(context, "正在加载中", R.anim.loading_anim);
    }

}
