/*
 * Pages through StatusListActivity.statusList in a ViewPager. It opens at the index from the "pos"
 * extra, default 0, and gives that index to the adapter as well.
 */
package com.jaltenor.indiaarmy;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.status.WallpaperPagerAdapter;

public class SecondActivity extends AppCompatActivity {
    public WallpaperPagerAdapter adapter;
    public ViewPager viewPager;
    public int startPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        Intent i = getIntent();
        startPosition= i.getIntExtra("pos",0);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new WallpaperPagerAdapter(getApplicationContext(), StatusListActivity.statusList, startPosition);
        viewPager.setAdapter(adapter);
        // Called after setAdapter, because a ViewPager without an adapter cannot move to a page.
        viewPager.setCurrentItem(startPosition);
    }
}
