/*
 * Lists guide topics and opens DescribeActivity with the matching type. types and titles are
 * parallel arrays: the list shows titles in order, and a tapped position indexes types. Both
 * arrays must keep the same length and order.
 */
package cn.ixlelor.tage.activity.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;

/**
 * 用户指南：每一项打开对应类型的 DescribeActivity
 */
public class UserGuideActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.list_guide)
    ListView list_guide;

    /**
     * Entry i pairs with titles[i]. For example, tapping row 0, labelled guide_not_unlock, sends
     * UNLOCK_FAILURE.
     */
    private int[] types = new int[]{
            DescribeActivity.UNLOCK_FAILURE,
            DescribeActivity.LOCK_FAILURE,
            DescribeActivity.CORRECT_PARK,
            DescribeActivity.CASH_PLEDGE,
            DescribeActivity.BILLING,
            DescribeActivity.RECHARGE,
            DescribeActivity.USER_GUIDE,
    };

    /**
     * String resource ids, resolved to text in onCreate. The length of this array sets how many
     * rows the list has.
     */
    private int[] titles = new int[]{
            R.string.guide_not_unlock,
            R.string.guide_lock_failure,
            R.string.guide_park,
            R.string.guide_cash_pledge,
            R.string.shoufeiguize,
            R.string.guide_recharge,
            R.string.guide,
    };

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_user_guide;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
        // The strings are resolved once at creation, so the rows use the locale that is active at
        // that moment.
        String[] names = new String[titles.length];
        for (int i = 0; i < titles.length; i++) {
            names[i] = getString(titles[i]);
        }
        list_guide.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list_guide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserGuideActivity.this, DescribeActivity.class);
                // position comes from an adapter built on titles, so it stays within types only
                // while the two arrays have equal length.
                intent.putExtra(DescribeActivity.C_TYPE, types[position]);
                startActivity(intent);
            }
        });
    }
}
