/*
 * Base RecyclerView adapter that adds a footer row after the content rows to show the paging
 * state. Subclasses supply the content holders and a getItemCount that counts the footer too,
 * because the last position is always treated as the footer. onCreateViewHolder and
 * onBindViewHolder send the footer row to FooterViewHolder and every other row to the subclass's
 * ContentViewHolder. The footer reads the shared status field, which updateLoadStatus changes
 * before redrawing all rows.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.utils.DensityUtil;

public abstract class BaseLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater mInflater;
    public Context mContext;
    /**
     * Negative, so it never equals a content row's view type, which is that row's non-negative
     * position.
     */
    private static final int TYPE_FOOTER = -1;

    /**
     * Read by the footer each time it binds; it starts in the pull-to-load-more state.
     */
    private int status = LOAD_PULL_TO;
    public static final int LOAD_MORE = 0;//正在加载
    public static final int LOAD_PULL_TO = 1;//上拉加载
    public static final int LOAD_NONE = 2;//没有更多
    public static final int LOAD_END = 3;//隐藏底部

    public BaseLoadAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Inflated with no parent, so the layout's root layout params are dropped; the
            // holder's constructor sets them itself.
            View foot_view = View.inflate(parent.getContext(), R.layout.pro_recycle_footer, null);
            return new FooterViewHolder(foot_view);
        } else {
            return getContentViewHolder(parent);
        }
    }

    /**
     * Called for every view type except the footer's; the holder it returns is later filled
     * through bindView.
     */
    public abstract ContentViewHolder getContentViewHolder(ViewGroup parent);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bindItem();
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).bindView(position);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // The last index is the footer: with a count of 4, position 3 is the footer and positions
        // 0 to 2 are content.
        if (position + 1 == getItemCount()) {//最后一个
            return TYPE_FOOTER;
        } else {
            // Because the type is the position, a holder is recycled only into the same position,
            // and every new position reaches getContentViewHolder.
            return position;
        }
    }

    abstract class ContentViewHolder extends RecyclerView.ViewHolder {
        public ContentViewHolder(View itemView) {
            super(itemView);

        }

        abstract void bindView(int position);
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_load_prompt;
        ProgressBar progress;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tv_load_prompt = (TextView) itemView.findViewById(R.id.tv_load_prompt);
            progress = (ProgressBar) itemView.findViewById(R.id.progress);
            // Full width and a fixed height of 40dp, converted to pixels for the device's density.
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(mContext, 40));
            itemView.setLayoutParams(params);
        }

        private void bindItem() {
            Log.w("tage1", "拉去状态:" + status);
            // A status other than the four constants changes nothing, so the footer keeps whatever
            // it showed last.
            switch (status) {
                case LOAD_MORE:
                    progress.setVisibility(View.VISIBLE);
                    tv_load_prompt.setText(mContext.getResources().getString(R.string.pull_loading));
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case LOAD_PULL_TO:
                    progress.setVisibility(View.GONE);
                    tv_load_prompt.setText(mContext.getResources().getString(R.string.pull_load_more));
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case LOAD_NONE:
                    System.out.println("LOAD_NONE----");
                    progress.setVisibility(View.GONE);
                    tv_load_prompt.setText(mContext.getResources().getString(R.string.pull_load_nomore));
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case LOAD_END:
                    itemView.setVisibility(View.GONE);
                    break;


            }

        }

    }

    /**
     * notifyDataSetChanged rebinds every row, which is how the footer picks up the new state; pass
     * one of the LOAD_ constants.
     */
    public void updateLoadStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }


}
