/*
 * Hosts the cinema map screen. It reads Extras from the launching intent and puts the cinema name
 * in the title bar, hiding the right-hand action. It then adds a BaiduMapFragment built from the
 * same Extras into the container. The back button closes the activity.
 */
package com.cynedex.cizuo.ui.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynedex.cizuo.R;
import com.cynedex.cizuo.ui.activity.BaseActivity;
import com.cynedex.cizuo.vo.Cinema;
import com.cynedex.cizuo.vo.Extras;

public class MapActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	private ImageView rightAction;

	private Cinema cinema;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.id_title_back);
		titleText = (TextView) findViewById(R.id.id_title_text);
		rightAction = (ImageView) findViewById(R.id.id_title_right_action);
		rightAction.setVisibility(View.GONE);
	}

	private void loadCinema() {
		Bundle args = getIntent().getExtras();
		Extras extras = (Extras) args.getSerializable("wpw_extras");

		cinema = extras.getCinema();
		titleText.setText(cinema.getCinemaName());

		// The same Extras object is passed on, so the fragment reads the cinema under the same key
		// this method used.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.id_container, BaiduMapFragment.newInstance(extras), "wpw_baidu_map")
				.commit();
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		initViews();
		// This must follow initViews, because loadCinema writes into titleText.
		loadCinema();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setting the listener again on each resume replaces the previous one, so clicks are never
		// handled twice.
		setListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
