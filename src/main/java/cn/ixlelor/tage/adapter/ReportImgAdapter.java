/*
 * Shows the picture grid of a report. Position 0 is an add tile with a dashed border, a camera
 * icon and a description. Each later position shows the image file at paths[position - 1], cropped
 * to fill, with a delete button. Taps on a tile or on a delete button reach the listener with the
 * adapter position, not the path index. Each bind decodes its bitmap again through PhotoUtils.
 */
package cn.ixlelor.tage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.utils.PhotoUtils;

import java.util.ArrayList;

public class ReportImgAdapter extends RecyclerView.Adapter<ReportImgAdapter.ReportViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<String> paths;
    private PhotoUtils photoUtils;
    private IDeleteListener listener;

    public ReportImgAdapter(Activity context, ArrayList<String> paths) {
        // Inflation uses the application context, while PhotoUtils is given the activity itself.
        mContext = context.getApplicationContext();
        mInflater = LayoutInflater.from(mContext);
        this.paths = paths;
        photoUtils = new PhotoUtils(context);
    }

    public void setIDeleteListener(IDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.pro_recycle_report_img, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, final int position) {
        // Every view's state is set in both branches because one holder can be reused for either
        // the add tile or an image tile.
        holder.view_add.setBackgroundResource(position == 0 ? R.drawable.pro_shape_dash_stroke : R.drawable.pro_shape_stroke_gray_line);
        holder.img_camera.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.txt_desc.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.img_delete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.img_report.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (position != 0) {
            // Offset by one because the add tile takes position 0. For example, position 2 shows
            // paths.get(1).
            holder.img_report.setImageBitmap(photoUtils.getFileBitMap(paths.get(position - 1), R.dimen.report_img_h));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 here means the add tile was tapped; any other position is an image
                // whose path index is position - 1.
                listener.onItemClick(position);
            }
        });
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete button is hidden on the add tile, so this reports positions from 1
                // up; the matching path index is pos - 1.
                listener.deleteImg(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra position for the add tile, which shows even when paths is empty.
        return paths.size() + 1;
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {

        private View view_add;
        private TextView txt_desc;
        private ImageView img_camera;
        private ImageView img_report;
        private ImageView img_delete;

        public ReportViewHolder(View itemView) {
            super(itemView);
            view_add = itemView.findViewById(R.id.view_add);
            txt_desc = (TextView) itemView.findViewById(R.id.txt_desc);
            img_camera = (ImageView) itemView.findViewById(R.id.img_camera);
            img_report = (ImageView) itemView.findViewById(R.id.img_report);
            img_report.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
        }
    }

    public interface IDeleteListener {
        void deleteImg(int pos);

        void onItemClick(int pos);
    }
}
