package com.aws.webview.list;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aws.utility.Constants;
import com.aws.webview.AllCategoriesActivity;
import com.aws.webview.R;

import java.util.HashMap;

/**
 * This is the node wrapper for a category list row
 */

public class CategoryNodeWrapper extends NodeWrapper {
	
	
	private Context myContext;

	private TextView categoryTxt;
	private LinearLayout supplierType;
	private ImageView mImageView = null;
	
	private TextView mStateName;
	private boolean isFeatured = false;
	boolean isPaid = false;
	private int paidCount;
	
	/**
	 * paidCount is kept only to be passed on to each wrapper made by getNewNodeWrapperObject. The
	 * print reads the shared counters in Constants but does not change them.
	 */
	public CategoryNodeWrapper(Context context,AllCategoriesActivity allCategoriesActivity,int paidCount){
		super(context);
		System.out.println( "i m in cunstructor...paidCount= "+paidCount+"  "+Constants.featuredPositionCount+" & "+Constants.isPaidCount );
		this.allCategoriesActivity = allCategoriesActivity;
		this.paidCount = paidCount;
		
	}
	
	@Override
	public void initializeRowViews(){
		// The lookup runs once per wrapper. Later calls reuse the cached TextView, so a wrapper
		// stays bound to the row it first saw.
		if(categoryTxt == null){
			categoryTxt = (TextView) row.findViewById(R.id.txtMainName);
		}
	}
	
	/**
	 * Theis implementation takes an Object of HashMap that contains category information
	 * and populates the screens controls
	 * 
	 * @param objToFillListRow category information
	 */
	@Override
	public void populateFrom(Object objToFillListRow){
		try{
		// A non-HashMap argument throws ClassCastException, which is caught below, and the row is
		// left unchanged.
		HashMap categoryCache = (HashMap) objToFillListRow;
		
		initializeRowViews();
		
		if (categoryTxt != null) {
			categoryTxt.setText((String) categoryCache.get("CATNAME"));
		}
		
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The inherited context is cleared after every call, whether it succeeds or fails.
			// Wrappers created afterwards by getNewNodeWrapperObject receive that null context.
			context = null;
		}
	}
	private AllCategoriesActivity allCategoriesActivity;
	
	/**
	 * This implementation creates and returns a new instance of CategoryNodeWrapper
	 * as needed by the ListView
	 * 
	 * @return NodeWrapper
	 */
	@Override
	public NodeWrapper getNewNodeWrapperObject() {	
		
		
		return new CategoryNodeWrapper(context, allCategoriesActivity, paidCount);
	}
}
