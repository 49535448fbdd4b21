/*
 * Collects ScheduleDate records from SAX row elements, taking each row's pro_id and s_date text. A
 * new object is made when a row opens and appended to the list, which is created at root, when the
 * row closes. Flags raised and lowered around pro_id and s_date choose the setter in characters.
 */
package com.evvaria.vasanth.handlers;

import com.evvaria.vasanth.detail.ScheduleDate;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ScheduleDateHandler extends DefaultHandler 
{
	/**
	 * Null until root opens, so getList returns null if the document lacked a root element.
	 */
	private ArrayList<ScheduleDate> aList;
    
    private boolean in_outertag = false;
    private boolean in_innertag = false;
    private boolean in_proid     = false;
    private boolean in_date    = false;
    
    /**
     * Ends as the last row parsed, or as the empty object from startDocument if there was no row.
     */
    private ScheduleDate parsedScheduleDateDetailDataSet = new ScheduleDate();
 
    public ScheduleDate getParsedData()
    {
        return this.parsedScheduleDateDetailDataSet;
    }
    
    public ArrayList<ScheduleDate> getList()
    {
    	return aList;
    }
    
    @Override
    public void startDocument() throws SAXException
    {
        this.parsedScheduleDateDetailDataSet = new ScheduleDate();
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
            this.aList = new ArrayList<ScheduleDate>();
        }
        else if (localName.equals("row"))
        {
        	in_innertag = true;
        	// A separate object per row so list entries are independent.
        	this.parsedScheduleDateDetailDataSet = new ScheduleDate();
        }
        else if (localName.equals("pro_id"))
        {
        	in_proid = true;
        }
        else if (localName.equals("s_date"))
        {
        	in_date = true;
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
        	// Appended on close, after both of its fields had the chance to be set.
        	aList.add(parsedScheduleDateDetailDataSet);
        	in_innertag = false;
        }
        else if (localName.equals("pro_id"))
        {
        	in_proid = false;
        }
        else if (localName.equals("s_date"))
        {
        	in_date = false;
        }
    }
 
    @Override
    public void characters(char ch[], int start, int length)
    {
      // pro_id is tested first, so it would take the text if both flags were raised.
      if (in_proid)
      {
    	  parsedScheduleDateDetailDataSet.setsPro_id(new String(ch, start, length));
      }
      else if (in_date)
      {
    	  parsedScheduleDateDetailDataSet.setsDate(new String(ch, start, length));
      } 
   }
}
