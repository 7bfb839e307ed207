/*
 * Owns one Android Dialog and passes show, dismiss and cancel on to it, while subclasses supply
 * only the content view and any click handling. After cancel the dialog reference is null, so
 * later show and dismiss calls do nothing.
 */
package cn.ixlelor.tage.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.ixlelor.tage.R;

/**
 * Dialog wrapper: Transport_Dialog style, bottom-to-top animation, and the view from
 * initDialogView as content. initDialogView runs inside this constructor, before the subclass's
 * own field initializers.
 */
public abstract class BaseDialog implements View.OnClickListener {
    private Dialog dialog;
    protected Window window;

    public BaseDialog(Context context) {
        dialog = new Dialog(context, R.style.Transport_Dialog);
        // The window is fetched first because setWindowAnimation and setGravity both write through
        // it.
        window = dialog.getWindow();
        setWindowAnimation(R.style.dialog_bottom_top);
        dialog.setContentView(initDialogView(context));
        dialog.setCanceledOnTouchOutside(true);
    }

    abstract View initDialogView(Context context);

    public void setGravity(int gravity) {
        window.setGravity(gravity);
    }

    public void setWindowAnimation(int styleId) {
        window.setWindowAnimations(styleId);
    }

    public void show() {
        if (this.dialog != null) {
            // Checking isShowing first keeps a repeated show from showing it twice.
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        }
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Unlike dismiss, this drops the dialog, so this object can never be shown again.
     */
    public void cancel() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    @Override
    public void onClick(View view) {
    }
}
