package com.aws.utility;

import android.text.Html;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class handles the xml data and parse it by using DefaultHandler api and
 * convert that data to ArrayList(List) and HashMap.
 * 
 */
public class NewXmlHandler extends DefaultHandler {

	/**
	 * One entry per child of the root, in document order: a map for an element with children,
	 * decoded text for a leaf.
	 */
	private ArrayList<Object> list = null;
	/**
	 * Stack of open element names, lowercased; keysDictionary stacks the maps of open elements
	 * that have children.
	 */
	private ArrayList<String> keys = null;
	private ArrayList<Object> keysDictionary = null;
	private HashMap<String, Object> hashMap = null;
	/**
	 * Holds top-level DELETE, ADD, UPDATE and DATE maps by element name; a repeated name replaces
	 * the earlier one.
	 */
	private HashMap<String, Object> keyDictihashMap = null;
	private StringBuffer nodeData = new StringBuffer();
	boolean flagDelete = false;
	boolean flagUpdate = false;
	boolean flagAdd = false;
	boolean flagDate = false;

	/**
	 * Default constructor
	 */
	public NewXmlHandler() {
	}

	/**
	 * This method returns the List of data
	 * 
	 * @return List of parsed data
	 */

	public ArrayList<Object> getParsedData() {
		return list;
	}

	/**
	 * This method returns the map of data
	 * 
	 * @return ParsedDataMap
	 */

	public HashMap<String, Object> getParsedDataMap() {
		return keyDictihashMap;
	}

	/**
	 * 
	 * Receive notification of the start of an XML document.
	 * 
	 */
	@Override
	public void startDocument() throws SAXException {
	}

	/**
	 * Receive notification of the end of an XML document.
	 * 
	 */
	@Override
	public void endDocument() throws SAXException {
		keys = null;
		keysDictionary = null;
		hashMap = null;
		nodeData.setLength(0);
	}

	/**
	 * Receive notification of the start of an element.
	 * 
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Text before a start tag belongs to no leaf value.
		nodeData.setLength(0);
		try {

			// Only the most recently started of these four names keeps its flag, even if it is
			// nested.
			if (localName.equalsIgnoreCase("DELETE")) {
				flagDelete = true;
				flagAdd = false;
				flagDate = false;
				flagUpdate = false;
			}
			if (localName.equalsIgnoreCase("ADD")) {
				flagAdd = true;
				flagDelete = false;
				flagDate = false;
				flagUpdate = false;
			}
			if (localName.equalsIgnoreCase("UPDATE")) {
				flagUpdate = true;
				flagDelete = false;
				flagAdd = false;
				flagDate = false;
			}
			if (localName.equalsIgnoreCase("DATE")) {
				flagDate = true;
				flagDelete = false;
				flagAdd = false;
				flagUpdate = false;
			}
			// The root gets no map; a parent gets one when its first child starts. Equal sizes
			// mean the parent already has one.
			if (list == null) {
				if (keyDictihashMap == null)
					keyDictihashMap = new HashMap<String, Object>();
				list = new ArrayList<Object>();
				keys = new ArrayList<String>();
				keysDictionary = new ArrayList<Object>();
			} else if (keys.size() != keysDictionary.size() + 1) {
				hashMap = new HashMap<String, Object>();
				keysDictionary.add(hashMap);
			}

			keys.add(localName.toLowerCase());

		} catch (Exception e) {

		}
	}

	/**
	 * Receive notification of the end of an element.
	 * 
	 */

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		try {

			if (keys.get(keys.size() - 1).equalsIgnoreCase(localName)) {
				System.out.println("local name... " + localName);
				keys.remove(keys.size() - 1);
			}

			if (keys.size() >= 2) {
				// The closed element was a leaf of the top map. The second put replaces the first,
				// leaving the Html.fromHtml text.
				if (keys.size() == keysDictionary.size() + 1) {
					((HashMap) keysDictionary.get(keysDictionary.size() - 1))
							.put(localName, nodeData.toString().replaceAll(
									"&quot;", "\""));

					((HashMap) keysDictionary.get(keysDictionary.size() - 1))
							.put(localName, Html
									.fromHtml(nodeData.toString()).toString());
				} else {
					((HashMap) keysDictionary.get(keysDictionary.size() - 2))
							.put(localName
									+ ((HashMap) keysDictionary.get(0)).size(),
									keysDictionary.get(keysDictionary.size() - 1));

					// The nested map now sits in its parent under its name plus the outermost
					// map's size, e.g. "item2" when that map holds 2 entries; pop it.
					keysDictionary.remove(keysDictionary.size() - 1);
				}
			} else {
				// A direct child of the root ended; the root's own end adds nothing.
				if (keysDictionary.size() > 0) {

					list.add(keysDictionary.get(keysDictionary.size() - 1));
					if (localName.equalsIgnoreCase("DELETE") && flagDelete) {
						System.out.println("key keyDictihashMap .. "
								+ keyDictihashMap);
						keyDictihashMap.put(localName, keysDictionary
								.get(keysDictionary.size() - 1));
						flagDelete = false;
					}
					if (localName.equalsIgnoreCase("ADD") && flagAdd) {
						System.out.println("key keyDictihashMap .. "
								+ keyDictihashMap);
						keyDictihashMap.put(localName, keysDictionary
								.get(keysDictionary.size() - 1));
						flagAdd = false;
					}
					if (localName.equalsIgnoreCase("UPDATE") && flagUpdate) {
						System.out.println("key keyDictihashMap .. "
								+ keyDictihashMap);
						keyDictihashMap.put(localName, keysDictionary
								.get(keysDictionary.size() - 1));
						flagUpdate = false;
					}
					if (localName.equalsIgnoreCase("DATE") && flagDate) {
						System.out.println("key keyDictihashMap .. "
								+ keyDictihashMap);
						keyDictihashMap.put(localName, keysDictionary
								.get(keysDictionary.size() - 1));
						flagDate = false;
					}
					keysDictionary.remove(keysDictionary.size() - 1);
				} else if (keys.size() > 0) {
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

	/**
	 * This method will append characters to local variable 'nodeData'
	 * 
	 */

	@Override
	public void characters(char[] ch, int start, int length) {
		try {
			nodeData.append(ch, start, length);
		} catch (Exception e) {
		
		}
	}

	/**
	 * Decodes decimal references only: "a&#65;b" gives "aAb"; "&#x41;", "&#6a;" and "&#;" stay
	 * literal. Returns s itself if no "&#" has a later ';'.
	 */
	public static String htmlEntityDecode(String s) {
		StringBuffer sb = null;
		int pos = 0;
		for (;;) {
			int i = s.indexOf("&#", pos);
			if (i == -1)
				break;
			int j = s.indexOf(';', i);
			if (j == -1)
				break;
			int n = -1;
			i += 2;
			for (; i < j; ++i) {
				char c = s.charAt(i);
				if ('0' <= c && c <= '9')
					n = (n == -1 ? 0 : n * 10) + c - '0';
				else
					break;
			}
			if (i != j)
				n = -1;
			if (n != -1) {
				if (sb == null)
					sb = new StringBuffer();
				sb.append(s.substring(pos, s.lastIndexOf("&#", j)));
				sb.append((char) n);
				i = j + 1;
			} else {
				if (sb == null)
					sb = new StringBuffer();
				for (int k = pos; k < i; ++k)
					sb.append(s.charAt(k));
			}
			pos = i;
		}
		if (sb == null)
			return s;
		sb.append(s.substring(pos, s.length()));
		return sb.toString();
	}
}
