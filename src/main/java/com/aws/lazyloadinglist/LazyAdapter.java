/*
 * Fills a list with product rows, pairing each position with an image URL from the string array
 * and a map of text fields from the product list. getCount comes from the URL array, while getView
 * reads the product list at the same position, so the list must hold at least as many maps as
 * there are URLs. Each row is inflated from product_listrow or reused. It is filled with name,
 * code and price, and its image is handed to ImageLoader by URL.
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

public class LazyAdapter extends BaseAdapter {
    
    private Activity activity;
    private String[] data;
    /**
     * Static, so it is shared by all instances and replaced by each constructor.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;  
    private ArrayList productData;
    public LazyAdapter(Activity a, String[] d,ArrayList productList) {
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
        // Returns the position itself rather than a data item.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null){
        	vi = inflater.inflate(R.layout.product_listrow, null);
        }		

        HashMap hm = (HashMap) productData.get(position);
	
        TextView prodName = (TextView)vi.findViewById(R.id.prodNameTxtView);
        TextView prodCode = (TextView)vi.findViewById(R.id.prodCodeTxtView);
        TextView prodPrice = (TextView)vi.findViewById(R.id.prodPriceTxtView);

        ImageView image=(ImageView)vi.findViewById(R.id.prodIconImage); // thumb image

        prodName.setText((CharSequence) hm.get("PRODUCTNAME"));
        prodCode.setText((CharSequence) hm.get("PRODUCTCODE"));
        // A row without PRICE has its price label hidden. Values are cast to CharSequence, so the
        // map must store strings or other CharSequence values.
        if(hm.get("PRICE")!=null){
        	prodPrice.setText((CharSequence) hm.get("PRICE"));
        }
        else{
        	vi.findViewById(R.id.prodPriceTxt).setVisibility(View.GONE);
        }
        imageLoader.DisplayImage(data[position], image);
        
        return vi;
    }
}
