/*
 * Fills a news-feed headline row from a HashMap item. On the first lookup the title is given
 * padding and the date and description views are hidden, so only the title shows. An item with a
 * "title" key is a single feed entry: its title is shown and its link is appended to
 * Constants.newsFeedLinkList. Other items are read as a map of entry maps and written into the
 * views one after another, and the context is cleared after every bind.
 */
package com.aws.webview.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aws.utility.Constants;
import com.aws.webview.NewsFeedScreen;
import com.aws.webview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewsScreenNodeWrapper extends NodeWrapper {

    private Context myContext;
    private TextView title = null;
    private TextView pubDate = null;
    private TextView description = null;
    private NewsFeedScreen newsFeedScreen;
    private int itemno;
    private ArrayList imageURLCache;

    public NewsScreenNodeWrapper(Context context, NewsFeedScreen newsFeedScreen) {
        super(context);
        this.myContext = context;
        this.newsFeedScreen = newsFeedScreen;
        imageURLCache = new ArrayList<String>();
    }

    @Override
    public void initializeRowViews() {

        // The styling sits inside the null checks, so it runs only on a wrapper's first bind and
        // is not applied again to a recycled row.
        if (title == null) {
            title = (TextView) super.row.findViewById(R.id.title);
            title.setPadding(5, 10, 10, 10);
        }

        if (pubDate == null) {
            pubDate = (TextView) super.row.findViewById(R.id.pub_date);
            pubDate.setVisibility(View.GONE);
        }

        if (description == null) {
            description = (TextView) super.row.findViewById(R.id.description);
            description.setVisibility(View.GONE);
        }

    }

    //This methof is used to set the value in row widgets
    @Override
    public void populateFrom(Object objToFillListRow) {

        try {
            HashMap newsDataMap = (HashMap) objToFillListRow;
            initializeRowViews();
            // updating the news feed related to this node
            if (newsDataMap.containsKey("title")) {
                title.setText((String) newsDataMap.get("title"));
                // Each call appends, so binding the same position again adds its link again; the
                // list grows with the number of binds, not with the number of distinct entries.
                Constants.newsFeedLinkList.add((String) newsDataMap.get("link"));
            } else {
                int i = 0;
                HashMap map = new HashMap();
                int size = newsDataMap.entrySet().size();
                Iterator it = new ArrayList(newsDataMap.entrySet()).iterator();
                while (it.hasNext()) {
                    Map.Entry pairs = (Map.Entry) it.next();
                    System.out.println("In Update MLR... " + pairs.getKey() + " = " + pairs.getValue());

                    // The last entry in iteration order is never written. For size 2 only i = 0 is
                    // used, which leaves the views on that entry, and a single-entry item changes
                    // nothing. Date and description are set even though those views stay hidden.
                    if (i < size - 1) {
                        HashMap newsData = (HashMap) pairs.getValue();
                        if (!newsData.keySet().isEmpty()) {
                            Iterator iterator = newsData.entrySet().iterator();
                            title.setText((String) newsData.get("title"));
                            pubDate.setText((String) newsData.get("pubDate"));
                            description.setText((String) newsData.get("description"));
                            System.out.println("link == " + (String) newsData.get("link"));
                        }

                    }
                    i++;

                    // Iterator removal empties only the copy, so the passed-in item map stays whole.
                    it.remove();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.context = null;
        }
    }


    @Override
    public NodeWrapper getNewNodeWrapperObject() {
        return new NewsScreenNodeWrapper(super.context, newsFeedScreen);
    }

    public void setItemNoClicked(int itemno) {
        this.itemno = itemno;
    }


}
