/*
 * SAX handler that turns an XML document into nested HashMaps. Each element below the root that
 * has children becomes a map of its children's values. Each element directly under the root is
 * added to the list, as its map or, if it has no children, as its decoded text. startElement and
 * endElement share a stack of open names and a stack of maps being filled, and characters only
 * fills the text buffer.
 */
package com.aws.utility;

import android.text.Html;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlHandler extends DefaultHandler {
	public XmlHandler() {
	}

	private ArrayList<Object> list = null;
	private ArrayList<String> keys = null;
	/**
	 * One map per open element below the root that has had a child start. It holds keys.size() - 2
	 * entries while a leaf is open.
	 */
	private ArrayList<Object> keysDictionary = null;
	private HashMap<String, Object> hashMap = null;

	private StringBuffer nodeData = new StringBuffer();

	public ArrayList<Object> getParsedData() {
		return list;
	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

		// list is kept so getParsedData still returns the result after the document ends.
		keys = null;
		keysDictionary = null;
		hashMap = null;
		nodeData.setLength(0);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		// Text before a start tag belongs to no leaf value.
		nodeData.setLength(0);
		try {

			if (list == null) {
				list = new ArrayList<Object>();
				keys = new ArrayList<String>();
				keysDictionary = new ArrayList<Object>();

			} else {
				// A parent's map is pushed only when its first child starts. For keys [root, a]
				// and no maps, a child of a pushes a's map, and a's next child adds none.
				if (keys.size() != keysDictionary.size() + 1) {
					hashMap = new HashMap<String, Object>();
					keysDictionary.add(hashMap);

				}
			}
			keys.add(localName.toLowerCase());
		} catch (Exception e) {
		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		try {
			if (keys.get(keys.size() - 1).equalsIgnoreCase(localName)) {

				keys.remove(keys.size() - 1);

			}
			if (keys.size() >= 2) {

				// Leaf case: the second put replaces the first, so the parent's map keeps the
				// Html.fromHtml text.
				if (keys.size() == keysDictionary.size() + 1) {
					((HashMap<String, Object>) keysDictionary
							.get(keysDictionary.size() - 1)).put(localName,
							nodeData.toString().replaceAll("&quot;", "\""));
					((HashMap<String, Object>) keysDictionary
							.get(keysDictionary.size() - 1)).put(
							localName,
							Html.fromHtml(nodeData.toString()).toString());

				} else {
					((HashMap<String, Object>) keysDictionary
							.get(keysDictionary.size() - 2)).put(localName
							+ ((HashMap<String, Object>) keysDictionary.get(0))
									.size(), keysDictionary
							.get(keysDictionary.size() - 1));

					// The closed container's map was put into its parent under its name plus the
					// size of the bottom map, for example b2 when two entries exist. It is then
					// popped.
					keysDictionary.remove(keysDictionary.size() - 1);

				}
			} else {
				// A root child closed: its map is added if it had children.
				if (keysDictionary.size() > 0) {
					list.add(keysDictionary.get(keysDictionary.size() - 1));
					keysDictionary.remove(keysDictionary.size() - 1);
				} else if (keys.size() > 0) {

					list.add(htmlEntityDecode(nodeData.toString()));
				}
			}
		} catch (Exception e) {
		}
		// This buffer is cleared at start and end tags, so a leaf's value is only its own text.
		nodeData.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		try {
			nodeData.append(ch, start, length);
		} catch (Exception e) {

		}
	}

	/**
	 * Only decimal references are decoded: "&#60;" becomes "<", and others stay as written.
	 */
	public static String htmlEntityDecode(String s) {
		int pos = 0;
		StringBuffer sb = new StringBuffer();
		for (;;) {
			int i = s.indexOf("&#", pos);
			if (i == -1)
				break;
			int j = s.indexOf(';', i);
			if (j == -1)
				break;
			int n = -1;
			i += 2;
			for (; i < j; i++) {
				char c = s.charAt(i);
				if ((c < '0') || (c > '9'))
					break;
				n = (n == -1 ? 0 : n * 10) + (c - '0');
			}
			if (i != j)
				n = -1;
			if (n != -1) {
				// Only digits lie between the reference start and j, so the last "&#" at or before
				// j is where this reference begins.
				sb.append(s.substring(pos, s.lastIndexOf("&#", j)));
				sb.append((char) n);
				i = j + 1;
			} else {
				for (; pos < i; pos++)
					sb.append(s.charAt(pos));
			}
			pos = i;
		}
		if (sb.length() != 0) {
			sb.append(s.substring(pos, s.length()));
			s = sb.toString();
		}

		return s;
	}
}
