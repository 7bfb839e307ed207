/*
 * Lists AMap search tips, each as its name above its district in one text view, and reports the
 * tapped position through choosePosition. The adapter keeps a reference to the caller's list
 * rather than a copy, so it shows the caller's changes after a notify. The count equals the list
 * size, with no extra row.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.utils.StringUtils;

import com.amap.api.services.help.Tip;

import java.util.List;

public class SearchPlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Tip> tipList;
    private IChoosePositionListener listener;

    class PositionHolder extends RecyclerView.ViewHolder {
        public TextView txt_location;

        public PositionHolder(View view) {
            super(view);
            this.txt_location = (TextView) view.findViewById(R.id.txt_location);
        }
    }

    public interface IChoosePositionListener {
        void choosePosition(int pos);
    }

    public void setIChoosePositionListener(IChoosePositionListener listener) {
        this.listener = listener;
    }

    public SearchPlaceAdapter(Context mContext, List<Tip> tipList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.tipList = tipList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(R.layout.pro_recycle_search_place, parent, false);
        return new PositionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PositionHolder positionHolder = (PositionHolder) holder;
        // The position indexes tipList directly, because there is no header or footer row.
        Tip tip = tipList.get(position);
        int main = mContext.getResources().getColor(R.color.black_38);
        int second = mContext.getResources().getColor(R.color.gray_95);
        StringUtils.setColorTxt(mContext, positionHolder.txt_location, main, 16, tip.getName() + "\n", second, 14, tip.getDistrict());

        positionHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before the first tap; the reported position indexes the
                // caller's tip list.
                listener.choosePosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tipList.size();
    }
}
