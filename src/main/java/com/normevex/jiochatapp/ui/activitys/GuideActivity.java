package com.normevex.jiochatapp.ui.activitys;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.normevex.jiochatapp.R;

import java.util.Arrays;
import java.util.List;

public class GuideActivity extends FragmentActivity {
	private static final Integer[] guideImageIds = { R.drawable.icon_guide_01,
			R.drawable.icon_guide_02, R.drawable.icon_guide_03,
			R.drawable.icon_guide_04 };
	List<Integer> imageIdList = null;
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;

	private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidepages);
		imageIdList = Arrays.asList(guideImageIds);
		viewPager = (ViewPager) findViewById(R.id.vp_guide_pages);
		pagerAdapter = new GuidePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(0, false);
	}
}
