package cn.ixlelor.tage.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ixlelor.tage.R;

/**
 * Single-button notice. Only sure is wired, so this class never calls chooseCancel. The listener
 * is optional.
 */
public class Dialog_hint implements View.OnClickListener {
    private Dialog dialog;
    private TextView txt_content;
    private TextView txt_sure;

    private Window window;
    private IChooseListener listener;

    public void setIChooseListener(IChooseListener listener) {
        this.listener = listener;
    }

    public Dialog_hint(Context context) {
        dialog = new Dialog(context, R.style.Transport_Dialog);
        window = dialog.getWindow();
        setWindowAnimation(R.style.dialog_bottom_top);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_hint, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        this.txt_content = view.findViewById(R.id.txt_content);
        txt_sure = view.findViewById(R.id.txt_sure);

        txt_sure.setOnClickListener(this);
    }

    public void setContent(String text) {
        txt_content.setText(text);
    }


    public void setTxt_sure(String text) {
        txt_sure.setText(text);
    }

    public void setGravity(int mode) {
        txt_content.setGravity(mode);
    }

    public void setWindowAnimation(int styleId) {
        window.setWindowAnimations(styleId);
    }

    public void setWindowGravity(int mode) {
        window.setGravity(mode);
    }

    public void show() {
        if (this.dialog != null) {
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        }
    }

    /**
     * Drops the dialog, so show() does nothing afterwards. A fresh instance is needed to show it
     * again.
     */
    public void cancel() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * A sure tap notifies the listener and then calls cancel(), which drops the dialog. The null
     * check below keeps the trailing dismiss from failing after that.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_sure:
                if (listener != null) {
                    listener.chooseSure();
                }
                cancel();
                break;
        }

        if (dialog != null)
            dialog.dismiss();
    }

    public interface IChooseListener {
        void chooseCancel();

        void chooseSure();
    }
}
