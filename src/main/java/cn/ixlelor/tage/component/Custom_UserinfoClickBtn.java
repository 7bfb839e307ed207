/*
 * Builds a user-info row as a LinearLayout from an inflated layout holding a name, a value text,
 * an arrow-style icon, an optional right image and a bottom divider. The three-argument
 * constructor reads every style attribute, recycles the array, then pushes the values into the
 * children. It applies the left margin and value text size only when they are non-zero and always
 * sets the value's right margin. Callers then read or change the value text, colours, divider and
 * right image through the public methods, which all rely on initView having filled the child
 * fields.
 */
package cn.ixlelor.tage.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlelor.tage.R;
import cn.ixlelor.tage.utils.DensityUtil;

public class Custom_UserinfoClickBtn extends LinearLayout {

	private LayoutInflater inflater;
	private View selfView;
	public TextView txt_name;
	public TextView txt_desc;
	private ImageView img_icon;
	public ImageView iv_right;
	public View img_line_bottom;

	public Custom_UserinfoClickBtn(Context context) {
		this(context, null);
	}

	public Custom_UserinfoClickBtn(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Custom_UserinfoClickBtn(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		selfView = inflater.inflate(R.layout.custom_userinfo_clickbtn, this);
		initView(selfView);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Custom_UserinfoClickBtn, defStyle, 0);
		String custom_name = a.getString(R.styleable.Custom_UserinfoClickBtn_ucb_name);
		String custom_desc = a.getString(R.styleable.Custom_UserinfoClickBtn_ucb_desc);
		Drawable custom_src = a.getDrawable(R.styleable.Custom_UserinfoClickBtn_ucb_src);
		// The divider is shown unless the attribute turns it off, while the arrow stays hidden
		// unless the attribute turns it on.
		Boolean showline = a.getBoolean(R.styleable.Custom_UserinfoClickBtn_ucb_show_line, true);
		Boolean showarrow = a.getBoolean(R.styleable.Custom_UserinfoClickBtn_ucb_show_arrow, false);
		int name_paddingleft = a.getDimensionPixelSize(R.styleable.Custom_UserinfoClickBtn_ucb_name_margin_left, 0);
		int desc_textSize = a.getDimensionPixelSize(R.styleable.Custom_UserinfoClickBtn_ucb_desc_text_size, 0);
		// The right margin defaults to 10 dp, converted to pixels for this context's screen
		// density.
		int name_paddingright = a.getDimensionPixelSize(R.styleable.Custom_UserinfoClickBtn_ucb_desc_margin_right, DensityUtil.dp2px(context, 10.0F));
		int textColor = a.getColor(R.styleable.Custom_UserinfoClickBtn_ucb_name_color, Color.parseColor("#333333"));
		a.recycle();
		setCustomText(custom_name);
		setValue(custom_desc);
		setTextColor(textColor);
		showBottomLine(showline);
		showArrow(showarrow);
		setCustomSrc(custom_src);
		if (name_paddingleft != 0) {
			setNameTextPaddingLeft(name_paddingleft);
		}
		if (desc_textSize != 0) {
			setDescTextSize(desc_textSize);
		}
		// Either branch sets the right margin to the resolved value, so without the attribute the
		// value text gets the 10 dp default.
		if (name_paddingright != DensityUtil.dp2px(context, 15.0F)) {
			setNameTextMarginR(name_paddingright);
		} else {
			setNameTextMarginR(DensityUtil.dp2px(context, 15.0F));
		}
	}

	private void showArrow(boolean showarrow) {
		// This is the same child that setCustomSrc fills, so this call shows or hides that icon.
		img_icon.setVisibility(showarrow ? VISIBLE : GONE);
	}

	public void setTextColor(int textColor) {
		txt_name.setTextColor(textColor);
	}

	public void setValue(String desc) {
		txt_desc.setText(desc);
	}

	public void setValueColor(int color) {
		txt_desc.setTextColor(color);
	}

	public String getValue() {
		// Returns the value text with surrounding whitespace stripped, so " 42 " gives "42".
		return txt_desc.getText().toString().trim();
	}

	public void showBottomLine(Boolean showline) {
		if (showline) {
			img_line_bottom.setVisibility(VISIBLE);
		} else {
			img_line_bottom.setVisibility(GONE);
		}
	}

	/**
	 * 设置内容
	 */
	private void setCustomText(String str) {
		txt_name.setText(str);
	}

	private void initView(View view) {
		txt_name = (TextView) view.findViewById(R.id.txt_name);
		txt_desc = (TextView) view.findViewById(R.id.txt_desc);
		img_icon = (ImageView) view.findViewById(R.id.img_arrow_right);
		img_line_bottom = view.findViewById(R.id.img_line_bottom);
		iv_right = (ImageView) view.findViewById(R.id.iv_right);
	}

	public void setNameTextPaddingLeft(int padding) {
		// The cast needs txt_name's parent to supply LinearLayout.LayoutParams, and the new margin
		// takes effect once setLayoutParams triggers a new layout pass.
		LayoutParams layoutParams = (LayoutParams) txt_name.getLayoutParams();
		layoutParams.leftMargin = padding;
		txt_name.setLayoutParams(layoutParams);
	}

	public void setDescTextSize(int textSize) {
		// The size is taken as raw pixels, matching the pixel value read from the attribute.
		txt_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	public void setNameTextMarginR(int padding) {
		LayoutParams layoutParams = (LayoutParams) txt_desc.getLayoutParams();
		layoutParams.rightMargin = padding;
		txt_desc.setLayoutParams(layoutParams);
	}

	/**
	 * 设置图标
	 */
	public void setCustomSrc(Drawable src) {
		img_icon.setImageDrawable(src);
	}

	public void setImgRight(Context context, int id) {
		iv_right.setImageDrawable(context.getResources().getDrawable(id));
	}

	public void setImgRightVisibility(int visibility) {
		iv_right.setVisibility(visibility);
	}
}
