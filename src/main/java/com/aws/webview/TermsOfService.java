/*
 * Displays the terms of service as an expandable list: each entry of the terms_array resource
 * becomes a group heading and the entry at the same index in terms_detail becomes its single
 * child. groupList and ListChildList build the map lists that SimpleExpandableListAdapter binds
 * through the keys policiesHeader and childHeader.
 */
package com.aws.webview;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TermsOfService extends ExpandableListActivity {

	private TextView mWelcomeText;

	private String[] groupArray, childArray;
	private AwsApplication mApplication;
	private GoogleAnalyticsTracker tracker;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");
		setContentView(R.layout.privace_policies);
		tracker.trackPageView("/Terms Of Service Screen");
		mApplication = (AwsApplication) getApplication();
		groupArray = getResources().getStringArray(R.array.terms_array);
		childArray = getResources().getStringArray(R.array.terms_detail);
		// The key arrays must match the maps' keys, and groupList and ListChildList read the
		// arrays loaded just above, so they must run after them.
		SimpleExpandableListAdapter mAdapter = new SimpleExpandableListAdapter(
				this, groupList(), R.layout.group_row,
				new String[] { "policiesHeader" },
				new int[] { R.id.txtGroupRow }, ListChildList(),
				R.layout.child_row, new String[] { "childHeader" },
				new int[] { R.id.txtChildRow });
		setListAdapter(mAdapter);

	}

	public List groupList() {
		ArrayList groupArrayList = new ArrayList<HashMap<String, String>>();

		for (int ii = 0; ii < groupArray.length; ii++) {
			HashMap groupMap = new HashMap<String, String>();
			groupMap.put("policiesHeader", groupArray[ii]);
			groupArrayList.add(groupMap);
		}
		return groupArrayList;
	}

	public List ListChildList() {
		ArrayList groupArrayList = new ArrayList<HashMap<String, String>>();

		// The group count drives both lists, so terms_detail needs at least as many entries as
		// terms_array; example: group 0 gets one child holding terms_detail[0].
		for (int ii = 0; ii < groupArray.length; ii++) {
			ArrayList childArrayList = new ArrayList<HashMap<String, String>>();
			HashMap childMap = new HashMap<String, String>();

			childMap.put("childHeader", childArray[ii]);

			childArrayList.add(childMap);
			groupArrayList.add(childArrayList);
		}
		return groupArrayList;
	}
}
