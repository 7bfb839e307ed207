/*
 * Shows a list of activity images, followed by the load-status footer row from BaseLoadAdapter.
 * Each row loads its image from the item's URL, with a default placeholder. A tap on the image is
 * reported by adapter position to the listener given through setOnItemClickListener.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.component.image.RoundImageView;
import cn.ixlelor.tage.http.bean.AdActivity;

import java.util.ArrayList;

public class ActivityAdapter extends BaseLoadAdapter {

    private ArrayList<AdActivity> adActivities;

    public ActivityAdapter(Context context, ArrayList<AdActivity> adActivities) {
        super(context);
        this.adActivities = adActivities;
    }

    @Override
    public ContentViewHolder getContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.pro_recy_activity, parent, false);
        return new ActivityHolder(view);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, which the base class puts at the last position; an empty
        // list gives a count of 1, the footer only.
        return adActivities.size() + 1;
    }

    class ActivityHolder extends ContentViewHolder {
        @BindView(R.id.img_activity)
        RoundImageView img_activity;

        public ActivityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
            img_activity.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        void bindView(final int position) {
            // The base class sends the last position to the footer holder, so position here always
            // indexes into adActivities.
            img_activity.setImageWithURL(mContext, adActivities.get(position).getActiveImg(), R.mipmap.pro_img_activity_default);
            img_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnItemClickListener must be called before any tap; with no listener set,
                    // this call throws a NullPointerException.
                    listener.onItemClick(position);
                }
            });
        }

    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
