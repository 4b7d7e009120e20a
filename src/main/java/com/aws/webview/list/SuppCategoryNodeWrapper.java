/*
 * Fills a supplier-category row: the CATNAME value goes into the supplier-name view, and the state
 * view always shows the fixed label "State". Views are looked up once per wrapper, the context is
 * cleared after each bind, and clones keep the catalog and paidCount.
 */
package com.aws.webview.list;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aws.utility.Constants;
import com.aws.webview.R;
import com.aws.webview.SupplierCatlog;

import java.util.HashMap;

public class SuppCategoryNodeWrapper extends NodeWrapper {

    private TextView mSupName, mStateName;
    private Context myContext;
    private LinearLayout supplierType;
    private ImageView mImageView = null;
    private boolean isFeatured = false;
    private SupplierCatlog supplierCatlog;
    private int paidCount;
    boolean isPaid = false;

    public SuppCategoryNodeWrapper(Context context, SupplierCatlog supplierCatlog, int paidCount) {
        super(context);
        // Logs the incoming paidCount along with the shared Constants counters on every
        // construction, which happens once for each inflated row.
        System.out.println("i m in cunstructor...paidCount= " + paidCount + "  " + Constants.featuredPositionCount + " & " + Constants.isPaidCount);
        this.supplierCatlog = supplierCatlog;
        this.paidCount = paidCount;

    }

    @Override
    public void initializeRowViews() {


        if (mSupName == null) {

            mSupName = (TextView) super.row.findViewById(R.id.supplierName);
        }
        if (mStateName == null) {

            mStateName = (TextView) super.row.findViewById(R.id.stateName);
        }
    }

    //This methof is used to set the value in row widgets
    @Override
    public void populateFrom(Object objToFillListRow) {
        HashMap categoryCache;
        try {
            // A non-HashMap item throws ClassCastException, which is caught below, so the row
            // keeps whatever a recycled view showed before.
            categoryCache = (HashMap) objToFillListRow;
            initializeRowViews();


            String listed = (String) categoryCache.get("SID");
            // A layout that lacks either id leaves that field null, and the row skips it rather
            // than throwing.
            if (mSupName != null)
                mSupName.setText((String) categoryCache.get("CATNAME"));

            if (mStateName != null)
                mStateName.setText("State");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.context = null;
        }
    }


    @Override
    public NodeWrapper getNewNodeWrapperObject() {


        return new SuppCategoryNodeWrapper(super.context, supplierCatlog, paidCount);
    }


}
