/*
 * Backs a gallery of product items. Each position joins an image URL from the string array with a
 * map of product fields, in a view inflated from gallary_item. ImageLoader fetches the picture.
 * getCount uses the URL array, so the product list needs a map at every index below that length,
 * or getView throws IndexOutOfBoundsException.
 */
package com.aws.lazyloadinglist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aws.webview.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapterForGallery extends BaseAdapter {
    
	private Activity activity;
    private String[] data;
    /**
     * Static and shared across instances; each new adapter replaces it with an inflater from its
     * own activity.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;  
    private ArrayList productData;
    
    public LazyAdapterForGallery(Activity a, String[] d,ArrayList productList) {
        activity = a;
        data=d;
        productData=productList;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        return data.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a recycled item, so every field below is set again on each call,
        // replacing values left from its earlier position.
        View vi=convertView;
        if(convertView==null){
        	vi = inflater.inflate(R.layout.gallary_item, null);
        }		

        HashMap hm = (HashMap) productData.get(position);
	
        TextView prodName = (TextView)vi.findViewById(R.id.prodNameTxtView);
        TextView prodCode = (TextView)vi.findViewById(R.id.prodCodeTxtView);
        TextView prodPrice = (TextView)vi.findViewById(R.id.prodPriceTxtView);

        ImageView image=(ImageView)vi.findViewById(R.id.prodIconImage); // thumb image

        prodName.setText((CharSequence) hm.get("PRODUCTNAME"));
        prodCode.setText((CharSequence) hm.get("PRODUCTCODE"));
        // Reads MAXPRICE, not PRICE. When it is missing, nothing is hidden and the price text is
        // emptied, so a recycled item does not keep an earlier price.
        if(hm.get("MAXPRICE")!=null){
        	prodPrice.setText((CharSequence) hm.get("MAXPRICE"));
        }
        else{
        	prodPrice.setText("");
        }
        
        // Passes only the URL for this position; loading and showing the bitmap is left to
        // ImageLoader.
        imageLoader.DisplayImage(data[position], image);
        
        return vi;
    }
}
