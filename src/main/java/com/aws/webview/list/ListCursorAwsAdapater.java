/*
 * Adapts a database cursor, and for some screens a list of maps, to the rows of a ListView,
 * choosing the layout and binding by one view type fixed at construction. getView switches on that
 * type, inflates the type's layout only when no recycled view is passed in, moves the cursor to
 * the row's position and copies fixed column indexes into the row's views. getCount always comes
 * from the cursor, even for the types that read their rows from mlist, so a cursor must be
 * supplied and sized to match. getItem and getItemId return no real data.
 */
package com.aws.webview.list;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aws.controller.AwsApplication;
import com.aws.utility.Constants;
import com.aws.webview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ListCursorAwsAdapater extends BaseAdapter{
	private Context mContext;
	private Cursor mCursor;
	/**
	 * Row maps for the news and nearby-supplier types; only the third constructor sets it, so
	 * those types need that constructor.
	 */
	ArrayList mlist;
	/**
	 * Selects both the layout and the column mapping for every row, which is why a recycled
	 * convertView is reused without checking its layout.
	 */
	private int mViewType;
	/**
	 * Second query argument for the category-wise supplier rows; only the second constructor sets
	 * it, so with the others it stays null.
	 */
	private String catId;
	
	
	public ListCursorAwsAdapater(Context mContext,Cursor mCursor,int mViewType){
		this.mContext = mContext;
		this.mCursor = mCursor;
		this.mViewType = mViewType;
		}
	
	public ListCursorAwsAdapater(Context mContext,Cursor mCursor,int mViewType,String catId){
		this.mContext = mContext;
		this.mCursor = mCursor;
		this.mViewType = mViewType;
		this.catId = catId;
		}
	
	public ListCursorAwsAdapater(Context mContext,ArrayList mlist,Cursor mCursor,int mViewType){
		this.mContext = mContext;
		this.mCursor = mCursor;
		this.mViewType = mViewType;
		this.mlist = mlist;
		}
	
	@Override
	public int getCount() {
		// The count is the cursor's for every view type; for nearby suppliers it must not exceed
		// mlist's size, or mlist.get(position) throws.
		return mCursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read straight from the cursor or mlist inside getView, so no item object is
		// handed out.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView = convertView;

		
		
		// A type that matches no case returns convertView as it came, which may be null.
		switch (mViewType) {
		
		case Constants.LIST_CATEGORY_ROW:
			if (convertView == null) {

				LayoutInflater mLayoutInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mView = mLayoutInflater.inflate(R.layout.common_2_list_row, null);

			}

		
			AwsApplication applicationContext = (AwsApplication) mContext.getApplicationContext();
			TextView mCategoryName = (TextView) mView.findViewById(R.id.txtMainName);
			TextView mCategoryCount = (TextView) mView.findViewById(R.id.txtSubName);
			// Only the name is bound in this case; txtSubName is right-aligned and shown but given
			// no text here.
			mCategoryCount.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				mCategoryCount.setVisibility(View.VISIBLE);

			
			// moveToPosition returns false for a position outside the cursor, and the row then
			// keeps whatever the inflated or recycled view held.
			if (mCursor.moveToPosition(position)) {
				System.out.println("mCursor.getString(1)==  "+ mCursor.getString(1));
				if (mCategoryName != null) {
					mCategoryName.setText(mCursor.getString(1));
				}
			}

		
			break;
			
		case Constants.LIST_SUPPLIER_ROW:
			if (convertView == null) {

				LayoutInflater mLayoutInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mView = mLayoutInflater.inflate(
						R.layout.contacts_list_row, null);
				
			}

			// bind your items here
			
			TextView mSupName = (TextView) mView.findViewById(R.id.supplierName);
			
			TextView mStateName = (TextView) mView.findViewById(R.id.stateName);
			
			ImageView mImageView = (ImageView) mView.findViewById(R.id.mobileWebsite);
			TextView mBlueLine = (TextView) mView.findViewById(R.id.blueLine);

			// Columns used: 1 supplier name, 8 state, 12 mobile-site flag, 16 blue line text.
			if (mCursor.moveToPosition(position)) {

				
				if (mSupName != null) {
					mSupName.setText(mCursor.getString(1));
				}
				
				if (mStateName != null) {
					mStateName.setText(mCursor.getString(8));
				}
				System.out.println((mCursor.getString(1))+"mCursor.getString(12)== "+mCursor.getString(12));
				
				if (mImageView != null) {
					
					// The icon shows only when column 12 equals "1" ignoring case; null, empty or
					// any other value hides it, so a recycled row does not keep an earlier row's
					// icon.
					if(mCursor.getString(12) != null && mCursor.getString(12).length()> 0 && mCursor.getString(12).equalsIgnoreCase("1")){
						System.out.println((mCursor.getString(1))+"mCursor.getString(12)==.... "+mCursor.getString(12));
						mImageView.setVisibility(View.VISIBLE);
					}else{
						mImageView.setVisibility(View.GONE);
					}
				}
				
				if (mBlueLine != null) {
					mBlueLine.setText(mCursor.getString(16));
				}
			}

			break;
		case Constants.LIST_SUPPLIER_STATE_ROW:
			
			if (convertView == null) {

				LayoutInflater mLayoutInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mView = mLayoutInflater.inflate(R.layout.common_list_row, null);
			}

			// bind your items here
			
			TextView mStateCountryName = (TextView) mView.findViewById(R.id.txtMainName);

			if (mCursor.moveToPosition(position)) {
				// Rows whose column 1 is null are left unbound; otherwise both columns are joined,
				// so "A" and "B" become "A, B".
				if (mStateCountryName != null && mCursor.getString(1) != null) {
					mStateCountryName.setText(mCursor.getString(0)+", "+mCursor.getString(1));
				}

			}

			break;
		
		case Constants.LIST_MLR_ROW:
			if (convertView == null) {

				LayoutInflater mLayoutInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mView = mLayoutInflater.inflate(R.layout.common_2_list_row, null);

			}

			TextView mCatName = (TextView) mView.findViewById(R.id.txtMainName);
			
			TextView mSubName = (TextView) mView.findViewById(R.id.txtSubName);
			
			
			if (mCursor.moveToPosition(position)) {
				if (mCatName != null) {
					mCatName.setText(mCursor.getString(1));
				}
				
				if (mSubName != null) {
					mSubName.setText(mCursor.getString(2));
				}
				
				
				
			}

			break;
			
		case Constants.LIST_DEPT_EMAIL:
			// Any exception while inflating or binding is printed, and the view built so far is
			// still returned.
			try {
				if (convertView == null) {

					LayoutInflater mLayoutInflater = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					mView = mLayoutInflater.inflate(R.layout.dept_list_row, null);

				}

				TextView mHeading = (TextView) mView
						.findViewById(R.id.deptEmailHead);
				TextView mDetail = (TextView) mView
						.findViewById(R.id.deptEmail);

				if (mCursor.moveToPosition(position)) {
					System.out.println( "mCursor.getString(1)== "+mCursor.getString(0)+ " -> "+ mCursor.getString(1));

					if (mHeading != null) {
						// Column 0 is the heading and column 1 the detail.
						mHeading.setText(mCursor.getString(0));
					}

					if (mDetail != null) {
						mDetail.setText(mCursor.getString(1));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
			
     case Constants.LIST_CATWISE_SUPPLIER_ROW:
			
			boolean isUnPaid = false;
			AwsApplication mApplication = (AwsApplication) mContext.getApplicationContext();
			if (convertView == null) {

				LayoutInflater mLayoutInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mView = mLayoutInflater.inflate(
						R.layout.catwise_supplier_list_row, null);

			 // The selector background is set only when a row is first inflated; a recycled view
			 // already carries it.
			 mView.setBackgroundResource(R.drawable.list_defaul_selector);

			}

			// bind your items here
			
			TextView mSupType = (TextView) mView
					.findViewById(R.id.supplierType);
			TextView suppName = (TextView) mView.findViewById(R.id.supplierName);
			TextView stateName = (TextView) mView.findViewById(R.id.stateName);
			ImageView mBImageView = (ImageView) mView
					.findViewById(R.id.mobileWebsite);
			TextView mBBlueLine = (TextView) mView.findViewById(R.id.blueLine);
			// A recycled row loses the header of the row it showed before.
			mSupType.setVisibility(View.GONE);

			if (mCursor.moveToPosition(position)) {

				ArrayList<String> selectionArgs = new ArrayList<String>();
				// With a null column 0 the paid-flag lookup is skipped and the header stays hidden
				// as reset above.
				if (mCursor.getString(0) != null) {
					selectionArgs.add(mCursor.getString(0));
					// Arguments in order: this row's column 0, then catId.
					selectionArgs.add(catId);

					// query 45: paid flag of this supplier in the category
					Cursor tempCur = mApplication.getDatabaseResult(
							Constants.QUERY_CATWISESUPPLIER_BY_ID, selectionArgs);

					if (tempCur != null && tempCur.moveToFirst()) {
						System.out.println("tempCur.. " + tempCur.getString(0));
						if (tempCur.getString(0) != null) {
							// Position 0 with flag "1" shows the header. Any row with flag "0"
							// shows it with empty text. Otherwise the header stays hidden.
							if (position == 0
									&& tempCur.getString(0).equalsIgnoreCase(
											"1")) {
								mSupType.setVisibility(View.VISIBLE);

							} else if (isUnPaid == false
									&& tempCur.getString(0).equalsIgnoreCase(
											"0")) {

								mSupType.setVisibility(View.VISIBLE);
								mSupType.setText("");

							}
						}

					}
					// The lookup cursor is closed on every bind that got one, whether or not it
					// had a row.
					if (tempCur != null)
						tempCur.close();
				}

				// This layout's columns differ from the supplier row: 1 name, 9 state, 13
				// mobile-site flag, 20 blue line.
				if (suppName != null) {
					suppName.setText(mCursor.getString(1));
				}
				if (stateName != null) {
					stateName.setText(mCursor.getString(9));
				}

				if (mBImageView != null) {

					if (mCursor.getString(13) != null
							&& mCursor.getString(13).length() > 0
							&& mCursor.getString(13).equalsIgnoreCase("1")) {
						mBImageView.setVisibility(View.VISIBLE);
					} else {
						mBImageView.setVisibility(View.GONE);
					}
				}

				if (mBBlueLine != null) {
					mBBlueLine.setText(mCursor.getString(20));
				}

			}

			break;
     case Constants.LIST_FINDIT_CATEGORY_ROW:
		
		
		if (convertView == null) {

			LayoutInflater mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = mLayoutInflater.inflate(R.layout.common_list_row, null);
		}

		// bind your items here
		System.out.println("mCursor column count == "+ mCursor.getColumnCount());
		AwsApplication app = (AwsApplication) mContext.getApplicationContext();
		TextView mCatName1 = (TextView) mView.findViewById(R.id.txtMainName);
		TextView mCatCount = (TextView) mView.findViewById(R.id.txtSubName);
		mCatCount.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			mCatCount.setVisibility(View.VISIBLE);
			
		if (mCursor.moveToPosition(position)) {
			System.out.println( "mCursor.getString(1)== "+mCursor.getString(0));
			System.out.println( "mCursor.getString(1)== "+mCursor.getString(1));
			System.out.println( "mCursor.getString(1)== "+mCursor.getString(2));
			System.out.println( "mCursor.getString(1)== "+mCursor.getString(3));
		ArrayList<String> selectionArgs = new ArrayList<String>();
		selectionArgs.add(mCursor.getString(0));
		
		if (mCatName1 != null) {
			mCatName1.setText(mCursor.getString(1));
		}
		// columns 2 and 3 hold comma separated supplier ids; the count shown is their total
		String suppIds = mCursor.getString(2);
		// For example column 2 "4,7,9" and column 3 "2,5" give 3 + 2 = 5; column 3 "8" counts as
		// 1, a null or empty column 3 as 0, and a null column 2 shows "1" without reading column
		// 3.
		if(suppIds!=null)
		{
		int count;
	    	int paidsidcount = 0;
	    if(
	    		mCursor.getString(3)!=null && 
	    		        !mCursor.getString(3).isEmpty()) {
	    	
	    
	    String paidSids = mCursor.getString(3);

		// split drops trailing empty pieces, so "2,5," counts 2; a non-empty string without a
		// comma counts as one id.
		if (paidSids.contains(",")){
			String[] paidSidArray = paidSids.split(",");

			paidsidcount = paidSidArray.length;
		} else {
			paidsidcount=1;
		}
	    }

		// Column 2 gets no empty check, so an empty string still splits into one piece and counts
		// 1.
		String[] suppIdArray = suppIds.split(",");
		count = paidsidcount + suppIdArray.length;
		mCatCount.setText(""+count);	
		}
		else
		{
			mCatCount.setText("1");
		}
		
		}

	
		break;	
	
     
		
/**** News Description Start..****************/
		case Constants.LIST_NEWS_ROW:
		// Each bind walks all of mlist regardless of position. It removes three top-level keys
		// and, through it.remove(), every remaining entry of a copy of each map, so mlist keeps
		// its data for later binds. The row ends up with the last nested map read before the
		// final entry (j < size-1).
		for(int i=0;i<mlist.size();i++) {
				// convertView is not updated inside the loop, so when none was passed in a new row
				// is inflated on every pass and only the one from the last pass is returned.
				if (convertView == null) {

					LayoutInflater mLayoutInflater = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					mView = mLayoutInflater.inflate(R.layout.news_description_list_row, null);

				}			
	
				TextView title = (TextView) mView.findViewById(R.id.title);
				TextView pubDate = (TextView) mView.findViewById(R.id.pub_date);
				TextView description = (TextView) mView.findViewById(R.id.description);
				HashMap hm = new HashMap((HashMap) mlist.get(i));
				hm.remove("title");
				hm.remove("link");
				hm.remove("description");
				hm.keySet();
				System.out.println("hm()== "+hm.keySet());
				HashMap<String, String> newsItem = new HashMap<String, String>();
				// size is taken after the three removals; with j < size-1 the last entry in
				// HashMap iteration order is skipped, so with three entries only the first two are
				// read and the second one's fields stay on the row.
				int size = hm.entrySet().size();
				int j=0;
				Iterator it = hm.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry pairs = (Map.Entry)it.next();
					  if(j < size-1)	{
					newsItem = (HashMap) pairs.getValue();
					// An empty nested map sets nothing, leaving the texts from an earlier entry in
					// place.
					if(newsItem.keySet().isEmpty())
					{
					}
					else
					{
						Iterator suppit = newsItem.entrySet().iterator();
								title.setText(newsItem.get("title"));
								pubDate.setText(newsItem.get("pubDate"));
								description.setText(newsItem.get("description"));
								System.out.println("link == " + newsItem.get("link"));
					 }  
					  }
						j++;
					it.remove(); // avoids a ConcurrentModificationException
				}
		}
	
		break;
		
		case Constants.LIST_NEARBY_SUPPLIER_ROW:
		// Nearby Supplier Code 
			
			
			if (convertView == null) {

				LayoutInflater mLayoutInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mView = mLayoutInflater.inflate(
						R.layout.nearbysupplier_list_row, null);
			}

			// bind your items here
			
			TextView nSupName = (TextView) mView
					.findViewById(R.id.supplierName);
			TextView nStateName = (TextView) mView.findViewById(R.id.stateName);
			TextView nDistance = (TextView) mView.findViewById(R.id.distance);
			
			
			System.out.println( "position== "+position);
			System.out.println( "position= mlist= "+mlist.size());
			// Nearby rows come from mlist by position rather than from the cursor; each map
			// supplies SuppName, State and DISTANCE, and a missing key shows as the text "null".
			HashMap<?, ?> nearbySupplier = (HashMap<?, ?>)mlist.get(position);  
		if (nSupName != null) {
					nSupName.setText(""+ nearbySupplier.get("SuppName"));
				}
				
				if (nStateName != null) {
					nStateName.setText(""+ nearbySupplier.get("State"));
				}
				// A DISTANCE of 2.5 shows as "2.5 miles"; a missing one as "null miles".
				nDistance.setText(nearbySupplier.get("DISTANCE") + " miles");
			
				break;
			
case Constants.LIST_CATLOG_ROW:
		if (convertView == null) {

			LayoutInflater mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = mLayoutInflater.inflate(
					R.layout.contacts_list_row, null);
			
		}
 // bind your items here
		TextView contactsSupName = (TextView) mView.findViewById(R.id.supplierName);
		TextView contactsStateName = (TextView) mView.findViewById(R.id.stateName);
		ImageView contactsImageView = (ImageView) mView.findViewById(R.id.mobileWebsite);
		TextView contactsBlueLine = (TextView) mView.findViewById(R.id.blueLine);
		System.out.println("count...111 "+mCursor.getCount());
			// Same columns as the supplier row, 1 name, 8 state and 16 blue line, but the mobile
			// icon is always shown and column 12 is only printed.
			if (mCursor.moveToPosition(position)) {
				
				if (contactsSupName != null) {
					contactsSupName.setText(mCursor.getString(1));
					System.out.println( "mCursor.getString(1)== "+mCursor.getString(1));
				}
				if (contactsStateName != null) {
					contactsStateName.setText(mCursor.getString(8));
				}
				
				System.out.println((mCursor.getString(1))+"mCursor.getString(12)== "+mCursor.getString(12));
				
				contactsImageView.setVisibility(View.VISIBLE);
				
				if (contactsBlueLine != null) {
					contactsBlueLine.setText(mCursor.getString(16));
					}
							}

		break;	
		
		
		
		
		
		
		}
		
		// Returns the inflated or recycled view; for the news type it is the view from the loop's
		// last pass.
		return mView;

		}
	
}
