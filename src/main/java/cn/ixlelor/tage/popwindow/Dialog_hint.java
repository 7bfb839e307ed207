/*
 * Single-button hint dialog on BaseDialog. initDialogView inflates a message and a sure label, and
 * a sure tap notifies the optional IChooseListener before the dialog is closed.
 */
package cn.ixlelor.tage.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixlelor.tage.R;

public class Dialog_hint extends BaseDialog {
    private TextView txt_content;
    private TextView txt_sure;

    private IChooseListener listener;

    public void setIChooseListener(IChooseListener listener) {
        this.listener = listener;
    }

    public Dialog_hint(Context context) {
        super(context);
    }

    @Override
    View initDialogView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_hint, null);

        this.txt_content = view.findViewById(R.id.txt_content);
        txt_sure = view.findViewById(R.id.txt_sure);

        // Only the sure label gets a click handler, so chooseCancel is never invoked from this
        // class.
        txt_sure.setOnClickListener(this);
        return view;
    }

    public void setContent(String text) {
        txt_content.setText(text);
    }


    public void setTxt_sure(String text) {
        txt_sure.setText(text);
    }

    /**
     * Overrides the inherited setGravity to align the message text; window placement goes through
     * setWindowGravity instead.
     */
    @Override
    public void setGravity(int mode) {
        txt_content.setGravity(mode);
    }

    public void setWindowGravity(int mode) {
        window.setGravity(mode);
    }

    /**
     * A sure tap notifies the listener and then calls cancel(), which drops the dialog. The null
     * check in dismiss() keeps the trailing dismiss from failing after that.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_sure:
                // The listener is optional here; with none set, the tap just closes the dialog.
                if (listener != null) {
                    listener.chooseSure();
                }
                cancel();
                break;
        }

        dismiss();
    }

    public interface IChooseListener {
        void chooseCancel();

        void chooseSure();
    }
}
