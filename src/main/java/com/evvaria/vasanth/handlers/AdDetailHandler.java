/*
 * Collects advertisement records from a SAX event stream. Each row element becomes one AdDetail
 * holding the text of its ads_Name, ads_img and Size children, and is appended to a list created
 * when root opens. Boolean flags are raised in startElement and lowered in endElement, so
 * characters knows which field the current text belongs to. get480x112AdBanner searches that list
 * afterwards, so it needs a finished parse that contained a root element.
 */
package com.evvaria.vasanth.handlers;

import com.evvaria.vasanth.detail.AdDetail;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AdDetailHandler extends DefaultHandler 
{
	/**
	 * Created anew each time root opens and null until then, so getList returns null, and a row
	 * end would hit a null list, when no root element comes first.
	 */
	private ArrayList<AdDetail> aList;
    
    private boolean in_outertag = false;
    private boolean in_innertag = false;
    private boolean in_adsname  = false;
    private boolean in_adsimg   = false;
    private boolean in_size   = false;
    
    /**
     * The row being filled. After parsing it is the last row read, which is also the final list
     * entry, or the empty object from startDocument when the document had no row.
     */
    private AdDetail parsedAdDataSet = new AdDetail();
    
    public AdDetail getParsedData()
    {
        return this.parsedAdDataSet;
    }
    
    public ArrayList<AdDetail> getList()
    {
    	return aList;
    }
    
    public String get480x112AdBanner()
    {
    	// Linear scan that returns the image address of the first row whose size text equals
    	// exactly "480 x 112". Text such as "480x112", or the value with surrounding spaces, does
    	// not match. Returns null when no row matches.
    	int sizeADs = aList.size();
    	for(int i=0;i<sizeADs;i++)
    	{
    		AdDetail adDetail = aList.get(i);
    		if (adDetail.getsSize().compareTo("480 x 112") == 0)
    		{
    			return adDetail.getsAdImgURL();
    		}
    	}
    	
    	return null;
    }
 
    @Override
    public void startDocument() throws SAXException
    {
        this.parsedAdDataSet = new AdDetail();
    }
 
    @Override
    public void endDocument() throws SAXException
    {
    }
 
    // Event Handlers
    @Override
    public void startElement(String namespaceURI, String localName, String qName,Attributes atts) throws SAXException
    {
        if (localName.equals("root"))
        {
        	in_outertag = true;
            this.aList = new ArrayList<AdDetail>();
        }
        else if (localName.equals("row"))
        {
        	in_innertag = true;   
        	// Each row gets its own object, so every list entry is a separate record.
        	this.parsedAdDataSet = new AdDetail();
        }
        else if (localName.equals("ads_Name"))
        {
            in_adsname = true;
        } 
        else if (localName.equals("ads_img"))
        {
        	in_adsimg = true;
        }       
        else if (localName.equals("Size"))
        {
        	in_size = true;
        }
    } 
 
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
        if (localName.equals("root"))
        {
        	in_outertag = false;
        }
        else if (localName.equals("row"))
        {
        	aList.add(this.parsedAdDataSet);
        	in_innertag = false;
        }
        else if (localName.equals("ads_Name"))
        {
        	in_adsname = false;
        }
        else if (localName.equals("ads_img"))
        {
        	in_adsimg = false;
        }
        else if (localName.equals("Size"))
        {
        	in_size = false;
        }
    }
 
    @Override
    public void characters(char ch[], int start, int length)
    {
      // The flags are checked in this order, so if elements nest, the first raised flag takes the
      // text. Image text gets the fixed banner base address put in front: "a.jpg" becomes that
      // base followed by "a.jpg".
      if (in_adsname)
      {
    	  this.parsedAdDataSet.setsAdsName(new String(ch, start, length));
      }
      else if (in_adsimg)
      {
    	  this.parsedAdDataSet.setsAdImgURL("http://www.tvchannel.example/admin/Banner/"+new String(ch, start, length));
      }
      else if (in_size)
      {
    	  this.parsedAdDataSet.setsSize(new String(ch, start, length));
      } 
   }
}
