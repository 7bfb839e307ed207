/*
 * Lists the report reasons from the report_reasons string array as single-choice rows. A tap
 * stores the row index in selectReason, tells the listener, and rebinds all rows so only the
 * chosen one is drawn selected. selectReason starts at 0, so the first reason shows as selected
 * before any tap, without the listener being told.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixlelor.tage.R;

public class ReportReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private IChooseReasonListener listener;
    private int selectReason;
    private String[] reasons;

    public ReportReasonAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.reasons = this.mContext.getResources().getStringArray(R.array.report_reasons);
    }

    public void setIChooseReasonListener(IChooseReasonListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_ attributes from the XML are
        // not applied.
        View view = mInflater.inflate(R.layout.pro_recy_report_reason, null);
        return new ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ReasonViewHolder reasonViewHolder = (ReasonViewHolder) holder;
        reasonViewHolder.txt_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before the first tap.
                selectReason = position;
                listener.chooseType(position);
                notifyDataSetChanged();
            }
        });
        // Set on every bind, true or false, because a reused holder may still carry an earlier
        // row's selected state.
        reasonViewHolder.txt_reason.setSelected(selectReason == position);
        reasonViewHolder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return reasons.length;
    }

    class ReasonViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_reason;

        public ReasonViewHolder(View view) {
            super(view);
            this.txt_reason = (TextView) view.findViewById(R.id.txt_reason);
        }

        public void bindView(int pos) {
            txt_reason.setText(reasons[pos]);
        }
    }

    public interface IChooseReasonListener {
        void chooseType(int pos);
    }
}
