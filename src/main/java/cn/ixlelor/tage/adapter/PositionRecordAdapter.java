/*
 * Lists saved position records with the most recent first, followed by one extra row that clears
 * them all. The constructor reverses the caller's list in place, so positions passed to the
 * listener index that reversed list. Tapping a record row reports its position through
 * chooseRecord. Tapping the clear row's text wipes the stored records through LoginUtils and
 * empties the list, which drops the item count to zero, so the clear row vanishes as well.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.http.bean.PositionRecord;
import cn.ixlelor.tage.utils.LoginUtils;
import cn.ixlelor.tage.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class PositionRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<PositionRecord> tipList;
    private IChooseRecordListener listener;

    class PositionHolder extends RecyclerView.ViewHolder {
        public TextView txt_location;

        public PositionHolder(View view) {
            super(view);
            this.txt_location = (TextView) view.findViewById(R.id.txt_location);
        }
    }

    public interface IChooseRecordListener {
        void chooseRecord(int pos);
    }

    public void setIChooseRecordListener(IChooseRecordListener listener) {
        this.listener = listener;
    }

    public PositionRecordAdapter(Context mContext, List<PositionRecord> tipList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        // Collections.reverse changes the passed list itself, not a copy. For example, [A, B, C]
        // becomes [C, B, A], and tapping row 0 then reports C.
        Collections.reverse(tipList);
        this.tipList = tipList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(R.layout.pro_recycle_search_place, parent, false);
        return new PositionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        PositionHolder positionHolder = (PositionHolder) holder;

        positionHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last position is the clear row, which has no record and must not reach
                // chooseRecord.
                if (position != tipList.size()) {
                    listener.chooseRecord(position);
                }
            }
        });

        // A position equal to the record count is the clear row. With 3 records, positions 0 to 2
        // are records and position 3 clears.
        if (position != tipList.size()) {
            PositionRecord tip = tipList.get(position);
            int main = mContext.getResources().getColor(R.color.black_38);
            int second = mContext.getResources().getColor(R.color.gray_95);
            // The name and the district share one text view, split by the newline.
            StringUtils.setColorTxt(mContext, positionHolder.txt_location, main, 16, tip.getName() + "\n", second, 14, tip.getDistrict());
            // A holder that showed the clear row comes back with its centred text.
            positionHolder.txt_location.setGravity(Gravity.TOP | Gravity.START);
        } else {
            positionHolder.txt_location.setGravity(Gravity.CENTER);
            positionHolder.txt_location.setText(mContext.getString(R.string.clear_position_record));
            positionHolder.txt_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginUtils.clearPositionRecord();
                    // Emptying the list makes getItemCount return 0, so after the notify no rows
                    // remain.
                    tipList.clear();
                    PositionRecordAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The clear row is added only when there is at least one record; an empty list shows
        // nothing at all.
        return tipList.size() > 0 ? tipList.size() + 1 : 0;
    }
}
