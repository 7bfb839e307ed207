/*
 * Shows maintenance task rows, each made of a check box and four text fields, followed by the
 * load-status footer. A tap anywhere on a row flips its check box. bindView fills in no data, so
 * the text fields keep whatever the layout defines.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixlelor.tage.R;

public class MaintainTaskAdapter extends BaseLoadAdapter {
    public MaintainTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public ContentViewHolder getContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.pro_recy_maintain, parent, false);
        return new MaintainViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A fixed count: positions 0 and 1 are content rows and position 2 is the footer.
        return 3;
    }

    class MaintainViewHolder extends ContentViewHolder {
        @BindView(R.id.checkBox)
        CheckBox checkBox;
        @BindView(R.id.txt_issue_code)
        TextView txt_issue_code;
        @BindView(R.id.txt_dev_id)
        TextView txt_dev_id;
        @BindView(R.id.txt_task_type)
        TextView txt_task_type;
        @BindView(R.id.txt_assign_time)
        TextView txt_assign_time;

        public MaintainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check state is kept only on the view, not in any data the adapter holds.
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });
        }

        @Override
        void bindView(int position) {

        }
    }
}
