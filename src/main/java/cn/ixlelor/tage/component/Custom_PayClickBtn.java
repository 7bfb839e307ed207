/*
 * Builds a payment-option row by inflating a layout into this RelativeLayout, then fills its
 * method label, method icon, selection icon and bottom divider from XML attributes. The two
 * shorter constructors hand off to the three-argument one, which must look up the child views
 * before any attribute value is applied to them. After that, callers toggle the selection mark
 * through setSelect or change the public child fields directly.
 */
package cn.ixlelor.tage.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlelor.tage.R;

public class Custom_PayClickBtn extends RelativeLayout {

	private LayoutInflater inflater;
	private View selfView;
	public TextView txt_pay_method;
	public ImageView img_select_mehtod;
	public ImageView img_select;
	public View bottomline;

	public Custom_PayClickBtn(Context context) {
		this(context, null);
	}

	public Custom_PayClickBtn(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Custom_PayClickBtn(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout's children here, so the id lookups in
		// initView search this view's own subtree.
		selfView = inflater.inflate(R.layout.custom_pay_clickbtn, this);
		initView(selfView);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Custom_PayClickBtn, defStyle, 0);
		Drawable custom_select = a.getDrawable(R.styleable.Custom_PayClickBtn_pay_select);
		Drawable custom_select_method = a.getDrawable(R.styleable.Custom_PayClickBtn_pay_method_icon);
		String custom_method = a.getString(R.styleable.Custom_PayClickBtn_pay_method);
		a.getString(R.styleable.Custom_PayClickBtn_pay_text);
		// Without the attribute the divider stays hidden.
		Boolean showbottomline = a.getBoolean(R.styleable.Custom_PayClickBtn_pay_bottom_line, false);
		a.recycle();
		setBottomLine(showbottomline);
		setSelectImg(custom_select);
		setSelectMethodImg(custom_select_method);
		setCustomMethod(custom_method);

	}

	public void setSelect(boolean isSelect) {
		// Only the selected state changes; whether the icon looks different depends on the
		// pay_select drawable reacting to that state.
		img_select.setSelected(isSelect);
	}

	private void setCustomMethod(String method) {
		txt_pay_method.setText(method);
	}

	private void setSelectMethodImg(Drawable resId) {
		img_select_mehtod.setImageDrawable(resId);
	}

	private void setSelectImg(Drawable resId) {
		img_select.setImageDrawable(resId);
	}

	private void setBottomLine(boolean show) {
		if (show) {
			bottomline.setVisibility(VISIBLE);
		} else {
			bottomline.setVisibility(GONE);
		}
	}

	private void initView(View view) {
		img_select = (ImageView) view.findViewById(R.id.img_select);
		img_select_mehtod = (ImageView) view.findViewById(R.id.img_select_mehtod);
		txt_pay_method = (TextView) view.findViewById(R.id.txt_pay_method);
		bottomline = view.findViewById(R.id.bottomline);
	}
}
