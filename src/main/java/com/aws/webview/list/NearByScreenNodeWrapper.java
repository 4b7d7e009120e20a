/*
 * Binds one nearby-supplier row from a HashMap item holding the keys suppName, state and distance.
 * The adapter clones this wrapper through getNewNodeWrapperObject, attaches the inflated row with
 * setRow, then calls populateFrom for each bind. initializeRowViews caches the three TextViews on
 * first use, so recycled rows skip repeated lookups. populateFrom clears the shared context in its
 * finally block, so a copy made from an already bound wrapper receives a null context.
 */
package com.aws.webview.list;

import android.content.Context;
import android.widget.TextView;

import com.aws.webview.NearbyActivity;
import com.aws.webview.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NearByScreenNodeWrapper extends NodeWrapper {

    private Context myContext;
    private TextView suppName = null;
    private TextView state = null;
    private TextView distance = null;
    private NearbyActivity nearbyActivity;
    private int itemno;
    private ArrayList imageURLCache;

    public NearByScreenNodeWrapper(Context context, NearbyActivity nearbyActivity) {
        super(context);
        this.myContext = context;
        this.nearbyActivity = nearbyActivity;
        imageURLCache = new ArrayList<String>();
    }

    @Override
    public void initializeRowViews() {

        if (suppName == null) {
            suppName = (TextView) super.row.findViewById(R.id.supplierName);
        }
        if (state == null) {
            state = (TextView) super.row.findViewById(R.id.stateName);
        }
        if (distance == null) {
            distance = (TextView) super.row.findViewById(R.id.distance);
        }
    }


    //This methof is used to set the value in row widgets
    @Override
    public void populateFrom(Object objToFillListRow) {

        try {
            HashMap supplierDataMap = (HashMap) objToFillListRow;
            initializeRowViews();
            // A non-String value throws ClassCastException, which the catch below swallows, so any
            // later fields keep the text a recycled row showed before.
            suppName.setText((String) supplierDataMap.get("suppName"));
            state.setText((String) supplierDataMap.get("state"));
            distance.setText((String) supplierDataMap.get("distance"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.context = null;
        }
    }


    @Override
    public NodeWrapper getNewNodeWrapperObject() {
        return new NearByScreenNodeWrapper(super.context, nearbyActivity);
    }

    public void setItemNoClicked(int itemno) {
        this.itemno = itemno;
    }


}
