/*
 * Offers a general two-button choice popup with a title, content text, and cancel and sure
 * buttons. initPopView inflates the layout and keeps the four text views in public fields. The
 * setters change their text, colour, gravity or visibility, so they can only be used once
 * initPopView has run. A button tap calls the matching method of the listener, then dismisses the
 * popup.
 */
package cn.ixlelor.tage.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixlelor.tage.R;

/**
 *   通用 选择对话框
 */

public class Pop_ChooseCancelOrSure extends BasePopView{
    /**
     * Values for setGone; 0 hides the cancel button and 1 hides the sure button.
     */
    public static final int CANCEL = 0x000;
    public static final int SURE = 0x001;
    public TextView txt_title;
    public TextView txt_content;
    public TextView txt_cancel;
    public TextView txt_sure;
    /**
     * onClick calls this without a null check, so it must be set through
     * setOnPop_CancelOrSureLister before either button can be tapped.
     */
    public OnPop_CancelOrSureLister lister;

    public  Pop_ChooseCancelOrSure(Activity activity) {
        super(activity);
    }

    public void setOnPop_CancelOrSureLister(OnPop_CancelOrSureLister lister){
        this.lister = lister;
    }

    @Override
    protected View initPopView(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.pop_choose_sure_or_cancel, null);
        txt_title = (TextView) inflate.findViewById(R.id.txt_title);
        txt_content = (TextView) inflate.findViewById(R.id.txt_content);
        txt_cancel = (TextView) inflate.findViewById(R.id.txt_cancel);
        txt_sure = (TextView) inflate.findViewById(R.id.txt_sure);
        // Only the two buttons get this listener. Taps on the title or content do nothing.
        txt_cancel.setOnClickListener(this);
        txt_sure.setOnClickListener(this);
        return inflate;
    }

    public void setTitle(String txt){
        txt_title.setText(txt);
    }

    public void setContent(String content){
        txt_content.setText(content);
    }

    public void setTxtSure(String txt){
        txt_sure.setText(txt);
    }

    public void setTxtCancel(String txt){
        txt_cancel.setText(txt);
    }

    public  void setTxtSureColor(int color){
        txt_sure.setTextColor(color);
    }

    public void setTxtCancelColor(int color){
        txt_cancel.setTextColor(color);
    }
    /**
     * Any value other than CANCEL or SURE matches no case and changes nothing.
     */
    public void setGone(int kind){
        switch (kind){
            case CANCEL:
                txt_cancel.setVisibility(View.GONE);
                break;
            case SURE:
                txt_sure.setVisibility(View.GONE);
                break;
        }
    }

    public void setBtnState(boolean isEasy){
        // Both buttons get the same visibility: true shows both and false hides both, whatever
        // setGone did before.
        txt_sure.setVisibility(isEasy?View.VISIBLE:View.GONE);
        txt_cancel.setVisibility(isEasy?View.VISIBLE:View.GONE);
    }

    public  void setContentGravity(int gravityType){
        txt_content.setGravity(gravityType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_cancel:
                // The listener runs before dismiss below, so it sees the popup while it is still
                // showing.
                lister.choose4Cancel();
                break;
            case R.id.txt_sure:
                lister.choose4Sure();
                break;
        }
        // Reached for every click, so each button both reports the choice and closes the popup.
        dismiss();
    }

    @Override
    public void showPopView() {
        super.showPopView();
    }

    public interface  OnPop_CancelOrSureLister{
        void choose4Sure();
        void choose4Cancel();
    }

}
