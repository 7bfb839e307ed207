/*
 * Shows four recharge options built from MoneyVO's four level strings. Each string is split on "-"
 * into an amount and a bonus, and each is divided by 100. Options run from the fourth level down
 * to the first. Tapping an option stores its position in selectPosition, reports the amount to the
 * listener and rebinds so only that option shows selected. Until a tap or a setSelectPosition
 * call, position 0 is shown and reported as the default.
 */
package cn.ixlelor.tage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.http.bean.MoneyVO;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.RechargeHolder> {

    private Context mContext;
    private IChooseMoneyListener listener;
    /**
     * Index of the chosen option; -1 means nothing has been chosen.
     */
    private int selectPosition = -1;
    /**
     * Set once the amount box is touched (setSelectPosition(-1)), so the default no longer
     * replaces a typed amount.
     */
    private boolean typing;
    /**
     * moneys holds the amounts and song the matching bonuses, with both in the same option order.
     */
    private String[] moneys, song;

    public RechargeAdapter(Context mContext, MoneyVO moneyVO) {
        this.mContext = mContext;
        String[] firstLevel = moneyVO.getFirstLevel().split("-");
        String[] secondLevel = moneyVO.getSecondLevel().split("-");
        String[] thirdLevel = moneyVO.getThirdLevel().split("-");
        String[] fourthLevel = moneyVO.getFourthLevel().split("-");
        // Index 0 of each split is the amount, and index 1 is the bonus. For example, "10000-2000"
        // gives amount "100" and bonus "20". The fourth level comes first, so position 0 shows the
        // fourth level.
        moneys = new String[]{initLevel100(fourthLevel[0]), initLevel100(thirdLevel[0]), initLevel100(secondLevel[0]), initLevel100(firstLevel[0])};
        song = new String[]{initLevel100(fourthLevel[1]), initLevel100(thirdLevel[1]), initLevel100(secondLevel[1]), initLevel100(firstLevel[1])};
    }

    /**
     * Also sets typing, which turns off the position 0 default for good; -1 therefore leaves no
     * option selected.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        typing = true;
        notifyDataSetChanged();
    }

    public String initLevel100(String level) {
        // Integer division truncates: "1050" becomes "10". A non-numeric part throws
        // NumberFormatException, which fails the constructor.
        return Integer.parseInt(level) / 100 + "";
    }

    public void setIChooseMoneyListener(IChooseMoneyListener listener) {
        this.listener = listener;
    }

    @Override
    public RechargeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pro_recycle_recharge, parent, false);
        return new RechargeHolder(view);
    }

    @Override
    public void onBindViewHolder(RechargeHolder holder, final int position) {
        String unit = mContext.getResources().getString(R.string.recharge_unit);
        holder.txt_content.setText("充" + moneys[position] + unit);
        // A bonus of "0" hides the bonus label.
        if (song[position].equals("0")) {
            holder.tv_zengsong.setVisibility(View.GONE);
        }
        holder.tv_zengsong.setText("赠送" + song[position] + unit);
        // Only the first option keeps the layout's bonus text color; the others are drawn grey.
        if (position != 0) {
            holder.tv_zengsong.setTextColor(0xFFA5A5A5);
        }
        holder.bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectPosition is shared by all rows, so the notify is needed for every holder
                // to redraw its selected state below.
                selectPosition = position;
                listener.chooseMoney(Integer.parseInt(moneys[position]));
                notifyDataSetChanged();
            }
        });

        holder.bt.setSelected(selectPosition == position);
        
        // Until a choice is made or the amount box is touched, position 0 shows as selected and is
        // reported on every bind.
        // chooseMoney can therefore fire several times with the same amount, and the listener must
        // be set before the first bind.
        if(!typing&&selectPosition==-1&&position==0){
            holder.bt.setSelected(true);
            listener.chooseMoney(Integer.parseInt(moneys[position]));
        }
    }

    @Override
    public int getItemCount() {
        // Always 4, one for each level read in the constructor.
        return moneys.length;
    }

    public interface IChooseMoneyListener {
        void chooseMoney(int money);
    }

    public class RechargeHolder extends RecyclerView.ViewHolder {

        TextView txt_content;
        TextView tv_zengsong;
        LinearLayout bt;

        public RechargeHolder(View itemView) {
            super(itemView);
            txt_content = (TextView) itemView.findViewById(R.id.txt_content);
            tv_zengsong = (TextView) itemView.findViewById(R.id.tv_zengsong);
            bt = (LinearLayout) itemView.findViewById(R.id.bt);
        }
    }
}
