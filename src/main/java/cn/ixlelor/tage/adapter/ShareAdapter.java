/*
 * Shows a fixed list of four share targets and reports the tapped one to a listener set by the
 * caller. Each row takes its icon, label and platform key from the same index of three parallel
 * arrays. The row count comes only from platforms, so all three arrays must keep the same length
 * and order.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlelor.tage.R;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享适配器
 */

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Keys passed to the listener on a tap; getItemCount returns this array's length, so ids and
     * platformNames need an entry at every index of it.
     */
    private String[] platforms = {"QQ", Wechat.NAME, QZone.NAME, "WechatMoments"};//分享平台
    private int[] platformNames = {R.string.ssdk_qq,R.string.ssdk_wechat,R.string.ssdk_qzone,R.string.ssdk_wechatmoments};//分享平台名称
    private int[] ids = {R.drawable.qq,R.drawable.weixin,R.drawable.qqkongjian,R.drawable.weixinpengyouquan};//分享平台logo

    /**
     * Must be set through setIChooseShareListener before any row can be tapped, since each click
     * handler calls it directly.
     */
    private IChooseShareListener listener;

    public ShareAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setIChooseShareListener(IChooseShareListener l) {
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.pro_recy_share_item, parent, false);
        return new ShareAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShareAdapter.ViewHolder viewHolder = (ShareAdapter.ViewHolder) holder;
        viewHolder.img_share.setImageResource(ids[position]);
        viewHolder.txt_platform_name.setText(mContext.getString(platformNames[position]));
        // The handler captures the position it was bound with, so a tap on the fourth row reports
        // platforms[3], which is "WechatMoments".
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.choosePlatform(platforms[position]);
            }
        });

    }

    @Override
    public int getItemCount() {
        return platforms.length;
    }

    /**
     * Keeps the icon and label views found once per inflated row, so binding only sets their
     * content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_share;
        public TextView txt_platform_name;

        public ViewHolder(View view) {
            super(view);
            img_share = (ImageView) view.findViewById(R.id.img_share);
            txt_platform_name = (TextView) view.findViewById(R.id.txt_platform_name);
        }

    }

    public interface IChooseShareListener {
        void choosePlatform(String platformName);
    }
}
