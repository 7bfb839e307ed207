/*
 * Shows a dialog from the dialog_know layout whose only action, the tv_know text, closes it. The
 * dismiss override records the close, so a caller can poll getIsKnow afterwards.
 */
package cn.ixlelor.tage.popwindow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixlelor.tage.R;

/**
 * Dialog with a single confirm button. getIsKnow tells the caller whether the dialog has been
 * dismissed.
 */
public class KnowDialog extends BaseDialog implements ViewPager.OnPageChangeListener {
    private int position = 0;
    private   Context context;
    /**
     * Starts false and is only ever set to true, so once the dialog has been dismissed it stays
     * true for the life of this object.
     */
    private  boolean isKnow = false;
    public KnowDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    View initDialogView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_know, null);
        TextView tvKnow = (TextView) view.findViewById(R.id.tv_know);
        // The click goes to onClick below, which calls the overridden dismiss.
        tvKnow.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_know:
                dismiss();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void dismiss() {
        // Set before the base dismiss runs, and on every call to this method, not only the tv_know
        // tap, so any path that reaches this override counts as known.
        isKnow = true;
        super.dismiss();
    }

    public boolean getIsKnow(){
        return isKnow;
    }
}
