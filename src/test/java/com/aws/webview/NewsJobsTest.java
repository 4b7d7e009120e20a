/*
 * Walks the News tab from the feed list to an article and checks the browser intent each tap
 * starts. newsTab taps the menu's News cell and starts the feed screen on the tab host it opened.
 * open taps a feed and returns its article list, and browse taps an article and returns the
 * address it asks to view. The test then removes a feed from the stub back end and repeats the
 * walk, so each visit must show the current data.
 */
package com.aws.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackEnd;

public class NewsJobsTest extends AppTestBase {

	@Test
	public void tappedFeedAndArticleOpenTheirOwnLinksOnEachVisit() {
		launch();
		ListView feeds = newsTab();
		assertEquals("Industry News", text(feeds, 0, R.id.title));
		assertEquals("Supplier Updates", text(feeds, 1, R.id.title));
		// The first feed has three articles, and the third one is checked field by field.
		ListView articles = open(feeds, 0);
		assertEquals(3, articles.getCount());
		assertEquals("Shipping rates rise in April", text(articles, 2, R.id.title));
		assertTrue(text(articles, 2, R.id.pub_date).contains("Feb 2012"));
		assertEquals("Carriers announce new ground rates.", text(articles, 2, R.id.description));
		assertEquals("http://feeds.news.example/articles/103.html", browse(articles, 2));

		// Removing the first feed from the stub back end shows whether the second visit reloads
		// the feeds. The list must now hold one feed whose articles are new.
		BackEnd.delete("feeds", "1");
		feeds = newsTab();
		assertEquals(1, feeds.getCount());
		articles = open(feeds, 0);
		assertEquals(2, articles.getCount());
		assertEquals("Prairie Pen adds gel rollerballs", text(articles, 0, R.id.title));
		// The second article of the remaining feed must open its own link, not an address kept
		// from the first visit.
		assertEquals("http://feeds.news.example/articles/202.html", browse(articles, 1));
	}

	/** The menu's News cell opens the tabs on News; the feeds' list is that tab's screen. */
	private static ListView newsTab() {
		tap(menu(), 1);
		Activity tabs = next();
		assertTrue(tabs instanceof ControlPanel);
		// The tab's screen is started directly, with the tab host as its context.
		Activity news = start(new Intent(tabs, NewsFeedScreen.class));
		ListView list = news.findViewById(R.id.news_list);
		// The feeds arrive after a load, so the list is returned once it has an adapter.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** Taps a feed; its screen reads the articles as it starts. */
	private static ListView open(ListView feeds, int row) {
		tap(feeds, row);
		Activity detail = next();
		assertTrue(detail instanceof NewsFeedDetailScreen);
		return detail.findViewById(R.id.news_list);
	}

	/** Taps an article and returns the address the browser is asked to open. */
	private static String browse(ListView articles, int row) {
		tap(articles, row);
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The article is opened with ACTION_VIEW, and its data string is the address.
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		return browser.getDataString();
	}

	private static String text(ListView list, int row, int id) {
		// getChildAt reads a laid-out row, so the row must be on screen; these lists are short
		// enough for that.
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}
}
