package com.aws.webview.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aws.utility.Constants;
import com.aws.webview.CategoryWiseSupplier;
import com.aws.webview.R;

import java.util.HashMap;

/**
 * This is the node wrapper for a business info screen object
 */

public class CatwiseSupplierNodeWrapper extends NodeWrapper {
	
	
	private TextView mSupType,mSupName, mBlueLine;
	private LinearLayout supplierType;
	private ImageView mImageView = null;
	
	private TextView mStateName;
	private boolean isFeatured = false;
	private boolean isFirstFeature = true;
	
	boolean isPaid = false;
	private int paidCount;
	
	public CatwiseSupplierNodeWrapper(Context context,CategoryWiseSupplier catwiseSuppActivity,int paidCount){
		super(context);
		System.out.println( "i m in cunstructor...paidCount= "+paidCount+"  "+Constants.featuredPositionCount+" & "+Constants.isPaidCount );
		this.catwiseSuppActivity = catwiseSuppActivity;
		this.paidCount = paidCount;
		
	}
	
	@Override
	public void initializeRowViews(){
		// Each view is looked up only while its field is null, so these lookups happen once per
		// wrapper.
		if(supplierType == null){
			supplierType = (LinearLayout) row.findViewById(R.id.supplierType1);
		}
		if (mSupType == null) {

			mSupType = (TextView) row.findViewById(R.id.supplierType);
		}
		if (mSupName == null) {

			mSupName = (TextView) row.findViewById(R.id.supplierName);
		}
		
		if (mStateName == null) {
			mStateName = (TextView) row.findViewById(R.id.stateName);
		}
		if (mBlueLine == null) {

			mBlueLine = (TextView) row.findViewById(R.id.blueLine);
		}
		if (mImageView == null) {
			mImageView = (ImageView) row.findViewById(R.id.mobileWebsite);
		}
	}
	
	/**
	 * Theis implementation takes an Object of HashMap that contains business information
	 * and populates the screens controls
	 * 
	 * @param objToFillListRow business information
	 */
	@Override
	public void populateFrom(Object objToFillListRow){
		try{
		HashMap supplierNameCache = (HashMap) objToFillListRow;
		
		initializeRowViews();
		// rowNo is the row's position in the list plus 1, found from the list the screen shows,
		// since a recycled row view is bound to other positions.
		ListAdapter rows = ((ListView) catwiseSuppActivity.findViewById(R.id.listCategoryWiseSupplier)).getAdapter();
		int rowNo = 1;
		while (rowNo <= rows.getCount() && rows.getItem(rowNo - 1) != supplierNameCache)
			rowNo++;
		// When rowNo is exactly 1 and the row's "isPaid" is "true", the type header is shown with
		// its layout text, set again since a recycled row may have emptied it. A missing "isPaid" key throws NullPointerException, which is caught
		// below and leaves the row partly bound.
		if(rowNo ==1 && ((String)supplierNameCache.get("isPaid")).equalsIgnoreCase("true")){ 
			isFeatured =  true;
			supplierType.setVisibility(View.VISIBLE);
			mSupType.setVisibility(View.VISIBLE);
			mSupType.setText(R.string.featuredSuppliers);
		}else
		if(rowNo != 1&& ((String)supplierNameCache.get("isPaid")).equalsIgnoreCase("false") &&  rowNo == (paidCount+1)){ 
			isPaid = true;
			supplierType.setVisibility(View.VISIBLE);
			mSupType.setVisibility(View.VISIBLE);
			mSupType.setText("");
			Constants.isPaidCount++;
			
		}else{
			// Every other row hides the whole header container. mSupType keeps whatever visibility
			// it had.
			isFirstFeature = false;
			supplierType.setVisibility(View.GONE);
		}
			
		
			if (mSupName != null) {
				
				mSupName.setText((String) supplierNameCache.get("mSupName"));
			}
			
			if (mStateName != null) {
				mStateName.setText((String) supplierNameCache.get("mStateName"));
			}
			
     if (mImageView != null) {
			
			// The mobile icon shows only when "isMobileSite" is "1". A null or empty value hides
			// it.
			if((String)supplierNameCache.get("isMobileSite") != null && supplierNameCache.get("isMobileSite").toString().length()> 0 && ((String) supplierNameCache.get("isMobileSite")).equalsIgnoreCase("1")){
				
				mImageView.setVisibility(View.VISIBLE);
			}else{
				mImageView.setVisibility(View.GONE);
			}
		}
			
			

			if (mBlueLine != null) {
				mBlueLine.setText((String) supplierNameCache.get("mBlueLine"));
			}
			
		
		
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The inherited context is nulled on every call, including after an exception.
			context = null;
		}
	}
	private CategoryWiseSupplier catwiseSuppActivity;
	private int itemno;
	
	public void setItemNoClicked(int position){
		this.itemno = position;
		
	}
	
	/**
	 * This implementation creates and returns a new instance of CatwiseSupplierNodeWrapper
	 * as needed by the ListView
	 * 
	 * @return NodeWrapper
	 */
	@Override
	public NodeWrapper getNewNodeWrapperObject() {	
		
		// Until isFeatured is set, here or by populateFrom, the first call resets the shared
		// counter to 0. Every call then adds 1, so successive wrappers bring it to 1, 2, 3.
		// populateFrom does not read it; it goes by the row's position.
		if(!isFeatured){
			isFeatured = true;
			Constants.featuredPositionCount = 0;
		}
		Constants.featuredPositionCount++;
		
		
		// isPaidCount is reset to 0 only on the first call while isPaid is still false.
		if(!isPaid){
			isPaid = true;
			Constants.isPaidCount = 0;
		}
		final CatwiseSupplierNodeWrapper nodeWrapper = new CatwiseSupplierNodeWrapper(context, catwiseSuppActivity, paidCount);
		System.out.println( "i m in getnode wrap...paidCount "+paidCount + "  "+Constants.featuredPositionCount+" & "+Constants.isPaidCount );
		
		return nodeWrapper;
	}
}
