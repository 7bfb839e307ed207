/*
 * Confirmation dialog on BaseDialog whose layout is one of three, chosen by the static type field
 * when initDialogView runs. The title, content and button labels are exposed for the setters, and
 * taps on sure or cancel go to an optional listener before the dialog closes.
 */
package cn.ixlelor.tage.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixlelor.tage.R;

public class Dialog_compatibility extends BaseDialog {
    /**
     * Codes accepted by setGone: CANCEL hides the cancel label and SURE hides the sure label; any
     * other value changes nothing.
     */
    public static final int CANCEL = 0;
    public static final int SURE = 1;
    /**
     * 弹窗类型，决定 initDialogView 加载的布局
     */
    public static int type = 0;
    private LayoutInflater inflater;
    public Pop_ChooseCancelOrSure.OnPop_CancelOrSureLister lister;

    public TextView txt_title;
    public TextView txt_content;
    public TextView txt_sure;
    public TextView txt_cancel;

    public Dialog_compatibility(Activity context) {
        super(context);
    }

    public Dialog_compatibility(Activity context, int type) {
        super(context);
    }

    public void setOnPop_CancelOrSureLister(Pop_ChooseCancelOrSure.OnPop_CancelOrSureLister listener) {
        this.lister = listener;
    }

    public void setTitle(String text) {
        txt_title.setText(text);
    }

    public void setContent(String text) {
        txt_content.setText(text);
    }

    public void setTxtSure(String text) {
        txt_sure.setText(text);
    }

    public void setTxtCancel(String text) {
        txt_cancel.setText(text);
    }

    /**
     * setTextColor takes the color value itself, so pass a resolved ARGB int rather than a
     * resource id.
     */
    public void setTxtSureColor(int colorID) {
        txt_sure.setTextColor(colorID);
    }

    public void setTxtCancelColor(int colorID) {
        txt_cancel.setTextColor(colorID);
    }

    public void setGone(int callback) {
        switch (callback) {
            case CANCEL:
                txt_cancel.setVisibility(View.GONE);
                break;
            case SURE:
                txt_sure.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows or hides both buttons together, unlike setGone, which hides only one.
     */
    public void setBtnState(boolean isShow) {
        txt_sure.setVisibility(isShow ? View.VISIBLE : View.GONE);
        txt_cancel.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }

    public void setContentGravity(int gravity) {
        txt_content.setGravity(gravity);

    }

    @Override
    View initDialogView(Context context) {
        this.inflater = LayoutInflater.from(context);
        View dialogConsult = null;
        // Because type is static, the last value assigned anywhere applies to every instance whose
        // initDialogView runs afterward. A value other than 0, 1 or 2 leaves dialogConsult null,
        // and the lookups below then throw a NullPointerException.
        switch (Dialog_compatibility.type) {
            case 0:
                dialogConsult = inflater.inflate(R.layout.pop_retreat_consult, null);
                break;
            case 1:
                dialogConsult = inflater.inflate(R.layout.pop_retreat_succeed, null);
                break;
            case 2:
                dialogConsult = inflater.inflate(R.layout.pop_retreat_defeated, null);
                break;
        }

        txt_title = (TextView) dialogConsult.findViewById(R.id.txt_title);
        txt_content = (TextView) dialogConsult.findViewById(R.id.txt_content);
        txt_sure = (TextView) dialogConsult.findViewById(R.id.txt_sure);
        txt_cancel = (TextView) dialogConsult.findViewById(R.id.txt_cancel);

        // A layout may lack a button, so the click wiring is guarded; the text setters are not
        // guarded and need both views to be present.
        if (txt_cancel != null) {
            txt_cancel.setOnClickListener(this);
        }

        if (txt_sure != null) {
            txt_sure.setOnClickListener(this);
        }

        return dialogConsult;
    }

    @Override
    public void onClick(View v) {
        // With no listener, cancel dismisses straight away and sure does nothing extra; in every
        // case the dismiss below then closes the dialog.
        switch (v.getId()) {
            case R.id.txt_cancel:
                if (lister != null) {
                    lister.choose4Cancel();
                } else {
                    dismiss();
                }
                break;
            case R.id.txt_sure:
                if (lister != null) {
                    lister.choose4Sure();
                }
                break;
        }

        dismiss();
    }

    public interface OnPop_CancelOrSureLister {
        void choose4Cancel();

        void choose4Sure();
    }
}
