/*
 * Shows the user's trips in a BaseLoadAdapter list. Each row has the cost in yuan with one
 * decimal, the duration in minutes, the distance in kilometres, the formatted order time and the
 * bike number. The duration comes from getOrderChange as milliseconds text, and the distance comes
 * from getMileage in metres; both are rounded up. Tapping a row reports its position to the
 * listener.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.http.bean.Route;
import cn.ixlelor.tage.utils.DateUtil;
import cn.ixlelor.tage.utils.StringUtils;

import java.util.ArrayList;

public class RouteAdapter extends BaseLoadAdapter {

    private ArrayList<Route> data;
    private IChooseRouteListener listener;

    public RouteAdapter(Context context, ArrayList<Route> data) {
        super(context);
        this.data = data;
    }

    @Override
    public ContentViewHolder getContentViewHolder(ViewGroup parent) {
        return new RouteHolder(mInflater.inflate(R.layout.pro_recycle_route, parent, false));
    }

    @Override
    public int getItemCount() {
        // Reports one position more than data holds; bindView indexes data directly, so that last
        // position must not be bound through it.
        return data.size() + 1;
    }

    public void setIChooseRouteListener(IChooseRouteListener listener) {
        this.listener = listener;
    }

    public interface IChooseRouteListener {
        void onItemClick(int pos);
    }

    public class RouteHolder extends ContentViewHolder {

        private TextView txt_time, txt_bike_code, txt_cost, txt_time_long, txt_mileage;

        public RouteHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View item) {
            txt_time = (TextView) item.findViewById(R.id.txt_time);
            txt_bike_code = (TextView) item.findViewById(R.id.txt_bike_code);
            txt_cost = (TextView) item.findViewById(R.id.txt_cost);
            txt_mileage = (TextView) item.findViewById(R.id.txt_mileage);
            txt_time_long = (TextView) item.findViewById(R.id.txt_time_long);
        }

        @Override
        void bindView(final int pos) {
            Route route = data.get(pos);
            int main = mContext.getResources().getColor(R.color.color_app_theme);
            int second = mContext.getResources().getColor(R.color.gray_83);
            StringUtils.setColorTxt(mContext, txt_cost, main, 14, String.format("%.1f", route.getOrderMoney()), second, 8, "元");

            // whole minutes rounded up; under one minute counts as 1 from 30 seconds on
            long time = Long.parseLong(route.getOrderChange()) / 1000 / 60;
            long change = Long.parseLong(route.getOrderChange()) / 1000 % 60;
            // For example, 125000 ms gives time 2 and change 5, which shows 3; 45000 ms gives time
            // 0 and 45 seconds, which shows 1; 20000 ms shows 0.
            StringUtils.setColorTxt(mContext, txt_time_long, main, 14, String.valueOf((int) (time > 0 ? change > 0 ? time + 1 : time : Long.parseLong(route.getOrderChange()) / 1000 >= 30 ? 1 : 0)), second, 8, "分钟");

            // Partial kilometres round up: 2300 m shows 3, and 2000 m shows 2.
            int mile = route.getMileage() / 1000 + (route.getMileage() % 1000 > 0 ? 1 : 0);
            StringUtils.setColorTxt(mContext, txt_mileage, main, 14, mile + "", second, 8, "公里");
            txt_time.setText(DateUtil.getYMDHMByString(Long.parseLong(route.getOrderTime())));
            txt_bike_code.setText("车辆编号:" + route.getBikeId());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before any row is tapped.
                    listener.onItemClick(pos);
                }
            });
        }
    }
}
