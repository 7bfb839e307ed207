/*
 * Fragment whose layout shows a position: changeLocation takes a result Intent carrying a LatLng
 * under "latlng" and writes its coordinates into txt_position.
 */
package cn.ixlelor.tage.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseFragment;

import com.amap.api.maps.model.LatLng;

/**
 * 发布车辆：显示在 SearchPositionActivity 中选中的位置
 */
public class IssueBikeFragment extends BaseFragment {
    @BindView(R.id.txt_position)
    TextView txt_position;

    @Override
    public View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.pro_fragment_issue_bike, null);
    }

    /**
     * 接收搜索地点返回的 "latlng"
     */
    public void changeLocation(Intent data) {
        // txt_position must already be bound, so call this only after the fragment's view exists.
        LatLng latLng = data.getParcelableExtra("latlng");
        // The coordinates are joined as they are, so 30.5 and 114.25 show as "30.5,114.25" with no
        // rounding.
        txt_position.setText(latLng.latitude + "," + latLng.longitude);
    }
}
