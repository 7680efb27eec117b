/*
 * A filter bar with three drop-down selectors for area, cinema type and show time, plus a price
 * button. A tap on a selector first collapses any other open drop-down and then toggles its own.
 * Each open or close plays a 200 ms arrow flip, and the animator listener classes receive its
 * events. Area items come in through setAreaDatas, loadCinemas starts a show-time fetch, and each
 * list's item clicks go to a listener class built with this view. The price callback and the item
 * ValueCallback are stored through the two setter overloads at the end.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.adapter.DividerItemDecoration;
import com.cynedex.cizuo.adapter.SelectorAdapter;
import com.cynedex.cizuo.network.CinemaForFilmTimesFetcher;
import com.cynedex.cizuo.network.CinemaTypeLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 电影院列表上面的筛选控件
 */
public class FilterBarView extends RelativeLayout implements View.OnClickListener {
	private Context context;

	/**
	 * 下拉列表容器
	 */
	LinearLayout areaContainer;
	LinearLayout typeContainer;
	LinearLayout timeContainer;

	/**
	 * 选择器选项
	 */
	public TextView areaText;
	public TextView typeText;
	public TextView timeText;

	/**
	 * 箭头
	 */
	private ImageView areaArrow;
	private ImageView typeArrow;
	private ImageView timeArrow;

	public ImageView priceArrow;

	/**
	 * 选项被选中
	 */
	ValueCallback itemSelectListener;

	/**
	 * 遮罩
	 */
	private RelativeLayout layerLayout;

	/**
	 * 筛选器
	 */
	RelativeLayout areaSelector;
	RelativeLayout typeSelector;
	RelativeLayout timeSelector;
	public RelativeLayout priceLayout;

	private OnActionListener priceClickListener;

	/**
	 * 列表容器
	 */
	private RecyclerView areaList;
	private RecyclerView typeList;
	private RecyclerView timeList;

	/**
	 * 布局管理器
	 */
	private LinearLayoutManager areaLayoutManager;
	private LinearLayoutManager typeLayoutManager;
	private LinearLayoutManager timeLayoutManager;

	/**
	 * 适配器
	 */
	SelectorAdapter areaAdapter;
	SelectorAdapter typeAdapter;
	SelectorAdapter timeAdapter;

	/**
	 * 数据源
	 */
	List areaData = new ArrayList();
	List typeData = new ArrayList();
	private List placeholderList = new ArrayList();
	List timeData = new ArrayList();

	/**
	 * This is 65% of the screen height in pixels, so a 1920-pixel-tall screen gives 1248. It is
	 * set before initViews, which applies it to the area and time containers.
	 */
	private int maxHeight;

	/**
	 * 分割线
	 */
	private DividerItemDecoration itemDivider;

	public FilterBarView(Context context) {
		this(context, null);
	}

	public FilterBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		maxHeight = (int)(dm.heightPixels * 0.65f);

