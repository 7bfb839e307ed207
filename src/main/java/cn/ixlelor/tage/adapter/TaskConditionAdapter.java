/*
 * Supplies rows for a dropdown of condition names, one row per string in the array given at
 * construction. Inflated rows are reused through a holder stored in each view's tag.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlelor.tage.R;

/**
 * 任务条件下拉列表适配器
 */

public class TaskConditionAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private String[] data;
    private int selectPosition;


    public TaskConditionAdapter(Context mContext, String[] data) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.data = data;

    }

    /**
     * Stores the index and calls notifyDataSetChanged, so the attached list asks getView for its
     * rows again.
     */
    public void setPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the index itself, so an id refers to the same entry only while the array stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled convertView already carries its holder in the tag, so inflation and the
        // findViewById lookups run only once per new row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pro_spinner_task_condition, parent, false);
            holder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
            holder.txt_condition_name = (TextView) convertView.findViewById(R.id.txt_condition_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row is drawn with the selection icon hidden; only the text changes with the
        // position.
        holder.img_select.setVisibility(View.GONE);
        holder.txt_condition_name.setText(data[position]);

        return convertView;
    }

    class ViewHolder {
        ImageView img_select;
        TextView txt_condition_name;
    }
}
