/*
 * Builds a list of live stream entries from SAX events, one LiveTVURLDetail per generation
 * element. Each entry takes its name and protocol attributes and the text of the nested server,
 * low, medium and high elements. Text is gathered into one shared buffer across characters calls
 * and stored only when its element closes, so a value split over several callbacks arrives whole.
 * The list is created when root opens, and each entry is appended when its generation closes, so
 * getList is meaningful only after a full parse.
 */
package com.evvaria.vasanth.handlers;

import com.evvaria.vasanth.detail.LiveTVURLDetail;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LiveTVURLDetailHandler extends DefaultHandler 
{
	/**
	 * Null until root opens, so a generation closing with no root before it would hit a null list.
	 */
	private ArrayList<LiveTVURLDetail> aList;
    
    private boolean in_outertag = false;
    private boolean in_innertag = false;
    private boolean in_videoURL  = false;
    private boolean in_android  = false;
    private boolean in_generation = false;
    private boolean in_low = false;
    private boolean in_medium = false;
    private boolean in_high = false;
    private boolean in_server = false;
    
    /**
     * Shared by every text element. The start handlers for mp4_video, low, medium and high empty
     * it, so each of those values starts clean.
     */
    private String mAccumulatedString = "";
    
    /**
     * Replaced each time a generation starts. The mp4_video value is stored on whichever object is
     * current when that element closes.
     */
    private LiveTVURLDetail parsedDataSet = new LiveTVURLDetail();
    
    public LiveTVURLDetail getParsedData()
    {
        return this.parsedDataSet;
    }
    
    public ArrayList<LiveTVURLDetail> getList()
    {
    	return aList;
    }
 
    @Override
    public void startDocument() throws SAXException
    {
        this.parsedDataSet = new LiveTVURLDetail();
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
            this.aList = new ArrayList<LiveTVURLDetail>();
        }
        else if (localName.equals("row"))
        {
        	in_innertag = true;   
        }
        else if (localName.equals("mp4_video"))
        {
        	in_videoURL = true;  
        	mAccumulatedString = "";
        }
        else if (localName.equals("android"))
        {
        	in_android = true;
        }
        else if (localName.equals("generation"))
        {
        	in_generation = true;  
        	// A new object for each generation. Attributes.getValue returns null when an attribute
        	// is absent, so a missing name or protocol is stored as null.
        	parsedDataSet = new LiveTVURLDetail();
        	parsedDataSet.setsGen(atts.getValue("name"));
        	parsedDataSet.setsGenDesc(atts.getValue("protocol"));
        }
        else if (localName.equals("server"))
        {
        	in_server = true;
        }
        else if (localName.equals("low"))
        {
        	in_low = true;
        	mAccumulatedString = "";
        }
        else if (localName.equals("medium"))
        {
        	in_medium = true;
        	mAccumulatedString = "";
        }
        else if (localName.equals("high"))
        {
        	in_high = true;
        	mAccumulatedString = "";
        }
    } 
 
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
        if (localName.equals("root"))
        {
        	in_outertag = false;
        }
        else if (localName.equals("mp4_video"))
        {
        	in_videoURL = false;
        	this.parsedDataSet.setLiveTVURL(mAccumulatedString);
        }
        else if (localName.equals("android"))
        {
        	in_android = false;
        }
        else if (localName.equals("generation"))
        {
        	// Appended only at the close, after its server and quality values have been stored.
        	aList.add(this.parsedDataSet);
        	in_generation = false;
        }
        else if (localName.equals("server"))
        {
        	this.parsedDataSet.setsServer(mAccumulatedString);
        	in_server = false;
        }
        else if (localName.equals("low"))
        {
        	this.parsedDataSet.setsLow(mAccumulatedString);
        	in_low = false;
        }
        else if (localName.equals("medium"))
        {
        	this.parsedDataSet.setsMedium(mAccumulatedString);
        	in_medium = false;
        }
        else if (localName.equals("high"))
        {
        	this.parsedDataSet.setsHigh(mAccumulatedString);
       	in_high = false;
       }
    }
 
    @Override
    public void characters(char ch[], int start, int length)
    {
      if (in_videoURL)
      {
    	  // Appends instead of assigning. The parser may deliver "abcdef" as "abc" then "def", and
    	  // the buffer holds "abcdef" by the time the element closes.
    	  mAccumulatedString = mAccumulatedString + (new String(ch, start, length));
      }
      else if (in_server)
      {
    	  mAccumulatedString = mAccumulatedString + (new String(ch, start, length));
      }
      else if (in_low)
      {
    	  mAccumulatedString = mAccumulatedString + (new String(ch, start, length));
      }
      else if (in_medium)
      {
    	  mAccumulatedString = mAccumulatedString + (new String(ch, start, length));
      }
      else if (in_high)
      {
    	  mAccumulatedString = mAccumulatedString + (new String(ch, start, length));
      }
   }
}
