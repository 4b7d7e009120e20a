package com.aws.parsers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a ProductDetailSet. Flags mark open elements, and characters() routes
 * text through the nested checks, so a field is recorded only when all of its parent flags are set
 * too.
 */
public class ProductDetailParsing extends DefaultHandler 
{
	private ProductDetailSet mProductDetailSet;
	private boolean description = false;
	private boolean updateCat = false;
	private boolean deleteCat = false;
	private boolean productDetl = false;

	private boolean specification = false;
	private boolean spec = false;
	private boolean name = false;
	private boolean value = false;
	private boolean furtherDescription = false;
	private boolean catId = false;
	private boolean catName = false;
	private boolean dateTime = false;
	private String catNameBuilder = "";
	// Text of the open NAME, VALUE or OPTIONTEXT so far; stored when the element closes.
	private String textBuilder = "";
	private boolean pricing = false;
	private boolean pricingValue = false;
	private boolean qty = false;
	private boolean price = false;
	private boolean discountCOde = false;
	private boolean discountCode = false;
	private boolean colors = false;
	private boolean optionName = false;
	String priceVal = null;

	// called when parser start parsing document
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// A new set per document; getParsedData() returns null before parsing starts.
		mProductDetailSet = new ProductDetailSet();
	}

	// called when parser reads open tag of xml element ex <category>
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Matched case-insensitively on localName, which SAX fills only when the parser reports
		// namespaces.
		if (localName.equalsIgnoreCase("PRODUCTDETAIL")) 
		{
			this.productDetl = true;
		} 
		else if (localName.equalsIgnoreCase("DESCRIPTION")) 
		{
			this.description = true;
		} 
		else if (localName.equalsIgnoreCase("FURTHERDESCRIPTION")) 
		{
			this.furtherDescription = true;
		}
		else if (localName.equalsIgnoreCase("SPECIFICATION")) 
		{
			this.specification = true;
		}
		else if (localName.equalsIgnoreCase("SPEC")) 
		{
			this.spec = true;
		}
		
		else if (localName.equalsIgnoreCase("NAME")) 
		{
			this.name = true;
		}
		else if (localName.equalsIgnoreCase("VALUE")) 
		{
			this.value = true;
		}
		else if (localName.equalsIgnoreCase("PRICING")) 
		{
			this.pricing = true;
		}
		else if (localName.equalsIgnoreCase("PRICEVALUE")) 
		{
			this.pricingValue = true;
		}

		else if (localName.equalsIgnoreCase("QTY")) 
		{
			this.qty = true;
		}
		else if (localName.equalsIgnoreCase("PRICE")) 
		{
			this.price = true;
		}
		else if (localName.equalsIgnoreCase("DISCOUNTCODE")) 
		{
			this.discountCode = true;
		}
		else if (localName.equalsIgnoreCase("COLORS")) 
		{
			this.colors = true;
		}
		else if (localName.equalsIgnoreCase("OPTIONTEXT")) 
		{
			this.optionName = true;
		}
		
		else if (localName.equalsIgnoreCase("cid")) 
		{
			this.catId = true;
		}
		else if (localName.equalsIgnoreCase("sid")) 
		{
			this.catName = true;
		}
		else if (localName.equalsIgnoreCase("paidsid")) 
		{
			this.catName = true;
		}
		else if (localName.equalsIgnoreCase("UPDATE")) 
		{
			this.updateCat = true;
		}
		else if (localName.equalsIgnoreCase("DELETE")) 
		{
			this.deleteCat = true;
		}
		else if (localName.equalsIgnoreCase("Date")) 
		{
			this.dateTime = true;
		}
	}

	public static String removeHtmlTag(String htmlString) 
	{ 
		// Throws NullPointerException if htmlString is null. The result is also trimmed of leading
		// and trailing whitespace.
		return htmlString.replaceAll("\\<.*?\\>","").trim(); 
	} 

	// called parser reads any data bitween the given xml tags
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		// Order matters: description and further description are checked before specification,
		// pricing, colors and discount code, so text goes only to the first open section.
		if(description)
		{
			// A single field; when the text arrives in several pieces they are joined.
			String d = mProductDetailSet.getDescription();
			mProductDetailSet.setDescription((d == null ? "" : d) + new String(ch, start, length));
		}
		else if(furtherDescription)
		{
			String d = mProductDetailSet.getFurtherDescription();
			mProductDetailSet.setFurtherDescription((d == null ? "" : d) + new String(ch, start, length));
		}
		else if(specification)
		{
			if(spec)
			{
				if(name)
				{
					// Names and values go into separate lists, one entry per element, stored in
					// endElement, so the two lists keep the same length.
					textBuilder += new String(ch, start, length);
				}
				
				else if(value)
				{
					String value = new String(ch, start, length);
					
					// A piece containing "&", "quot;" or "rdquo;" is left out; the joined text is
					// stripped of HTML tags when the element closes.
					if(!value.contains("&") && !value.contains("quot;") && !value.contains("rdquo;"))
					{
						System.out.println("value== "+value);
						textBuilder += value;
					}
				}
			}
		}
		else if(pricing)
		{
			if(pricingValue)
			{
				if(qty)
				{
					mProductDetailSet.setProductQty(new String(ch, start, length));
				}
				else if(price)
				{
					String p = new String(ch, start, length);
					// A piece containing "$" is held. The next piece without "$" is stored with the
					// held text, if any, as prefix; a held piece that none follows is stored when
					// PRICE closes. Example: pieces "$" then "12.50" store "$12.50".
					if(!p.contains("$"))
					{
						System.out.println("priceVal== "+priceVal);
						mProductDetailSet.setproductPrice(priceVal == null ? p : priceVal+p);
						// Cleared after use so the held prefix applies to one price only.
						priceVal=null;
					}
					else 
					{ 
						priceVal=p;
						System.out.println("priceVal-- "+priceVal);
					}
				}
			}
		}
		else if (colors) 
		{
			if (optionName) 
			{
				// Color text is recorded only when both COLORS and OPTIONTEXT are open, one entry
				// per OPTIONTEXT, stored in endElement.
				textBuilder += new String(ch, start, length);
			}
		}
		else if(discountCode)
		{
			// A single field; its pieces are joined.
			String d = mProductDetailSet.getproductDiscountPriceCode();
			mProductDetailSet.setproductDiscountPriceCode((d == null ? "" : d) + new String(ch, start, length));
		}
	}

	// called parser reads close tag of xml elements ex </category>
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// A closing tag clears only its own flag; flags of enclosing elements stay set until those
		// elements close.
		if (localName.equalsIgnoreCase("PRODUCTDETAIL")) 
		{
			this.productDetl = false;
		} 
		else if (localName.equalsIgnoreCase("DESCRIPTION")) 
		{
			this.description = false;
		} 
		else if(localName.equalsIgnoreCase("FURTHERDESCRIPTION"))
		{
			this.furtherDescription = false;			
		}
		else if(localName.equalsIgnoreCase("SPECIFICATION"))
		{
			this.specification = false;			
		}
		else if(localName.equalsIgnoreCase("SPEC"))
		{
			this.spec = false;			
		}
		
		else if(localName.equalsIgnoreCase("NAME"))
		{
			if(specification && spec)
				mProductDetailSet.setSpecificationName(textBuilder);
			textBuilder = "";
			this.name = false;			
		}
		
		else if(localName.equalsIgnoreCase("VALUE"))
		{
			if(specification && spec)
				mProductDetailSet.setSpecificationValue(removeHtmlTag(textBuilder));
			textBuilder = "";
			this.value = false;			
		}
		else if (localName.equalsIgnoreCase("PRICING")) 
		{
			this.pricing = false;
		}
		else if(localName.equalsIgnoreCase("PRICEVALUE"))
		{
			this.pricingValue = false;			
		}

		else if(localName.equalsIgnoreCase("QTY"))
		{
			this.qty = false;			
		}
		else if(localName.equalsIgnoreCase("PRICE"))
		{
			if(priceVal != null)
				mProductDetailSet.setproductPrice(priceVal);
			priceVal=null;
			this.price = false;			
		}
		else if(localName.equalsIgnoreCase("DISCOUNTCODE"))
		{
			this.discountCode = false;			
		}
		else if (localName.equalsIgnoreCase("COLORS")) 
		{
			this.colors = false;
		}
		else if(localName.equalsIgnoreCase("OPTIONTEXT"))
		{
			if(colors && textBuilder.length() > 0)
				mProductDetailSet.setProductColor(textBuilder);
			textBuilder = "";
			this.optionName = false;			
		}
		
		else if(localName.equalsIgnoreCase("cid"))
		{
			this.catId = true;			
		}
		else if(localName.equalsIgnoreCase("sid"))
		{
			this.catName = true;			
		}
		else if(localName.equalsIgnoreCase("paidsid"))
		{
			this.catName = true;			
		}
		else if(localName.equalsIgnoreCase("CatName"))
		{
			if(updateCat)
			{
				if(catName)
					mProductDetailSet.setUpdateCatName(catNameBuilder);
				catNameBuilder = "";
			}
			this.catName = false;			
		}
		else if(localName.equalsIgnoreCase("UPDATE"))
		{
			this.updateCat = false;			
		}

		else if(localName.equalsIgnoreCase("DELETE"))
		{
			this.deleteCat = false;			
		}
		else if (localName.equalsIgnoreCase("Date")) 
		{
			this.dateTime = false;
		}
	}

	// use this method to get object of product detail data set
	public ProductDetailSet getParsedData() {
		// Returns the same object on every call; it is replaced when the next document starts.
		return this.mProductDetailSet;
	}

}
