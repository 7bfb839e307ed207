/*
 * Lists bill records, followed by the load-status footer. Each row shows the amount, the formatted
 * creation time, a bill-type label and a payment-method label. The two labels come from
 * string-resource arrays, indexed by the bill's 1-based codes.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.http.bean.Bill;
import cn.ixlelor.tage.utils.DateUtil;

import java.util.ArrayList;

public class BillDetailsAdapter extends BaseLoadAdapter {

    private ArrayList<Bill> bills;

    public BillDetailsAdapter(Context context, ArrayList<Bill> bills) {
        super(context);
        this.bills = bills;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return bills.size() + 1;
    }

    @Override
    public ContentViewHolder getContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.pro_recycle_bill, parent, false);
        return new BillHolder(view);
    }

    /**
     * Indexed by getType() minus 1, so types 1 to 5 map to these five labels in order.
     */
    public int[] title_ids = new int[]{R.string.recharge,
            R.string.consume,
            R.string.cash_pledge, R.string.bestowal, R.string.bestowalTime};
    public String[] desc = new String[]{
            "+",
            "-", ""
    };
    public int[] color = new int[]{
            R.color.green,
            R.color.red,
            R.color.yellow
    };

    /**
     * Indexed by getChargeWay() minus 1: way 1 gives the first label and way 6 the last.
     */
    public int[] pay_ids = new int[]{R.string.pay_wx,
            R.string.pay_alipay,
            R.string.pay_balance, R.string.bestowalSum, R.string.activity, R.string.setMeal};


    class BillHolder extends ContentViewHolder {

        public TextView txt_consume_type;
        public TextView txt_pay_type;
        public TextView txt_time;
        public TextView txt_money;

        public BillHolder(View view) {
            super(view);
            initView(view);
        }

        @Override
        void bindView(int position) {
            Bill bill = bills.get(position);
            // A null entry leaves the row showing whatever the recycled holder last displayed.
            if (bill != null) {
                // Appending an empty string turns the amount into text for setText.
                txt_money.setText(bill.getJourealMoney() + "");
                txt_time.setText(DateUtil.getYMDHMByString(bill.getCreateTime()));
                // A type of 0 or above 5 falls outside title_ids and throws
                // ArrayIndexOutOfBoundsException; a charge way outside 1 to 6 does the same on the
                // next line.
                txt_consume_type.setText(title_ids[bill.getType() - 1]);
                txt_pay_type.setText(pay_ids[bill.getChargeWay() - 1]);
            }
        }

        private void initView(View view) {
            txt_consume_type = (TextView) view.findViewById(R.id.txt_consume_type);
            txt_pay_type = (TextView) view.findViewById(R.id.txt_pay_type);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_money = (TextView) view.findViewById(R.id.txt_money);
        }
    }

}
