package com.aws.utility;

import com.aws.parsers.NewsFeedDtlsDataSet;

/**
 * The news feed data set under the name the news screens use: the same parallel lists (title,
 * link, description, pubDate) as NewsFeedDtlsDataSet. Filled by RSSHandler, entry 0 of each list
 * is the feed's own channel and the items follow from entry 1.
 */
public class Article extends NewsFeedDtlsDataSet {
}
