/*
 * SAX handler that turns an XML feed into nested HashMaps and adds each element directly under the
 * root to a list. startElement and endElement share three pieces of state: the keys stack of open
 * element names, the keysDictionary stack of maps still being filled, and the nodeData text
 * buffer. characters only appends text to that buffer. Root children named title, link,
 * description or pubDate that have children are also kept by name in a second map. Read both
 * results through the getters once parsing ends.
 */
package com.aws.utility;

import android.text.Html;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsFeedXmlHandler extends DefaultHandler {
	public NewsFeedXmlHandler() {
	}

	private ArrayList<Object> list = null;
	private ArrayList<String> keys = null;
	/**
	 * Holds one map for each open element below the root that has had a child start. While a leaf
	 * is open, keys.size() equals keysDictionary.size() + 2, and it is one more after the leaf
	 * closes.
	 */
	private ArrayList<Object> keysDictionary = null;
	private HashMap<String, Object> hashMap = null;
	private HashMap<String, Object> keyDictihashMap = null;
	private StringBuffer nodeData = new StringBuffer();

	public ArrayList<Object> getParsedData() {
		return list;
	}
	public HashMap<String, Object> getParsedDataMap() {
		return keyDictihashMap;
	}
	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

		// list and keyDictihashMap are left as they are, so the getters still return the results
		// after parsing.
		keys = null;
		keysDictionary = null;
		hashMap = null;
		nodeData.setLength(0);
	}
	/**
	 * A flag is set when its element starts. It is cleared when another of the four names starts,
	 * or once its map is stored in keyDictihashMap.
	 */
	boolean flagTitle =false,flagDesc=false,flagLink=false,flagDate=false;

	@Override
	public void startElement(String namespaceURI, String localName,String qName, Attributes atts) throws SAXException {

		// Text before a start tag belongs to no leaf value.
		nodeData.setLength(0);
		try {
			if(localName.equalsIgnoreCase("title")){
				flagTitle =true;flagLink=false;flagDate=false;flagDesc=false;
			}
			if(localName.equalsIgnoreCase("link")){
				flagLink =true;flagTitle=false;flagDate=false;flagDesc=false;
			}
			if(localName.equalsIgnoreCase("description")){
				flagDesc =true;flagTitle=false;flagLink=false;flagDate=false;
			}
			if(localName.equalsIgnoreCase("pubDate")){
				flagDate =true;flagTitle=false;flagLink=false;flagDesc=false;
			}
			if (list == null) {
				if(keyDictihashMap==null){
					keyDictihashMap = new HashMap<String,Object>();
				}
				list = new ArrayList<Object>();
				keys = new ArrayList<String>();
				keysDictionary = new ArrayList<Object>();
			} else {
				// A map is pushed for the parent only when its first child starts. Under
				// <rss><channel>, keys [rss, channel] with no maps pushes channel's map when
				// <title> starts. A second child then finds keys.size() == keysDictionary.size() +
				// 1 and pushes nothing.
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
	public void endElement(String namespaceURI, String localName, String qName)throws SAXException {
		try {
			if (keys.get(keys.size() - 1).equalsIgnoreCase(localName)) {
				System.out.println("local name... "+localName);
				keys.remove(keys.size() - 1);
			}
			if (keys.size() >= 2) {
				// Leaf case: the text goes into the parent's map, and the second put replaces the
				// first, so the stored value is the Html.fromHtml text.
				if (keys.size() == keysDictionary.size() + 1) {
					((HashMap<String, Object>) keysDictionary.get(keysDictionary.size() - 1)).put(localName,nodeData.toString().replaceAll("&quot;", "\""));
					((HashMap<String, Object>) keysDictionary.get(keysDictionary.size() - 1)).put(localName,Html.fromHtml(nodeData.toString()).toString());
				} else {
					((HashMap<String, Object>) keysDictionary.get(keysDictionary.size() - 2)).put(localName+ ((HashMap<String, Object>) keysDictionary.get(0)).size(), keysDictionary.get(keysDictionary.size() - 1));
					// A nested container has closed. Its map was stored in its parent under its
					// name plus the entry count of the bottom map: with title, link and
					// description already there, an <item> becomes item3.
					keysDictionary.remove(keysDictionary.size() - 1);
				}
			} else {
				// Fewer than two open names means the closed element was a root child, or the root
				// itself.
				if (keysDictionary.size() > 0) {

					list.add(keysDictionary.get(keysDictionary.size() - 1));
					// A root child with children whose flag is still set also has its map stored
					// by name. A later one with the same name overwrites it.
					if(localName.equalsIgnoreCase("title")&&flagTitle){
						System.out.println("key keyDictihashMap .. "+keyDictihashMap);
						keyDictihashMap.put(localName, keysDictionary.get(keysDictionary.size() - 1));
						flagTitle=false;
					}
					if(localName.equalsIgnoreCase("link")&&flagLink){
						System.out.println("key keyDictihashMap .. "+keyDictihashMap);
						keyDictihashMap.put(localName,  keysDictionary.get(keysDictionary.size() - 1));
						flagLink=false;
					}
					if(localName.equalsIgnoreCase("description")&&flagDesc){
						System.out.println("key keyDictihashMap .. "+keyDictihashMap);
						keyDictihashMap.put(localName,  keysDictionary.get(keysDictionary.size() - 1));
						flagDesc=false;
					}
					if(localName.equalsIgnoreCase("pubDate")&&flagDate){
						System.out.println("key keyDictihashMap .. "+keyDictihashMap);
						keyDictihashMap.put(localName,  keysDictionary.get(keysDictionary.size() - 1));
						flagDate=false;
					}
					keysDictionary.remove(keysDictionary.size() - 1);
				}
				else if (keys.size() > 0) {
					// A root child with no children is added as its decoded text.
					list.add(htmlEntityDecode(nodeData.toString()));
				}
				if (localName.equalsIgnoreCase("Date")) {
				}
			}
		} catch (Exception e) {
		}
		// Cleared at start and end tags, so a leaf's text holds only its own text.
		nodeData.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		try {
			nodeData.append(ch, start, length);
			System.out.println("nodedata... "+nodeData);
		} catch (Exception e) {

		}
	}

	/**
	 * Decodes decimal references only: "a&#38;b" gives "a&b". Hex, named and empty references are
	 * copied unchanged.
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
				// A non-digit stops the scan early, so i != j below and the reference is copied as
				// written. For example, "&#x41;" stays unchanged.
				n = (n == -1 ? 0 : n * 10) + (c - '0');
			}
			if (i != j)
				n = -1;
			if (n != -1) {
				sb.append(s.substring(pos, s.indexOf("&#", pos)));
				sb.append((char) n);
				i = j + 1;
			} else {
				for (; pos < i; pos++)
					sb.append(s.charAt(pos));
			}
			pos = i;
		}
		// An empty buffer means the first search found no complete reference, so s is returned as
		// is.
		if (sb.length() != 0) {
			sb.append(s.substring(pos, s.length()));
			s = sb.toString();
		}
		return s;
	}
}
