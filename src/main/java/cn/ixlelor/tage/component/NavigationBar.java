/*
 * Builds a top navigation bar with a left back area, a centred title and a right area that shows
 * an image, text or nothing. The constructor reads XML attributes into a NavigationBarStyle and
 * passes it to showViewBarStyle, which sets visibility, content and background. The public setters
 * change the same views afterwards. Taps on the left and right areas go through onClick to the
 * NavigationBarListener set by setNavigationBarListener and are ignored while none is set.
 */
package cn.ixlelor.tage.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlelor.tage.R;

public class NavigationBar extends LinearLayout implements View.OnClickListener {
	private View naviView;
	/** left */
	private ImageView img_left;
	/** right */
	private ImageView img_right;
	/** left-layout */
	private View layout_left;
	/** right-layout */
	private View layout_right;
	/** title_text */
	private TextView txt_middle;
	private TextView txt_right;
	private View line;
	/**
	 * Holds the style read at construction; nothing here reads it again after showViewBarStyle.
	 */
	private NavigationBarStyle barStyle;
	/**
	 * 点击事件接口
	 */
	private NavigationBarListener mListener;

	/**
	 * 设置点击事件接口
	 */
	public void setNavigationBarListener(NavigationBarListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 隐藏控件
	 */
	public static final int MISS = 0;
	/**
	 * 显示图片
	 */
	public static final int IMG = 1;
	/**
	 * 显示文字
	 */
	public static final int TXT = 2;

	public NavigationBar(Context context) {
		this(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		barStyle = new NavigationBarStyle();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar, defStyle, 0);
		// By default the left side shows an image and the right side is hidden; the values are
		// matched against MISS, IMG and TXT.
		barStyle.left_type = a.getInt(R.styleable.NavigationBar_nb_left_type, IMG);
		barStyle.right_type = a.getInt(R.styleable.NavigationBar_nb_right_type, MISS);
		barStyle.right_imgId = a.getResourceId(R.styleable.NavigationBar_nb_right_img, Color.GREEN);
		barStyle.right_txt = a.getString(R.styleable.NavigationBar_nb_right_txt);
		// Colours are read as resource ids and turned into colours only in showViewBarStyle.
		barStyle.right_txt_color = a.getResourceId(R.styleable.NavigationBar_nb_right_txt_color, R.color.black);
		barStyle.left_imgId = a.getResourceId(R.styleable.NavigationBar_nb_left_img, R.mipmap.jiantou);
		barStyle.strTitle = a.getString(R.styleable.NavigationBar_nb_title);
		barStyle.backgroundColor = a.getResourceId(R.styleable.NavigationBar_nb_bg_color, R.color.navibar_color);
		a.recycle();
		showViewBarStyle(barStyle);
	}

	public void setRightGone() {
		layout_right.setVisibility(GONE);
	}

	public void setRightVisible(boolean isShow) {
		layout_right.setVisibility(isShow ? VISIBLE : GONE);
	}

	public void showViewBarStyle(NavigationBarStyle barStyle) {
		// The left side handles only MISS and IMG; any other value, TXT included, leaves the left
		// image as the layout defined it.
		switch (barStyle.left_type) {
		case MISS:
			img_left.setVisibility(View.GONE);
			break;
		case IMG:
			img_left.setVisibility(View.VISIBLE);
			img_left.setImageResource(barStyle.left_imgId);
			break;
		default:
			break;
		}
		// Each right-side case sets both views so that one or neither is visible; for example, TXT
		// hides the image, shows the text and colours it.
		switch (barStyle.right_type) {
		case MISS:
			img_right.setVisibility(View.GONE);
			txt_right.setVisibility(View.GONE);
			break;
		case IMG:
			img_right.setVisibility(View.VISIBLE);
			txt_right.setVisibility(View.GONE);
			img_right.setImageResource(barStyle.right_imgId);
			break;
		case TXT:
			img_right.setVisibility(View.GONE);
			txt_right.setVisibility(View.VISIBLE);
			txt_right.setText(barStyle.right_txt);
			txt_right.setTextColor(getResources().getColor(barStyle.right_txt_color));
			break;
		default:
			break;
		}
		setNaviTitle(barStyle.strTitle);
		// naviView is this bar itself, because inflating with this as root returns the root, so
		// the whole bar gets the colour.
		naviView.setBackgroundColor(getResources().getColor(barStyle.backgroundColor));
	}

	public void setNaviTransParent() {
		naviView.setBackgroundResource(android.R.color.transparent);
	}

	/**
	 * 隐藏左边控件
	 */
	public void setLeftViewInvisible() {
		// INVISIBLE keeps the left area's space in the layout, unlike GONE.
		layout_left.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置标题
	 */
	public void setNaviTitle(String title) {
		txt_middle.setText(title);
	}

	public void setNaviTitle(int title) {
		txt_middle.setText(title);
	}

	public void setRightText(String str) {
		txt_right.setText(str);
		txt_right.setVisibility(View.VISIBLE);
		img_right.setVisibility(View.GONE);
	}

	public void setRightTextVisible() {
		txt_right.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置背景透明度
	 */
	public void setBackgroundAlpha(float f) {
		// Alpha applies to the whole bar, children included, not only the background.
		naviView.setAlpha(f);
	}

	public void showLine(boolean show) {
		line.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * Being a non-static inner class, an instance needs an enclosing NavigationBar. Strings start
	 * empty and ints at zero, and zero equals MISS for both side types.
	 */
	public class NavigationBarStyle {
		public String strTitle = "";
		public String right_txt = "";
		public int left_type;
		public int right_type;
		public int right_imgId;
		public int left_imgId;
		public int right_txt_color;
		public int backgroundColor;
	}

	/**
	 * 接口
	 */
	public interface NavigationBarListener {
		void navigationLeft();

		void navigationRight();

	}

	private void initView(Context con) {
		naviView = LayoutInflater.from(con).inflate(R.layout.navigationbar, this);
		layout_left = naviView.findViewById(R.id.topview_left_layout);
		layout_right = naviView.findViewById(R.id.topview_right_layout);
		img_left = (ImageView) naviView.findViewById(R.id.top_view_back);
		img_right = (ImageView) naviView.findViewById(R.id.top_view_right);
		txt_middle = (TextView) naviView.findViewById(R.id.navigationbar_title);
		txt_right = (TextView) naviView.findViewById(R.id.delete_text);
		line = naviView.findViewById(R.id.line);
		// Listeners sit on the wrapping layouts, so a tap anywhere in a side area counts, and
		// onClick tells the two apart by id.
		layout_left.setOnClickListener(this);
		layout_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps made before a listener is registered are dropped.
		if (mListener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.topview_left_layout:// 返回
			mListener.navigationLeft();
			break;
		case R.id.topview_right_layout:
			mListener.navigationRight();
			break;
		default:
			break;
		}
	}

	public void setRightImg(int resid) {
		// Mirrors setRightText by showing the image and hiding the text.
		img_right.setImageResource(resid);
		img_right.setVisibility(View.VISIBLE);
		txt_right.setVisibility(View.GONE);
	}
}
