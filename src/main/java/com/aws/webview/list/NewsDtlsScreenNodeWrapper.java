/*
 * Fills a news-detail row from a HashMap item that comes in one of two shapes. An item with a
 * "title" key is a single article: its fields go straight into the three TextViews, with the
 * description parsed as HTML, and its link is appended to the shared Constants.newsLinkList. Any
 * other item is read as a map of article maps, and each non-empty one overwrites the same views in
 * turn. The row views are looked up once per wrapper, and the context is cleared after every bind.
 */
package com.aws.webview.list;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.aws.utility.Constants;
import com.aws.webview.NewsFeedDetailScreen;
import com.aws.webview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewsDtlsScreenNodeWrapper extends NodeWrapper {

    private Context myContext;
    private TextView title = null;
    private TextView pubDate = null;
    private TextView description = null;
    private NewsFeedDetailScreen newsFeedDetailScreen;
    private int itemno;
    private ArrayList imageURLCache;

    public NewsDtlsScreenNodeWrapper(Context context, NewsFeedDetailScreen newsFeedDetailScreen) {
        super(context);
        this.myContext = context;
        this.newsFeedDetailScreen = newsFeedDetailScreen;
        imageURLCache = new ArrayList<String>();
    }

    @Override
    public void initializeRowViews() {

        if (title == null) {
            title = (TextView) super.row.findViewById(R.id.title);
        }

        if (pubDate == null) {
            pubDate = (TextView) super.row.findViewById(R.id.pub_date);
        }

        if (description == null) {
            description = (TextView) super.row.findViewById(R.id.description);
        }

    }

    //This methof is used to set the value in row widgets
    @Override
    public void populateFrom(Object objToFillListRow) {

        try {
            HashMap newsDataMap = (HashMap) objToFillListRow;
            initializeRowViews();
            // Every bind of a flat item appends its link, so a position that scrolls back into
            // view adds its link to the list again.
            if (newsDataMap.containsKey("title")) {
                title.setText((String) newsDataMap.get("title"));
                pubDate.setText((String) newsDataMap.get("pubDate"));
                String desc = (String) newsDataMap.get("description");
                description.setText(Html.fromHtml(desc));
                Constants.newsLinkList.add((String) newsDataMap.get("link"));
            } else {
                int i = 0;
                HashMap map = new HashMap();
                int size = newsDataMap.entrySet().size();
                Iterator it = new ArrayList(newsDataMap.entrySet()).iterator();
                while (it.hasNext()) {
                    Map.Entry pairs = (Map.Entry) it.next();
                    System.out.println("In Update MLR... " + pairs.getKey() + " = " + pairs.getValue());

                    // The last entry in iteration order is skipped. With three entries, i runs 0,
                    // 1 and 2, but only 0 and 1 are written, so the views end up showing entry 1,
                    // and an item with one entry sets nothing. HashMap order is unspecified, so
                    // which article ends up shown depends on the keys.
                    if (i < size - 1) {
                        HashMap newsData = (HashMap) pairs.getValue();
                        if (!newsData.keySet().isEmpty()) {
                            Iterator iterator = newsData.entrySet().iterator();
                            title.setText((String) newsData.get("title"));
                            pubDate.setText((String) newsData.get("pubDate"));
                            // In this branch the description is set as plain text rather than
                            // parsed as HTML.
                            description.setText((String) newsData.get("description"));
                            System.out.println("link == " + (String) newsData.get("link"));
                        }

                    }
                    i++;

                    // Removing through the iterator empties only the copy; the passed-in item map
                    // stays whole for the next bind.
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
        return new NewsDtlsScreenNodeWrapper(super.context, newsFeedDetailScreen);
    }

    public void setItemNoClicked(int itemno) {
        this.itemno = itemno;
    }


}
