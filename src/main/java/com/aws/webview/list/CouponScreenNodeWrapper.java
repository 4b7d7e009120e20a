package com.aws.webview.list;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.aws.webview.CouponsActivity;
import com.aws.webview.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the node wrapper for a business info screen object
 */

public class CouponScreenNodeWrapper extends NodeWrapper {
	
	
	private Context myContext;
	private TextView supplierNm = null;
	private ImageView mobile_icon = null;
	private ArrayList imageURLCache;
	
	
	public CouponScreenNodeWrapper(Context context,CouponsActivity couponsActivity){
		super(context);
		// myContext keeps the constructor's context. The finally block below clears only the
		// inherited field.
		myContext = context;
		this.couponsActivity = couponsActivity;
		imageURLCache = new ArrayList();
	}
	
	@Override
	public void initializeRowViews(){
		
		if(supplierNm == null){
			supplierNm = (TextView) row.findViewById(R.id.supplierNm);
		}
		
		if(mobile_icon == null){
			mobile_icon = (ImageView) row.findViewById(R.id.mobile_icon);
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
		
		// Concatenating with "" turns a missing "supplierNm" into the text "null" instead of
		// throwing.
		supplierNm.setText(""+supplierNameCache.get("supplierNm"));
		supplierNm.setTextColor(Color.BLACK);
		// When "S_mobilesite" is absent, the icon keeps whatever it last showed.
		if(supplierNameCache.get("S_mobilesite") != null)
		{
			String mobile =  (String) supplierNameCache.get("S_mobilesite");
			// Trimming lets a padded value such as " 1 " match "1".
			mobile = mobile.trim();
			System.out.println("mobile== "+mobile);
			// Only a trimmed value of exactly "1" sets the drawable. Values that end in "1" but
			// are longer, such as "11", leave the icon as it was. Any other value gives it a white
			// background.
			if(mobile!=null && (mobile.endsWith("1") && mobile.endsWith("1"))){
				if(mobile.equalsIgnoreCase("1")){
				mobile_icon.refreshDrawableState();
				mobile_icon.setBackgroundResource(R.drawable.mobile_icon2);
				mobile_icon.refreshDrawableState();
				}
			}else{
        		mobile_icon.setBackgroundColor(Color.WHITE);
        		mobile_icon.refreshDrawableState();
			}
		}
		
		
	
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The inherited context is cleared after every populate, on success or failure.
			context = null;
		}
	}
	private CouponsActivity couponsActivity;
	private int itemno;
	
	public void setItemNoClicked(int position){
		this.itemno = position;
		
	}
	
	/**
	 * This implementation creates and returns a new instance of CouponScreenNodeWrapper
	 * as needed by the ListView
	 * 
	 * @return NodeWrapper
	 */
	@Override
	public NodeWrapper getNewNodeWrapperObject() {	
		
		return new CouponScreenNodeWrapper(context, couponsActivity);
	}
}
