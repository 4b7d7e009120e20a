/*
 * Shows the privacy policy as an expandable list in which each title from one string array is a
 * group, and the text at the same index in a second array is its single child. Both arrays are
 * loaded in onCreate before groupList and childList build the lists of maps that
 * SimpleExpandableListAdapter binds to the row text views by key.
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

public class PrivacyPolicy extends ExpandableListActivity {

	TextView mWelcomeText;
	String[] groupArray, childArray;
	AwsApplication mApplication;
	private GoogleAnalyticsTracker tracker;

	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", Constants.GOOGLE_ANALYTICS_SEESION_ARG, this);
		tracker.setReferrer("utm_campaign=AWSomeDirectory&utm_source=google&utm_medium=cpc");

		setContentView(R.layout.privace_policies);
		tracker.trackPageView("/Privacy Policy Screen");
		mApplication = (AwsApplication) getApplication();

		groupArray = getResources().getStringArray(R.array.privacy_array);
		childArray = getResources().getStringArray(R.array.privacy_detail);

		SimpleExpandableListAdapter mAdapter = new SimpleExpandableListAdapter(
				this, groupList(), R.layout.group_row,
				new String[] { "policiesHeader" }, new int[] { R.id.txtGroupRow },
				childList(), R.layout.child_row, new String[] { "childHeader" },
				new int[] { R.id.txtChildRow });

		setListAdapter(mAdapter);
	}

	/**
	 * Builds one map per title under the key "policiesHeader", which must match the from-key
	 * handed to the adapter.
	 */
	public List groupList() {

		ArrayList groupArrayList = new ArrayList();

		for (int i = 0; i < groupArray.length; i++) {
			HashMap groupMap = new HashMap();
			groupMap.put("policiesHeader", groupArray[i]);
			groupArrayList.add(groupMap);
		}
		return groupArrayList;
	}

	/**
	 * Loops over groupArray's length, so childArray needs at least as many entries or an
	 * ArrayIndexOutOfBoundsException is thrown; for example three titles and two details fail at
	 * index 2. Each group gets a list holding exactly one "childHeader" map.
	 */
	public List childList() {

		ArrayList groupArrayList = new ArrayList();

		for (int i = 0; i < groupArray.length; i++) {

			ArrayList childArrayList = new ArrayList();

			HashMap childMap = new HashMap();
			childMap.put("childHeader", childArray[i]);
			childArrayList.add(childMap);

			groupArrayList.add(childArrayList);
		}

		return groupArrayList;

	}
}
