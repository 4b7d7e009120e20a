/*
 * Base class for row holders: the adapter clones a template with getNewNodeWrapperObject, attaches
 * the inflated row with setRow, then calls populateFrom on each bind.
 */
package com.aws.webview.list;

import android.content.Context;
import android.view.View;

import com.aws.webview.R;

public abstract class NodeWrapper {

    protected Context context = null;
    protected View row = null;

    public NodeWrapper(Context context) {
        this.context = context;
    }

    public void setRow(View row) {

        this.row = row;
        this.row.setBackgroundResource(R.drawable.list_defaul_selector);

    }

    public abstract void initializeRowViews();

    public abstract void populateFrom(Object objToFillListRow);

    public abstract NodeWrapper getNewNodeWrapperObject();
}
