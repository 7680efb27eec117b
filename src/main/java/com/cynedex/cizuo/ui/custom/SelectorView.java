/*
 * Shows a filter bar with three tabs (area, type, time) over a dimming layer, and each tab opens a
 * drop-down panel of RecyclerView lists. Clicking a tab first closes any other visible panel, then
 * sizes its own panel from how much data it holds and animates that tab's arrow. The panels'
 * visibility is not set directly; listener objects attached to those animations receive their
 * events. Callers supply lists through setAreaDatas, setCinemaTypes and setSelection, and each
 * call rebuilds that list's adapter and attaches an item listener bound to this view. setLimits
 * decides whether closing a panel also hides the whole selector.
 */
package com.cynedex.cizuo.ui.custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.adapter.DividerItemDecoration;
import com.cynedex.cizuo.adapter.SelectorViewAdapter;
import com.cynedex.cizuo.cinemachannel.DataCallback;
import com.cynedex.cizuo.network.CinemaTypeLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectorView extends RelativeLayout implements View.OnClickListener {

    Context context;

	RelativeLayout areaContainer;
	RelativeLayout typeContainer;
	RelativeLayout timeContainer;

	TextView areaText;
	TextView typeText;
	TextView timeText;

	private ImageView areaArrow;
	private ImageView typeArrow;
	private ImageView timeArrow;

	LinearLayout areaPanel;      
	LinearLayout typePanel;      
	LinearLayout timePanel;      

	private RecyclerView areaRecycler;
	private RecyclerView typeRecycler;
	private RecyclerView dateRecycler;
	private RecyclerView timeRecycler;

	private LinearLayoutManager areaLayoutManager;
	private LinearLayoutManager typeLayoutManager;
	private LinearLayoutManager dateLayoutManager;
	private LinearLayoutManager timeLayoutManager;

	SelectorViewAdapter areaAdapter;
	SelectorViewAdapter typeAdapter;
	SelectorViewAdapter dateAdapter ;
	SelectorViewAdapter timeAdapter ;

	private boolean enabled = true;

	List areaList = new ArrayList();
	List typeList = new ArrayList();
	List dateList = new ArrayList();         
	List timeList = new ArrayList();         

	private DividerItemDecoration divider;
	private RelativeLayout layer;
	/**
	 * Pair set by setLimits and read only when a panel closes.
	 */
	private int lowerBound;
	private int upperBound;
	String selectedDate;
	String selectedRegion;
	String selectedType;
	/**
	 * Height given to the area and time panels when they have data: 65% of the screen height, e.g.
	 * 1248 px on a 1920 px tall display.
	 */
	private int panelHeight;  
	boolean allDay = true;
	DataCallback itemClickListener;

	public SelectorView(Context context) {
		this(context, null);
	}

	public SelectorView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		panelHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.65f);
		initViews();
		bindClickListeners();
	}

	private void initViews() {
		// With a null root the inflated view's own XML layout params are not applied, so addView
		// gives it this layout's default params.
		View view = LayoutInflater.from(context).inflate(R.layout.selector_view, null, false);
		view.getBackground().setAlpha(50);  // 设置背景透明度  
		addView(view);
		layer = (RelativeLayout) view.findViewById(R.id.selector_layer);

		areaContainer = (RelativeLayout) view.findViewById(R.id.selector_area);
		typeContainer = (RelativeLayout) view.findViewById(R.id.selector_type);
		timeContainer = (RelativeLayout) view.findViewById(R.id.selector_time);

		areaText = (TextView) view.findViewById(R.id.selector_area_text);
		typeText = (TextView) view.findViewById(R.id.selector_type_text);
		timeText = (TextView) view.findViewById(R.id.selector_time_text);

		areaArrow = (ImageView) view.findViewById(R.id.selector_area_image);
		typeArrow = (ImageView) view.findViewById(R.id.selector_type_image);
		timeArrow = (ImageView) view.findViewById(R.id.selector_time_image);

		areaPanel = (LinearLayout) view.findViewById(R.id.selector_area_layout);      
		typePanel = (LinearLayout) view.findViewById(R.id.selector_type_layout);      
		timePanel = (LinearLayout) view.findViewById(R.id.selector_time_layout);      

		areaRecycler = (RecyclerView) view.findViewById(R.id.selector_area_recyclerview);
		typeRecycler = (RecyclerView) view.findViewById(R.id.selector_type_recyclerview);
		dateRecycler = (RecyclerView) view.findViewById(R.id.selector_date_recyclerview);
		timeRecycler = (RecyclerView) view.findViewById(R.id.selector_time_recyclerview);

		// One divider decoration is shared by the area, type and date lists; the time list gets
		// none.
		divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, getResources().getColor(R.color.gray_background));
		areaLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		areaRecycler.setLayoutManager(areaLayoutManager);
		areaRecycler.addItemDecoration(divider);

		typeLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		typeRecycler.setLayoutManager(typeLayoutManager);
		typeRecycler.addItemDecoration(divider);

		dateLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		dateRecycler.setLayoutManager(dateLayoutManager);
		dateRecycler.addItemDecoration(divider);

		timeLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		timeRecycler.setLayoutManager(timeLayoutManager);

		typeList.clear();
		if(typeList == null){
			typeList = new ArrayList();
		}

		CinemaTypeLoader dataLoader = new CinemaTypeLoader(context);
		dataLoader.setCallback(new SelectorTypeLoader(this));
		// The type list starts empty, and its adapter is installed at once so the type panel
		// exists before any data arrives.
		setTypeData(typeList);
	}

	private void bindClickListeners() {
		layer.setOnClickListener(this);
		areaContainer.setOnClickListener(this);
		typeContainer.setOnClickListener(this);
		timeContainer.setOnClickListener(this);
	}

	/**
	 * Each close call starts its reverse arrow animation even for a panel that is already shut,
	 * and when lowerBound < upperBound each also hides this view.
	 */
	final void hideAll(){
		layer.setVisibility(View.GONE);
		toggleAreaPanel(false);
		toggleTypePanel(false);
		toggleTimePanel(false);
	}

	/**
	 * Builds whole-hour Date values for today from the device clock. The loop runs i = 1..23 and
	 * adds each date before advancing the hour, so the list holds 23 entries, from 00:00 through
	 * 22:00.
	 */
	public static List getTimeList()
	{
		List list = new ArrayList();
		Calendar cal = Calendar.getInstance(); 
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0); 
		for(int i=1;i<=23;i++)
		{
			Date date = new Date(cal.getTimeInMillis());
			list.add(date);
			cal.add(Calendar.HOUR_OF_DAY, 1);
		}

		return list;
	}

	/**
	 * The list is kept as given, not copied; every call replaces the adapter and its item listener
	 * with new ones.
	 */
	private void setAreaData(List areaList){
		this.areaList = areaList;
		areaAdapter = new SelectorViewAdapter(context, this.areaList);
		areaRecycler.setAdapter(areaAdapter);
		areaAdapter.setOnItemClickListener(new SelectorAreaListener(this));
	}

	private void setDateData(List dateList){
		this.dateList = dateList;
		// The date and time adapters get opposite flag pairs, (true,false) and (false,true), while
		// area and type use the two-argument constructor.
		dateAdapter = new SelectorViewAdapter(context, this.dateList,true,false);
		dateRecycler.setAdapter(dateAdapter);
		dateAdapter.setOnItemClickListener(new SelectorDayListener(this));
	}

	private void setTimeData(List timeList){
		this.timeList = timeList;
		timeAdapter = new SelectorViewAdapter(context, this.timeList,false, true);
		timeRecycler.setAdapter(timeAdapter);
		timeAdapter.setOnItemClickListener(new SelectorTimeListener(this));
	}

	private void setTypeData(List typeList){
		this.typeList = typeList;
		typeAdapter = new SelectorViewAdapter(context, this.typeList);         
		typeRecycler.setAdapter(typeAdapter);    
		typeAdapter.setOnItemClickListener(new SelectorTypeListener(this));
	}

	public void resetTitles(){
		areaText.setText(R.string.selector_area);         
		typeText.setText(R.string.selector_type);         
		timeText.setText(R.string.selector_time);         
	}


	/**
	 * The bounds are only compared: setLimits(0, 5) makes every panel close hide the selector, and
	 * setLimits(3, 3) keeps it shown.
	 */
	public void setLimits(int lbound, int ubound){
		lowerBound = lbound;
		upperBound = ubound;
	}

	/**
	 * The schedule list becomes the date list, which also decides whether the time panel opens
	 * with height. The hour list is rebuilt from the current day on each call, and the three
	 * strings are only stored.
	 */
	public void setSelection(List schedulelist, String selectedDate, String selectedRegion, String selectedType){

		this.dateList = schedulelist;
		setDateData(dateList);
		this.timeList = getTimeList();
		setTimeData(timeList);
		this.selectedDate = selectedDate;
		this.selectedRegion = selectedRegion;
		this.selectedType = selectedType;

	}

	/**
	 * Only the dimming layer changes; the panels and arrows keep their state.
	 */
	public void setLayerVisible(boolean visible)
	{
		if(visible){
			layer.setVisibility(View.VISIBLE);
		} else {
			layer.setVisibility(View.GONE);
		}
	}

	/**
	 * The arrow flips about its X axis over 200 ms. Panel visibility is not changed here; that is
	 * left to the listener attached to the animation.
	 */
	public void toggleAreaPanel(boolean open){
		if(open)
		{

			ObjectAnimator anim = ObjectAnimator.ofFloat(areaArrow, "rotationX", 0.0f, 180.0f);
			anim.setDuration(200);
			anim.addListener(new SelectorAreaOpenAnimator(this));
			anim.start();

		} else {
			ObjectAnimator anim = ObjectAnimator.ofFloat(areaArrow, "rotationX", 180.0f, 0.0f);
			anim.setDuration(200);         
			anim.addListener(new SelectorAreaCloseAnimator(this));
			anim.start();  
			// The whole view is hidden at once, while the close animation has only just started.
			if(lowerBound < upperBound){
				setVisibility(View.GONE);
			}
		}
	}

	public void toggleTypePanel(boolean open){
		if(open){
			ObjectAnimator anim = ObjectAnimator.ofFloat(typeArrow, "rotationX", 0.0f, 180.0f);
			anim.setDuration(200);
			anim.addListener(new SelectorTypeOpenAnimator(this));
			anim.start();
		} else {
			ObjectAnimator anim = ObjectAnimator.ofFloat(typeArrow, "rotationX", 180.0f, 0.0f);
			anim.setDuration(200);         
			anim.addListener(new SelectorTypeCloseAnimator(this));
			anim.start();  
			if(lowerBound < upperBound){
				setVisibility(View.GONE);
			}
		}
	}

	public void toggleTimePanel(boolean open){
		if(open){

			ObjectAnimator anim = ObjectAnimator.ofFloat(timeArrow, "rotationX", 0.0f, 180.0f);
			anim.setDuration(200);
			anim.addListener(new SelectorTimeOpenAnimator(this));
			anim.start();
		} else {
			ObjectAnimator anim = ObjectAnimator.ofFloat(timeArrow, "rotationX", 180.0f, 0.0f);
			anim.setDuration(200);         
			anim.addListener(new SelectorTimeCloseAnimator(this));
			anim.start();               
			if(lowerBound < upperBound){
				setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.selector_layer:
			hideAll();
			break;

		case R.id.selector_area:
			// Any other visible panel is told to close before this tab's own panel is toggled.
			if(typePanel.getVisibility() == View.VISIBLE){
				toggleTypePanel(false);
			}
			if(timePanel.getVisibility() == View.VISIBLE){
				toggleTimePanel(false);
			}
			if(areaPanel.getVisibility() == View.VISIBLE){
				toggleAreaPanel(false);
			}else{
				// The cast needs areaPanel's parent to be a RelativeLayout. An empty list gives
				// height 0, so the panel opens with nothing to show.
				LayoutParams params = (LayoutParams) areaPanel.getLayoutParams();
				if(areaList.size() > 0){
					params.height = panelHeight;
				}else{
					params.height = 0;
				}
				areaPanel.setLayoutParams(params);
				toggleAreaPanel(true);
			}
			break;

		case R.id.selector_type:
			if(areaPanel.getVisibility() == View.VISIBLE){
				toggleAreaPanel(false);
			}
			if(timePanel.getVisibility() == View.VISIBLE){
				toggleTimePanel(false);
			}
			if(typePanel.getVisibility() == View.VISIBLE){
				toggleTypePanel(false);
			}else{
				LayoutParams params = (LayoutParams) typePanel.getLayoutParams();
				if(typeList.size() > 0){
					// The type panel wraps its content instead of using the fixed panelHeight.
					params.height = LayoutParams.WRAP_CONTENT;
				}else{
					params.height = 0;
				}
				typePanel.setLayoutParams(params);
				toggleTypePanel(true); 
			}
			break;            
		case R.id.selector_time:
			if(areaPanel.getVisibility() == View.VISIBLE){
				toggleAreaPanel(false);
			}
			if(typePanel.getVisibility() == View.VISIBLE){
				toggleTypePanel(false);
			}
			if(timePanel.getVisibility() == View.VISIBLE){
				toggleTimePanel(false);
			}else{
				LayoutParams params = (LayoutParams) timePanel.getLayoutParams();
				// The time panel's height is decided by dateList rather than timeList, so before
				// any schedule is set it opens at height 0.
				if(dateList.size() > 0){
					params.height = panelHeight;
				}else{
					params.height = 0;
				}
				timePanel.setLayoutParams(params);
				toggleTimePanel(true); 
			}
			break;  
		default:
			break;              
		}  
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch that reaches the overlay is consumed, so views behind it get none; clicks on
		// children are still dispatched to the children first.
		return true;
	}

	/**
	 * The field is assigned here and again inside setAreaData; the caller's list is kept by
	 * reference.
	 */
	public void setAreaDatas(List list) {
		this.areaList = list;
		setAreaData(areaList);
	}

	public void setCinemaTypes(List cTypeList) {
		this.typeList = cTypeList;
		setTypeData(typeList);
	}

	/**
	 * The callback is only stored here; a later call replaces the earlier one.
	 */
	public void setOnItemClickListener(DataCallback dataCallback) {
		this.itemClickListener = dataCallback;
	}

}
