/*
 * Fills a product row from a HashMap keyed by PRODUCTNAME, PRODUCTCODE and MAXPRICE, after caching
 * the row's views on the first bind. Creating a new wrapper also resets the shared
 * Constants.isPaidCount, once per template wrapper.
 */
package com.aws.webview.list;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.aws.utility.Constants;
import com.aws.webview.R;

import java.util.HashMap;

public class ProductListNodeWrapper extends NodeWrapper {

    private TextView prodNameTxtView = null;
    private TextView prodCodeTxtView = null;
    private TextView prodPriceTxtView = null;
    private ImageView prodIconImage = null;

    private int itemno;
    private SearchProducts searchProducts;
    private int paidCount;
    boolean isPaid = false;

    public ProductListNodeWrapper(Context context, SearchProducts searchProducts, int paidCount) {
        super(context);

        this.searchProducts = searchProducts;
        this.paidCount = paidCount;
    }

    @Override
    public void initializeRowViews() {


        if (prodNameTxtView == null) {
            prodNameTxtView = (TextView) super.row.findViewById(R.id.prodNameTxtView);
        }
        if (prodCodeTxtView == null) {
            prodCodeTxtView = (TextView) super.row.findViewById(R.id.prodCodeTxtView);
        }
        if (prodPriceTxtView == null) {
            prodPriceTxtView = (TextView) super.row.findViewById(R.id.prodPriceTxtView);
        }
        if (prodIconImage == null) {
            prodIconImage = (ImageView) super.row.findViewById(R.id.prodIconImage);
        }

    }

    //This methof is used to set the value in row widgets
    @Override
    public void populateFrom(Object objToFillListRow) {

        try {
            HashMap productDataMap = (HashMap) objToFillListRow;
            initializeRowViews();
            // The null checks let a layout that lacks one of these ids skip that field instead of
            // throwing.
            if (prodNameTxtView != null)
                prodNameTxtView.setText((String) productDataMap.get("PRODUCTNAME"));
            if (prodCodeTxtView != null)
                prodCodeTxtView.setText((String) productDataMap.get("PRODUCTCODE"));
            // String concatenation turns a missing MAXPRICE into the text "Price: null" rather
            // than failing.
            if (prodPriceTxtView != null)
                prodPriceTxtView.setText("Price: " + (String) productDataMap.get("MAXPRICE"));


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.context = null;
        }
    }


    @Override
    public NodeWrapper getNewNodeWrapperObject() {

        // isPaid is kept per wrapper. The adapter calls this method on its single template for
        // each new row, so only the first inflated row resets Constants.isPaidCount to 0. Each
        // wrapper returned here starts with isPaid false, and the adapter does not ask it to
        // clone.
        if (!isPaid) {
            isPaid = true;
            Constants.isPaidCount = 0;
        }
        return new ProductListNodeWrapper(super.context, searchProducts, paidCount);
    }

    public void setItemNoClicked(int itemno) {
        this.itemno = itemno;
    }

}
