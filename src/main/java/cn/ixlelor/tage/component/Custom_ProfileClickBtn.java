/*
 * Builds a profile menu entry by inflating a layout with an icon and a label into this
 * RelativeLayout. The three-argument constructor, which the shorter ones hand off to, fills both
 * from XML attributes. The two public setters let callers replace the label or icon later; both
 * rely on initView having filled the child fields, which the constructor does first.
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

public class Custom_ProfileClickBtn extends RelativeLayout {

	private LayoutInflater inflater;
	private View selfView;
	public ImageView img_icon;
	public TextView txt_name;

	public Custom_ProfileClickBtn(Context context) {
		this(context, null);
	}

	public Custom_ProfileClickBtn(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Custom_ProfileClickBtn(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		// The children are found by id inside this view, because inflate attaches them to it.
		selfView = inflater.inflate(R.layout.custom_profile_clickbtn, this);
		initView(selfView);
		// The array is recycled before the setters run.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Custom_ProfileClickBtn, defStyle, 0);
		String str = a.getString(R.styleable.Custom_ProfileClickBtn_pcb_text);
		Drawable custom_src = a.getDrawable(R.styleable.Custom_ProfileClickBtn_pcb_src);
		a.getBoolean(R.styleable.Custom_ProfileClickBtn_pcb_flag_a, true);
		a.getBoolean(R.styleable.Custom_ProfileClickBtn_pcb_flag_b, false);
		a.recycle();
		// A missing attribute yields null, so the label or icon is simply left empty.
		setCustomText(str);
		setCustomSrc(custom_src);
	}
	
	public void setCustomSrc(Drawable src) {
		img_icon.setImageDrawable(src);
	}

	public void setCustomText(String str) {
		txt_name.setText(str);
	}

	private void initView(View view) {
		img_icon = (ImageView) view.findViewById(R.id.img_icon);
		txt_name = (TextView) view.findViewById(R.id.txt_name);
	}
}
