package com.aws.webview.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * This class act as adapter for the list view
 */
public class ListViewAdapter extends BaseAdapter {

    private Context context;
    private List dataList = null;
    private int resourceId;
    private NodeWrapper wrapper;

    /**
     * wrapper is only a prototype here. Each new row view gets its own wrapper from
     * getNewNodeWrapperObject, so row state is never shared between rows.
     */
    public ListViewAdapter(Context context, int resourceId, NodeWrapper wrapper, List dataList) {
        this.context = context;
        this.dataList = dataList;
        this.resourceId = resourceId;
        this.wrapper = wrapper;
    }

    //returns the list count
    public int getCount() {
        return dataList.size();
    }


    //returns item related to position
    public Object getItem(int position) {
        return (dataList != null) ? dataList.get(position) : null;
    }

    //generates the id
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a row only while the list order
        // does not change.
        return position;
    }

    /**
     * Function to return the row related to position
     *
     * @param postition   :-row position
     * @param convertView :- Reuses the view for better performance
     * @return View :-view related to the position
     */
    public View getView(final int postition, View convertView, ViewGroup arg2) {

        try {
            NodeWrapper nodeWrapper;
            // A recycled convertView already carries its NodeWrapper as its tag, so inflation and
            // view lookup happen once per row view, not on every bind.
            if (convertView == null) {
                convertView = View.inflate(this.context, resourceId, null);
                nodeWrapper = wrapper.getNewNodeWrapperObject();
                nodeWrapper.setRow(convertView);
                convertView.setTag(nodeWrapper);
            } else {
                nodeWrapper = (NodeWrapper) convertView.getTag();
            }
            Object objToFillListRow = this.dataList.get(postition);
            nodeWrapper.populateFrom(objToFillListRow);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

}
