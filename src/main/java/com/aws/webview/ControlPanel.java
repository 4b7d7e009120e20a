/*
 * Builds a five-tab screen in which each tab hosts its own activity: contacts, news feed,
 * products, find-it and a "more" grid. It then opens the tab that matches the shared
 * Constants.SELECTED_MENU string.
 */
package com.aws.webview;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;

public class ControlPanel extends TabActivity {

	AwsApplication mApplication;
	TabHost tabHost;
	Resources resources;
	TabHost.TabSpec spec;

	public static ImageView topbarimage = null;

	@Override
	public void onCreate(Bundle mBundle) {

		super.onCreate(mBundle);
		setContentView(R.layout.controlpanel); 
		mApplication = (AwsApplication) getApplication();

		createTabs();
	}
	
	/**
	 * creates the Tab View.
	 */
	public void createTabs() {

		// Any exception here is printed and swallowed, so onCreate still finishes with whatever
		// tabs were added before the failure.
		try {
			tabHost = getTabHost();
			resources = getResources();
			// The order in which tabs are added fixes the indices used below: contacts is 0, news
			// 1, products 2, find-it 3 and more 4.
			spec = tabHost
					.newTabSpec("contacts")
					.setIndicator("Contacts",
							resources.getDrawable(R.drawable.tab_contact))
							.setContent(new Intent(this, ContactActivity.class));
			tabHost.addTab(spec);

			spec = tabHost
					.newTabSpec("news")
					.setIndicator("News Feed",
							resources.getDrawable(R.drawable.tab_news))
							.setContent(new Intent(this, NewsFeedScreen.class));
			tabHost.addTab(spec);

			spec = tabHost
					.newTabSpec("products")
					.setIndicator("Products",
							resources.getDrawable(R.drawable.tab_catalog))
							.setContent(new Intent(this, SupplierCatlog.class));
			tabHost.addTab(spec);

			spec = tabHost
					.newTabSpec("find_it")
					.setIndicator("Find It",
							resources.getDrawable(R.drawable.tab_find_it_cat))
							.setContent(new Intent(this, FindItActivity.class));
			tabHost.addTab(spec);
			
			spec = tabHost.newTabSpec("more")
			.setIndicator("More",
					resources.getDrawable(R.drawable.tab_more))
			.setContent(new Intent(this, MoreGridTab.class));	 
			tabHost.addTab(spec);


			// to launch selected Menu Screen
			if (Constants.SELECTED_MENU.equalsIgnoreCase("Directory")) {
				// Matching ignores case, so "newsfeed" also selects tab 1. A value that matches
				// none of these, including "More", leaves the current tab unchanged, so tab 4 is
				// never chosen here.
				tabHost.setCurrentTab(0);
			} else if (Constants.SELECTED_MENU.equalsIgnoreCase("NewsFeed")) {
				tabHost.setCurrentTab(1);
			} else if (Constants.SELECTED_MENU.equalsIgnoreCase("Products")) {
				tabHost.setCurrentTab(2);
			} else if (Constants.SELECTED_MENU.equalsIgnoreCase("FindIt")) {
				tabHost.setCurrentTab(3);
			} 
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}

}
