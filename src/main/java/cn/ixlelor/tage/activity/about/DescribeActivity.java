/*
 * Shows one help or policy page, chosen by the int extra "type", whose values are the constants
 * below. getIntentData uses that value as an index into the parallel arrays contents, titles and
 * tubiao. From them it fills the body text, the navigation title, the heading and the icon. The
 * billing page builds its text from the fees in Constants, and the lock-failure page appends the
 * support phone number to its string resource.
 */
package cn.ixlelor.tage.activity.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixlelor.tage.Constants;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;
import cn.ixlelor.tage.utils.LoginUtils;

/**
 * 关于app的一些说明信息
 */
public class DescribeActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.txt_content)
    TextView txt_content;//说明内容

    @BindView(R.id.iv_tubiao)
    ImageView iv_tubiao;//图标

    @BindView(R.id.tv_title)
    TextView tv_title;//标题

    /**
     * Intent extra key for the page type. When the extra is missing, getIntExtra falls back to 0,
     * which is RECHARGE.
     */
    public static final String C_TYPE = "type";
    public static final int RECHARGE = 0;//充值协议
    public static final int UNLOCK_FAILURE = 1;//未开锁处理指引
    public static final int LOCK_FAILURE = 2;//无法还车说明
    public static final int CORRECT_PARK = 3;//骑行时正确泊车
    public static final int CASH_PLEDGE = 4;//押金说明
    public static final int USER_GUIDE = 5;//用户使用帮助
    public static final int BILLING = 6;//计费规则


    /**
     * Indexed by the type constants. There is no BILLING entry because getIntentData builds that
     * page's text itself instead of reading this array.
     */
    public int[] contents = new int[]{
            R.string.recharge_protocol,
            R.string.unlock_failure,
            R.string.lock_failure,
            R.string.correct_park,
            R.string.cash_pledge_desc,
            R.string.user_zhinan,

    };

    public int[] titles = new int[]{
            R.string.guide_recharge,
            R.string.guide_not_unlock,
            R.string.guide_lock_failure,
            R.string.guide_park,
            R.string.guide_cash_pledge,
            R.string.guide,
            R.string.shoufeiguize,
            R.string.shoufeiguize,
    };

    /**
     * Icons in the same order as the type constants, with the BILLING icon last at index 6.
     */
    public int[] tubiao = new int[]{
            R.mipmap.chongzhixieyi_circle,
            R.mipmap.kaibuliaosuo_circle,
            R.mipmap.wufahuanche_circle,
            R.mipmap.zhengquetingche_circle,
            R.mipmap.yajinshuoming_circle,
            R.mipmap.yonghufuwuxieyi_circle,
            R.mipmap.jifeishuoming2,

    };

    @Override
    protected int provideContentViewId() {
        return R.layout.pro_activity_describe;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls come after super.onCreate because they use the bound view fields.
        initListener();
        getIntentData();
    }


    /**
     * 得到从上一个页面传进来的数据
     */
    private void getIntentData() {
        Intent intent = this.getIntent();
        // Example: type 2 (LOCK_FAILURE) takes lock_failure plus the phone number as its body,
        // guide_lock_failure as its title and wufahuanche_circle as its icon. Type 6 (BILLING)
        // takes the fixed fee text, shoufeiguize and jifeishuoming2.
        int position = intent.getIntExtra(C_TYPE, 0);
        if (position == BILLING) {
            txt_content.setText("\t\t1.起步价1元，每公里" + Constants.BILL_KM + "元，每分钟" + Constants.BILL_MINUTE +"元;" +
                    "\n\n\t\t2.在30秒内骑行不足10米免收任何费用;" +
                    "\n\n\t\t3.不足1公里按1公里计费;");
        } else if (position == LOCK_FAILURE) {
            txt_content.setText(getResources().getString(R.string.lock_failure) + LoginUtils.getAndroidTel() + "\u202c,按照客服人员指示处理。");
        } else {
            txt_content.setText(getResources().getString(contents[position]));
        }
        navigationBar.setNaviTitle(titles[position]);
        iv_tubiao.setImageDrawable(getResources().getDrawable(tubiao[position]));
        tv_title.setText(titles[position]);
    }

    private void initListener() {
        navigationBar.setNavigationBarListener(this);
    }

}
