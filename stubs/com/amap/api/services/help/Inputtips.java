// Stand-in for the AMap search SDK's Inputtips (com.amap.api.services.help.Inputtips): tips from a small local place list.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Tips come only from the fixed place list, by case-sensitive substring, not from the AMap web
 * service as in the SDK; every request reports success.
 */
public class Inputtips {

    /**
     * 名称、区域、纬度、经度（杭州市区）
     */
    private static final String[][] PLACES = {
            {"武林广场", "浙江省杭州市拱墅区", "30.271800", "120.163600"},
            {"西湖文化广场", "浙江省杭州市拱墅区", "30.277900", "120.165100"},
            {"断桥残雪", "浙江省杭州市西湖区", "30.259000", "120.151000"},
            {"浙江大学玉泉校区", "浙江省杭州市西湖区", "30.267000", "120.124000"},
            {"黄龙体育中心", "浙江省杭州市西湖区", "30.270000", "120.137000"},
            {"湖滨银泰in77", "浙江省杭州市上城区", "30.257000", "120.164000"},
            {"杭州火车站", "浙江省杭州市上城区", "30.243000", "120.183000"},
            {"河坊街", "浙江省杭州市上城区", "30.242000", "120.170000"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * The places whose name or district contains the keyword reach the listener on the main
     * thread.
     */
    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<Tip>();
        String keyword = query.getKeyword();
        // A null or empty keyword gives an empty list.
        if (!TextUtils.isEmpty(keyword)) {
            for (String[] place : PLACES) {
                if (place[0].contains(keyword) || place[1].contains(keyword)) {
                    tips.add(new Tip(place[0], place[1],
                            new LatLonPoint(Double.parseDouble(place[2]), Double.parseDouble(place[3]))));
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
