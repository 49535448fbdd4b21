/*
 * Reads SAX row elements into a list of NewsDetail objects holding title, time, image, description
 * and video text. startElement opens a new object for each row and raises the flag for the field
 * being read. characters routes text by those flags, and endElement clears them and appends the
 * finished row to the list made at root. Image and video names get fixed base paths put in front.
 */
package com.evvaria.vasanth.handlers;

import com.evvaria.vasanth.detail.NewsDetail;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsDetailHandler extends DefaultHandler 
{
	/**
	 * Null until root opens, and replaced by a new list at each root start.
	 */
	private ArrayList<NewsDetail> aList;
    
    private boolean in_outertag = false;
    private boolean in_innertag = false;
    private boolean in_title     = false;
    private boolean in_time			= false;
    private boolean in_description    = false;
    private boolean in_thumbnail    = false;
    private boolean in_videoURL    = false;
    
    /**
     * After parsing this is the last row read, or the empty object from startDocument when no row
     * appeared.
     */
    private NewsDetail parsedNewsDataSet = new NewsDetail();
    
    public NewsDetail getParsedData()
    {
        return this.parsedNewsDataSet;
    }
    
    public ArrayList<NewsDetail> getList()
    {
    	return aList;
    }
    
    @Override
    public void startDocument() throws SAXException
    {
        this.parsedNewsDataSet = new NewsDetail();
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
            this.aList = new ArrayList<NewsDetail>();
        }
        else if (localName.equals("row"))
        {
        	in_innertag = true;
        	// A new object per row so entries do not share fields.
        	this.parsedNewsDataSet = new NewsDetail();
        }
        else if (localName.equals("news_title"))
        {
        	in_title = true;
        }
        else if (localName.equals("news_time"))
        {
        	in_time = true;
        }
        else if (localName.equals("news_image"))
    	{
        	in_thumbnail = true;
        }
        else if (localName.equals("r_desc"))
    	{
        	in_description = true;
        }
    	else if (localName.equals("mp4_video"))
    	{
        	in_videoURL = true;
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
        	// Added when the row closes, after its child elements have supplied their text.
        	aList.add(parsedNewsDataSet);
        	in_innertag = false;
        }
        else if (localName.equals("news_title"))
        {
        	in_title = false;
        }
        else if (localName.equals("news_time"))
        {
        	in_time = false;
        }
    	else if (localName.equals("news_image"))
    	{
        	in_thumbnail = false;
        }
    	else if (localName.equals("r_desc"))
    	{
        	in_description = false;
        }
        else if (localName.equals("mp4_video"))
    	{
        	in_videoURL = false;
        }
    }
 
    @Override
    public void characters(char ch[], int start, int length)
    {
      // Flags are tested in this order, and only the first raised one receives the text.
      if (in_title)
      {
    	  parsedNewsDataSet.setsNewsTitle(new String(ch, start, length));
      }
      else if (in_time) 
      {
    	  parsedNewsDataSet.setsNewsTime(new String(ch, start, length));
      }
	  else if (in_thumbnail)
      {
	  	  // For example, "n1.jpg" becomes the thumbnails base path followed by "n1.jpg".
	  	  parsedNewsDataSet.setsImageURL("http://tvchannel.example/admin/thumnails/"+(new String(ch, start, length)));
      } 
	  else if (in_description)
      {
	  	  parsedNewsDataSet.setsDescription(new String(ch, start, length));
      }
	  else if (in_videoURL)
      {
	  	  parsedNewsDataSet.setsVideoURL("http://tvchannel.example/admin/rules/videos/"+(new String(ch, start, length)));
      } 
      
   } 
}