		initViews();
		bindClickListeners();
	}

	private void initViews() {
		// Inflating with a null root drops the layout_* attributes on the XML root, so the view is
		// added with this RelativeLayout's default params.
		View v = LayoutInflater.from(context).inflate(R.layout.filter_bar_view, null, false);
		// setAlpha takes 0 to 255, so 50 leaves the background roughly one-fifth opaque.
		v.getBackground().setAlpha(50);
		this.addView(v);

		/**
		 * 绑定控件
		 */
		layerLayout = (RelativeLayout) v.findViewById(R.id.selector_layer);
		areaSelector = (RelativeLayout) v.findViewById(R.id.selector_area);
		typeSelector = (RelativeLayout) v.findViewById(R.id.selector_type);
		timeSelector = (RelativeLayout) v.findViewById(R.id.selector_time);
		priceLayout = (RelativeLayout) v.findViewById(R.id.selector_price);

		areaText = (TextView) v.findViewById(R.id.selector_area_text);
		typeText = (TextView) v.findViewById(R.id.selector_type_text);
		timeText = (TextView) v.findViewById(R.id.selector_time_text);

		areaArrow = (ImageView) v.findViewById(R.id.selector_area_image);
		typeArrow = (ImageView) v.findViewById(R.id.selector_type_image);
		timeArrow = (ImageView) v.findViewById(R.id.selector_time_image);

		priceArrow = (ImageView) v.findViewById(R.id.selector_price_image);

		/**
		 * 容器
		 */
		areaContainer = (LinearLayout) v.findViewById(R.id.selector_area_layout);
		typeContainer = (LinearLayout) v.findViewById(R.id.selector_type_layout);
		timeContainer = (LinearLayout) v.findViewById(R.id.selector_time_layout);

		/**
		 * 列表
		 */
		areaList = (RecyclerView) v.findViewById(R.id.selector_area_recyclerview);
		typeList = (RecyclerView) v.findViewById(R.id.selector_type_recyclerview);
		timeList = (RecyclerView) v.findViewById(R.id.selector_time_recyclerview);

		/**
		 * 修改控件高度
		 */
		RelativeLayout.LayoutParams parentLayoutParams = (LayoutParams) areaContainer.getLayoutParams();
		parentLayoutParams.height = maxHeight;
		areaContainer.setLayoutParams(parentLayoutParams);

		parentLayoutParams = (LayoutParams) timeContainer.getLayoutParams();
		parentLayoutParams.height = maxHeight;
		timeContainer.setLayoutParams(parentLayoutParams);

		/**
		 * 分割线
		 */
		itemDivider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL,
			getResources().getColor(R.color.gray_background));

		/**
		 * 初始化控件
		 */
		areaLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		areaList.setLayoutManager(areaLayoutManager);
		areaList.addItemDecoration(itemDivider);

		typeLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		typeList.setLayoutManager(typeLayoutManager);
		typeList.addItemDecoration(itemDivider);

		timeLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		timeList.setLayoutManager(timeLayoutManager);
		timeList.addItemDecoration(itemDivider);

		typeData.clear();

		if (typeData == null) {
			typeData = new ArrayList();
		}

		// The loader is given a FilterBarTypeLoader that holds this view. The type adapter is
		// built right away on the still-empty typeData, before any loader result arrives.
		CinemaTypeLoader loader = new CinemaTypeLoader(context);
		loader.setCallback(new FilterBarTypeLoader(this));

		setTypeData(typeData);
	}

	/**
	 * 获取当天从零点起按小时递增的时间列表
	 */
	public static List getTimeList() {
		List timeList = new ArrayList();
		Calendar cal = Calendar.getInstance();
		// set leaves MILLISECOND untouched, so each Date keeps the current millisecond value on
		// top of the whole hour.
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

		// There are 23 iterations starting at midnight, so the entries run from 00:00 to 22:00 and
		// 23:00 is not included.
		for (int i = 1; i <= 23; i++) {
			Date date = new Date(cal.getTimeInMillis());
			timeList.add(date);
			cal.add(Calendar.HOUR_OF_DAY, 1);
		}

		return timeList;
	}

	/**
	 * 绑定点击事件
	 */
	private void bindClickListeners() {
		areaSelector.setOnClickListener(this);
		typeSelector.setOnClickListener(this);
		timeSelector.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
	}

	/**
	 * 填充数据源
	 */
	public void setAreaDatas(List areaDataList) {
		// The caller's list object is kept as is, and a new area adapter and click listener
		// replace the old ones on every call.
		areaData = areaDataList;
		setAreaData(areaData);
	}

	/**
	 * 用时间数据重建时间列表
	 */
	final void refreshTimeData() {
		// An empty time list puts the default time label back, while a null list skips this and is
		// still handed to the new adapter.
		if ((timeData != null) && (timeData.size() == 0)) {
			timeText.setText(R.string.selector_time);
		}

		// The adapter and its FilterBarTimeListener are rebuilt on every call rather than updated
		// in place.
		timeAdapter = new SelectorAdapter(context, timeData);
		timeList.setAdapter(timeAdapter);
		timeAdapter.setOnItemClickListener(new FilterBarTimeListener(this));
	}

	/**
	 * 隐藏遮罩并折叠所有筛选器
	 */
	final void hideFilters() {
		// The mask is hidden at once, and all three collapse animations play even for selectors
		// that are already closed, so every close animator receives events.
		layerLayout.setVisibility(GONE);
		collapseAreaArrow();
		collapseTypeArrow();
		collapseTimeArrow();
	}

	private void setAreaData(List areas) {
		areaAdapter = new SelectorAdapter(context, areas);
		areaList.setAdapter(areaAdapter);
		areaAdapter.setOnItemClickListener(new FilterBarAreaListener(this));
	}

	private void setTypeData(List types) {
		typeAdapter = new SelectorAdapter(context, types);
		typeList.setAdapter(typeAdapter);
		typeAdapter.setOnItemClickListener(new FilterBarTypeListener(this));
	}

	/**
	 * 设置遮罩层是否可见
	 */
	public void setLayerVisible(boolean layer) {
		if (layer) {
			layerLayout.setVisibility(VISIBLE);
		} else {
			layerLayout.setVisibility(GONE);
		}
	}


	/**
	 * 影院地区按钮展开
	 */
	public void expandAreaArrow() {
		// Flips the arrow about its X axis over 200 ms. When the animation starts,
		// FilterBarAreaOpenAnimator does its work.
		ObjectAnimator anim = ObjectAnimator.ofFloat(areaArrow, "rotationX", 0.0F, 180.0F);
		anim.setDuration(200);

		anim.addListener(new FilterBarAreaOpenAnimator(this));

		anim.start();
	}

	public void loadCinemas(String cityId, String filmId, String showDate, String districtId, String areaId) {
		// The fetch result goes to FilterBarShowtimeLoader, along with the date that was asked for.
		new CinemaForFilmTimesFetcher(context, cityId, filmId, showDate, districtId, areaId).setCallback(new FilterBarShowtimeLoader(this, showDate));
	}

	/**
	 * 影院地区按钮折叠
	 */
	public void collapseAreaArrow() {
		// Collapse runs 180 to 0 and is paired with FilterBarAreaCloseAnimator.
		ObjectAnimator anim = ObjectAnimator.ofFloat(areaArrow, "rotationX", 180.0F, 0.0F);
		anim.setDuration(200);

		anim.addListener(new FilterBarAreaCloseAnimator(this));

		anim.start();
	}

	/**
	 * 影院类型按钮展开
	 */
	public void expandTypeArrow() {
		// This is the same 200 ms flip as the area arrow, and FilterBarTypeOpenAnimator receives
		// its start and end.
		ObjectAnimator anim = ObjectAnimator.ofFloat(typeArrow, "rotationX", 0.0F, 180.0F);
		anim.setDuration(200);

		anim.addListener(new FilterBarTypeOpenAnimator(this));

		anim.start();
	}

	/**
	 * 影院类型按钮折叠
	 */
	public void collapseTypeArrow() {
		// This reverses the type arrow from 180 to 0, with FilterBarTypeCloseAnimator listening.
		ObjectAnimator anim = ObjectAnimator.ofFloat(typeArrow, "rotationX", 180.0F, 0.0F);
		anim.setDuration(200);
		anim.addListener(new FilterBarTypeCloseAnimator(this));

		anim.start();
	}

	/**
	 * 时间区间按钮展开
	 */
	public void expandTimeArrow() {
		// The time arrow flips open while FilterBarTimeOpenAnimator listens.
		ObjectAnimator anim = ObjectAnimator.ofFloat(timeArrow, "rotationX", 0.0F, 180.0F);
		anim.setDuration(200);

		anim.addListener(new FilterBarTimeOpenAnimator(this));

		anim.start();
	}

	/**
	 * 时间区间按钮折叠
	 */
	public void collapseTimeArrow() {
		// The time arrow flips back while FilterBarTimeCloseAnimator listens.
		ObjectAnimator anim = ObjectAnimator.ofFloat(timeArrow, "rotationX", 180.0F, 0.0F);
		anim.setDuration(200);

		anim.addListener(new FilterBarTimeCloseAnimator(this));

		anim.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returning true consumes every touch that no child handled, so it stops at the bar
		// instead of reaching views behind it.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.selector_area:
				// A container's visibility serves as its open state. Other open drop-downs are
				// collapsed first, so after a tap at most the tapped one is opening.
				if (typeContainer.getVisibility() == VISIBLE) {
					collapseTypeArrow();
				}

				if (timeContainer.getVisibility() == VISIBLE) {
					collapseTimeArrow();
				}

				if (areaContainer.getVisibility() == VISIBLE) {
					collapseAreaArrow();
				} else {
					expandAreaArrow();
				}

				break;

			case R.id.selector_type:
				if (areaContainer.getVisibility() == VISIBLE) {
					collapseAreaArrow();
				}

				if (timeContainer.getVisibility() == VISIBLE) {
					collapseTimeArrow();
				}

				if (typeContainer.getVisibility() == VISIBLE) {
					collapseTypeArrow();
				} else {
					expandTypeArrow();
				}

				break;

			case R.id.selector_time:
				if (areaContainer.getVisibility() == VISIBLE) {
					collapseAreaArrow();
				}

				if (typeContainer.getVisibility() == VISIBLE) {
					collapseTypeArrow();
				}

				if (timeContainer.getVisibility() == VISIBLE) {
					collapseTimeArrow();
				} else {
					expandTimeArrow();
				}

				break;

			case R.id.selector_price:
				// This needs setOnClickListener(OnActionListener) to have been called, because
				// with no price callback a price tap throws NullPointerException.
				priceClickListener.onAction();
		}
	}

	/**
	 * This overload only stores the price callback, and the click listeners bound in
	 * bindClickListeners stay in place.
	 */
	public void setOnClickListener(OnActionListener priceClickListener) {
		this.priceClickListener = priceClickListener;
	}

	/**
	 * The callback is kept in the package-visible itemSelectListener field, and no method of this
	 * class calls it.
	 */
	public void setOnItemClickListener(ValueCallback itemClickListener) {
		itemSelectListener = itemClickListener;
	}
}
