/*
 * Bottom-animated confirmation dialog with a message and cancel and sure labels. The constructor
 * builds the Dialog, inflates its layout and routes clicks on both labels to onClick, which
 * reports the choice to the registered IChooseListener and closes the dialog. The text, gravity
 * and window setters can be called between construction and show().
 */
package cn.ixlelor.tage.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ixlelor.tage.R;

public class Dialog_ChooseCancelOrSure implements View.OnClickListener {
    private Dialog dialog;
    private TextView txt_content;
    private TextView txt_cancel;
    private TextView txt_sure;
    private Window window;

    private IChooseListener listener;

    public void setIChooseListener(IChooseListener listener) {
        this.listener = listener;
    }

    public Dialog_ChooseCancelOrSure(Context context) {
        dialog = new Dialog(context, R.style.Transport_Dialog);
        window = dialog.getWindow();
        // This needs window, so it must come after the getWindow() call above.
        setWindowAnimation(R.style.dialog_bottom_top);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_choose_sure_or_cancel, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        this.txt_content = view.findViewById(R.id.txt_content);
        txt_cancel = view.findViewById(R.id.txt_cancel);
        txt_sure = view.findViewById(R.id.txt_sure);

        txt_sure.setOnClickListener(this);
        txt_cancel.setOnClickListener(this);
    }

    public void setContent(String text) {
        txt_content.setText(text);
    }


    public void setTxt_cancel(String text) {
        txt_cancel.setText(text);
    }

    public void setTxt_sure(String text) {
        txt_sure.setText(text);
    }

    public void setGravity(int mode){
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

    public void cancel() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            // After cancel() the dialog reference is gone, so later show() calls do nothing;
            // onClick only dismisses, so the dialog can be shown again after a tap.
            this.dialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is called without a null check, so setIChooseListener must be called before
        // either label can be tapped.
        switch (view.getId()) {
            case R.id.txt_cancel:
                listener.chooseCancel();
                break;
            case R.id.txt_sure:
                listener.chooseSure();
                break;
        }

        // This runs for any click, after the listener, so the dialog closes whichever label was
        // tapped.
        dialog.dismiss();
    }

    public interface IChooseListener {
        void chooseCancel();

        void chooseSure();
    }
}
