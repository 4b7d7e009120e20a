package com.aws.utility;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for an RSS news feed; it fills an Article. Entry 0 of each list is the channel's
 * own title, link, description and pubDate, then comes one entry per item, so the four lists
 * always have the same length (a missing field gives ""). An element's text is collected across
 * characters() calls and stored, trimmed, when the element closes. Only direct children of the
 * channel or of an item count, so the titles and links inside image or textInput are skipped.
 */
public class RSSHandler extends DefaultHandler {

	private Article article;
	private String title, link, description, pubDate;
	private StringBuilder text = new StringBuilder();
	/**
	 * Elements open inside the current channel or item; 1 is a direct child.
	 */
	private int depth = 0;
	private boolean channelAdded = false;

	// called when parser start parsing document
	@Override
	public void startDocument() throws SAXException {
		article = new Article();
		channelAdded = false;
	}

	// called when parser reads open tag of xml element ex <item>
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("channel") || localName.equalsIgnoreCase("item")) {
			// The channel's fields are complete once its first item starts.
			if (localName.equalsIgnoreCase("item")) {
				addChannel();
			}
			title = link = description = pubDate = null;
			depth = 0;
		} else {
			depth++;
		}
		text.setLength(0);
	}

	// called parser reads any data bitween the given xml tags
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text.append(ch, start, length);
	}

	// called parser reads close tag of xml elements ex </item>
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("item")) {
			addEntry();
			depth = 0;
		} else if (localName.equalsIgnoreCase("channel")) {
			// A feed without items, or one whose items follow the channel (RSS 1.0).
			addChannel();
		} else {
			if (depth == 1) {
				String value = text.toString().trim();
				if (localName.equalsIgnoreCase("title")) {
					title = value;
				} else if (localName.equalsIgnoreCase("link")) {
					link = value;
				} else if (localName.equalsIgnoreCase("description")) {
					description = value;
				} else if (localName.equalsIgnoreCase("pubDate")) {
					pubDate = value;
				}
			}
			depth--;
		}
	}

	private void addChannel() {
		if (!channelAdded) {
			channelAdded = true;
			addEntry();
		}
	}

	private void addEntry() {
		article.setAddNewsTitle(title == null ? "" : title);
		article.setAddNewsLink(link == null ? "" : link);
		article.setAddDescription(description == null ? "" : description);
		article.setAddpubDate(pubDate == null ? "" : pubDate);
	}

	// use this method to get the parsed news feed
	public Article getParsedData() {
		return article;
	}
}
