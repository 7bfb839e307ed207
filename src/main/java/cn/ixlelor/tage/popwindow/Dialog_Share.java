/*
 * Bottom share sheet built on BaseDialog that lays out a four-column grid of share targets from
 * ShareAdapter. When the adapter reports a chosen platform, the dialog passes that name to its
 * ISharePlatformListener and closes. A cancel icon closes it without a choice.
 */
package cn.ixlelor.tage.popwindow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.adapter.ShareAdapter;

public class Dialog_Share extends BaseDialog implements ShareAdapter.IChooseShareListener {
    public Dialog_Share(Context context) {
        super(context);
        // Stretches the window to the full display width so the sheet spans the bottom of the
        // screen edge to edge.
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public View initDialogView(Context context) {
        View dialog_root = LayoutInflater.from(context).inflate(R.layout.pro_dialog_share, null);
        recy_share = dialog_root.findViewById(R.id.recy_share);
        recy_share.setLayoutManager(new GridLayoutManager(context, 4));
        iv_cancel = dialog_root.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // An existing adapter is reused and refreshed only if it is already attached to the list;
        // otherwise a new one is created, with this dialog registered as its choice listener.
        if (shareAdapter != null && recy_share.getAdapter() != null) {
            shareAdapter.notifyDataSetChanged();
        } else {
            shareAdapter = new ShareAdapter(context);
            shareAdapter.setIChooseShareListener(this);
            recy_share.setAdapter(shareAdapter);
        }
        return dialog_root;
    }

    ShareAdapter shareAdapter;
    RecyclerView recy_share;
    ImageView iv_cancel;

    @Override
    public void choosePlatform(String platform) {
        // setISharePlatformListener must have been called first, since the listener is used
        // without a check.
        listener.sharePlatform(platform);
        dismiss();
    }

    private ISharePlatformListener listener;

    public void setISharePlatformListener(ISharePlatformListener listener) {
        this.listener = listener;
    }

    public interface ISharePlatformListener {
        void sharePlatform(String platform);
    }
}
