/*
 * Builds a list of ScheduleDetail objects from SAX row elements. Each row supplies category id,
 * title, category, date, thumbnail, from and to times and days, status and description text.
 * startElement creates the row's object and raises the flag for the field being read. characters
 * hands text to the setter for that flag, and endElement lowers the flag and appends each finished
 * row to the list created at root. Only the thumbnail value is changed on the way in: a fixed base
 * path is put in front of it.
 */
package com.evvaria.vasanth.handlers;

import com.evvaria.vasanth.detail.ScheduleDetail;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ScheduleDetailHandler extends DefaultHandler 
{
	/**
	 * Created when root opens and null before then, so a row end with no preceding root would hit
	 * a null list.
	 */
	private ArrayList<ScheduleDetail> aList;
    
    private boolean in_outertag = false;
    private boolean in_innertag = false;
    private boolean in_catid     = false;
    private boolean in_title    = false;
    private boolean in_category     = false;
    private boolean in_sdate    = false;
    private boolean in_fromtime    = false;
    private boolean in_fromday    = false;
    private boolean in_totime    = false;
    private boolean in_today    = false;
    private boolean in_thumbnail    = false;
    private boolean in_status    = false;
    private boolean in_description    = false;
    
    /**
     * After parsing this is the last row read, or the empty object from startDocument if the
     * document had no row.
     */
    private ScheduleDetail parsedScheduleDataSet = new ScheduleDetail();
 
    public ScheduleDetail getParsedData()
    {
        return this.parsedScheduleDataSet;
    }
    
    public ArrayList<ScheduleDetail> getList()
    {
    	return aList;
    }
    
    @Override
    public void startDocument() throws SAXException
    {
        // Resets only the current object. The list is replaced when the next root element opens.
        this.parsedScheduleDataSet = new ScheduleDetail();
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
            this.aList = new ArrayList<ScheduleDetail>();
        }
        else if (localName.equals("row"))
        {
        	in_innertag = true;
        	// A new object per row keeps each list entry independent.
        	this.parsedScheduleDataSet = new ScheduleDetail();
        }
        else if (localName.equals("cat_id"))
        {
        	in_catid = true;
        }
        else if (localName.equals("title"))
        {
        	in_title = true;
        }
        else if (localName.equals("category"))
        {
        	in_category = true;
        }
        else if (localName.equals("s_date"))
        {
        	in_sdate = true;
        }
    	else if (localName.equals("thum_image"))
        {
    		in_thumbnail = true;
        }
    	else if (localName.equals("from_time"))
        {
    		in_fromtime = true;
        }
    	else if (localName.equals("to_time"))
        {
    		in_totime = true;
        }
    	else if (localName.equals("from_day"))
        {
    		in_fromday = true;
        }
    	else if (localName.equals("to_day"))
        {
    		// The to_day element raises in_today, which feeds setsToDay.
    		in_today = true;
        }
    	else if (localName.equals("Status"))
        {
    		in_status = true;
        }
    	else if (localName.equals("r_desc"))
        {
    		in_description = true;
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
        	// The row joins the list at its close, once all of its child elements have been
        	// handled.
        	aList.add(this.parsedScheduleDataSet);
        	in_innertag = false;
        }
        else if (localName.equals("cat_id"))
        {
        	in_catid = false;
        }
        else if (localName.equals("title"))
        {
        	in_title = false;
        }
        else if (localName.equals("category"))
        {
        	in_category = false;
        }
        else if (localName.equals("s_date"))
        {
        	in_sdate = false;
        }
    	else if (localName.equals("thum_image"))
        {
    		in_thumbnail = false;
        }
    	else if (localName.equals("from_time"))
        {
    		in_fromtime = false;
        }
    	else if (localName.equals("to_time"))
        {
    		in_totime = false;
        }
    	else if (localName.equals("from_day"))
        {
    		in_fromday = false;
        }
    	else if (localName.equals("to_day"))
        {
    		in_today = false;
        }
    	else if (localName.equals("Status"))
        {
    		in_status = false;
        }
    	else if (localName.equals("r_desc"))
        {
    		in_description = false;
        }
    }
 
    @Override
    public void characters(char ch[], int start, int length)
    {
      // The else-if order sets priority: if more than one flag were raised, only the first in this
      // chain would receive the text.
      if (in_catid)
      {
    	  parsedScheduleDataSet.setsCatid(new String(ch, start, length));
      }
      else if (in_title) 
      {
    	  this.parsedScheduleDataSet.setsTitle(new String(ch, start, length));
      }
      else if (in_category) 
      {
    	  this.parsedScheduleDataSet.setsCategory(new String(ch, start, length));
      }
	  else if (in_sdate) 
      {
		  this.parsedScheduleDataSet.setsDate(new String(ch, start, length));
      }
	  else if (in_thumbnail)
      {
	  	  // For example, "show.png" becomes the thumbnails base path followed by "show.png". The
	  	  // other fields store the raw text.
	  	  parsedScheduleDataSet.setsThumbnailURL("http://tvchannel.example/admin/thumnails/"+(new String(ch, start, length)));
      } 
	  else if (in_fromtime) 
      {
		  this.parsedScheduleDataSet.setsFromTime(new String(ch, start, length));
      }
	  else if (in_totime) 
      {
		  this.parsedScheduleDataSet.setsToTime(new String(ch, start, length));
      }
	  else if (in_fromday) 
      {
		  this.parsedScheduleDataSet.setsFromDay(new String(ch, start, length));
      }
	  else if (in_today) 
      {
		  this.parsedScheduleDataSet.setsToDay(new String(ch, start, length));
      }
	  else if (in_status) 
      {
		  this.parsedScheduleDataSet.setsStatus(new String(ch, start, length));
      }
	  else if (in_description) 
      {
		  this.parsedScheduleDataSet.setsDescription(new String(ch, start, length));
      }
   }
}
