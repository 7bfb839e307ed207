package cn.ixlelor.tage.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.ixlelor.tage.R;

/**
 * Dialog wrapper like Dialog_hint: Transport_Dialog style, bottom-to-top animation, and the view
 * from initDialogView as content. initDialogView runs inside this constructor, before the
 * subclass's own field initializers.
 */
public abstract class BaseDialog implements View.OnClickListener {
    private Dialog dialog;
    protected Window window;

    public BaseDialog(Context context) {
        dialog = new Dialog(context, R.style.Transport_Dialog);
        window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_bottom_top);
        dialog.setContentView(initDialogView(context));
        dialog.setCanceledOnTouchOutside(true);
    }

    abstract View initDialogView(Context context);

    public void setGravity(int gravity) {
        window.setGravity(gravity);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void cancel() {
        dialog.cancel();
    }

    @Override
    public void onClick(View view) {
    }
}
