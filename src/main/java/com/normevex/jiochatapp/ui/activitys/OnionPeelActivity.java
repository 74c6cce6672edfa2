/*
 * Shows the int array passed as "content" in a ViewPager, with an OnionPeelHolder set on the
 * adapter and an OnionPeelPageListener on the pager. The base context is wrapped by
 * FavoriteTypeRegistry before anything else.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.photo.preview.PreviewPagerAdapter;
import app.session.FavoriteTypeRegistry;

import com.normevex.jiochatapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class OnionPeelActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    public final void attachBaseContext(Context context) {
        FavoriteTypeRegistry.getInstance();
        super.attachBaseContext(FavoriteTypeRegistry.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        int[] content = getIntent().getIntArrayExtra("content");
        ViewPager viewPager = findViewById(R.id.viewpager);
        // A missing "content" extra throws here, before the adapter is built.
        Intrinsics.checkNotNull(content);
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(this, content);
        viewPager.setAdapter(adapter);
        adapter.holder = new OnionPeelHolder(content, this, viewPager);
        viewPager.addOnPageChangeListener(new OnionPeelPageListener(this));
    }
}
