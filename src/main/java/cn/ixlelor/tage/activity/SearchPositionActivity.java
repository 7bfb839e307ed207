/*
 * Switches one RecyclerView between two adapters: position records from LoginUtils while the
 * search box is empty, and AMap input tips fetched asynchronously for the current text. Each list
 * is kept in a field so that a tap, reported by index through the adapters' listener interfaces,
 * can be read back from the list on screen. A tapped tip is saved as a new record before its
 * coordinates are returned.
 */
package cn.ixlelor.tage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.adapter.PositionRecordAdapter;
import cn.ixlelor.tage.adapter.SearchPlaceAdapter;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.http.bean.PositionRecord;
import cn.ixlelor.tage.utils.LoginUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地点：输入时列出高德输入提示，未输入时列出历史记录，选中后以 "latlng" 返回
 */
public class SearchPositionActivity extends BaseActivity implements Inputtips.InputtipsListener,
        SearchPlaceAdapter.IChoosePositionListener, PositionRecordAdapter.IChooseRecordListener {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.recy_position)
    RecyclerView recy_position;

    /**
     * The tips last shown; choosePosition indexes into this list, so it has to match the adapter
     * in place.
     */
    private List<Tip> tips;
    /**
     * Records last shown; chooseRecord reads the tapped index from this same list.
     */
    private ArrayList<PositionRecord> records;

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_search_position;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
        recy_position.setLayoutManager(new LinearLayoutManager(this));
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box goes back to the records at once, with no query.
                if (TextUtils.isEmpty(s)) {
                    showRecord();
                    return;
                }
                // Each edit sends a new request, with the city from LoginUtils as the query's
                // city; results arrive in onGetInputtips.
                Inputtips inputtips = new Inputtips(SearchPositionActivity.this, new InputtipsQuery(s.toString(), LoginUtils.getCity()));
                inputtips.setInputtipsListener(SearchPositionActivity.this);
                inputtips.requestInputtipsAsyn();
            }
        });
        // Records are shown before anything is typed.
        showRecord();
    }

    /**
     * 显示历史记录，每次重新读取（PositionRecordAdapter 会把传入的列表倒序）
     */
    private void showRecord() {
        records = LoginUtils.getPositionRecord();
        // When nothing is stored, the adapter gets an empty list instead of null.
        if (records == null) records = new ArrayList<>();
        PositionRecordAdapter adapter = new PositionRecordAdapter(this, records);
        adapter.setIChooseRecordListener(this);
        recy_position.setAdapter(adapter);
    }

    @Override
    public void onGetInputtips(List<Tip> list, int code) {
        //提示返回前输入框已清空时保留历史记录
        if (code != AMapException.CODE_AMAP_SUCCESS || TextUtils.isEmpty(edit_search.getText())) return;
        // Replaced together with the adapter so indexes from choosePosition point into the list on
        // screen.
        tips = list;
        SearchPlaceAdapter adapter = new SearchPlaceAdapter(this, tips);
        adapter.setIChoosePositionListener(this);
        recy_position.setAdapter(adapter);
    }

    @Override
    public void choosePosition(int pos) {
        Tip tip = tips.get(pos);
        LatLonPoint point = tip.getPoint();
        // Saving first means the next empty search lists this place among the records.
        LoginUtils.savePositionRecord(new PositionRecord(tip.getName(), tip.getDistrict(), point.getLatitude(), point.getLongitude()));
        returnPosition(point.getLatitude(), point.getLongitude());
    }

    @Override
    public void chooseRecord(int pos) {
        PositionRecord record = records.get(pos);
        // Record taps return the stored coordinates without another query.
        returnPosition(record.getLat(), record.getLon());
    }

    private void returnPosition(double lat, double lon) {
        Intent intent = new Intent();
        // Callers read the point back under the "latlng" key after RESULT_OK.
        intent.putExtra("latlng", new LatLng(lat, lon));
        setResult(RESULT_OK, intent);
        finish();
    }
}
