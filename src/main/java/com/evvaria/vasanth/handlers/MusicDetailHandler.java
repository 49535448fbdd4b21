/*
 * Parses SAX row elements into a list of MusicDetail objects. Each row's title, director,
 * description, thumbnail and mp4_video text goes into its fields. Flags raised in startElement and
 * lowered in endElement direct each text chunk in characters to one setter. The object for a row
 * is created when the row opens and appended when it closes. Thumbnail and video names get fixed
 * base paths put in front, producing full addresses.
 */
package com.evvaria.vasanth.handlers;

import com.evvaria.vasanth.detail.MusicDetail;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MusicDetailHandler extends DefaultHandler 
{
    /**
     * Created when root opens and null before then, so a row ending without an enclosing root
     * would hit a null list.
     */
    private ArrayList<MusicDetail> aList;
    
    private boolean in_outertag = false;
    private boolean in_innertag = false;
    private boolean in_album    = false;
    private boolean in_name    = false;
    private boolean in_director     = false;
    private boolean in_description    = false;
    private boolean in_thumbnail    = false;
    private boolean in_url    = false;
    
    /**
     * Holds the last row parsed, or an empty object if the document had no row.
     */
    private MusicDetail parsedMusicDataSet = new MusicDetail();
 
    public MusicDetail getParsedData()
    {
        return this.parsedMusicDataSet;
    }
    
    public ArrayList<MusicDetail> getList()
    {
    	return aList;
    }
 
    @Override
    public void startDocument() throws SAXException
    {
        this.parsedMusicDataSet = new MusicDetail();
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
            this.aList = new ArrayList<MusicDetail>();
        }
        else if (localName.equals("row"))
        {
        	in_innertag = true;   
        	// A fresh object per row keeps every list entry separate.
        	this.parsedMusicDataSet = new MusicDetail();
        }
        else if (localName.equals("music_title"))
        {
        	// The music_title element is stored through setsAlbum.
        	in_album = true;
        }
        else if (localName.equals("r_title"))
        {
            in_name = true;
        } 
        else if (localName.equals("Director"))
        {
        	in_director = true;
        }       
        else if (localName.equals("r_desc"))
        {
        	in_description = true;
        }
        else if (localName.equals("Thumnails"))
        {
            in_thumbnail = true;
        }
    	else if (localName.equals("mp4_video"))
    	{  
            in_url = true;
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
        	// Appended on close, once all child text of the row has been routed.
        	aList.add(this.parsedMusicDataSet);
        	in_innertag = false;
        }
        else if (localName.equals("music_title"))
        {
        	in_album = false;
        }
        else if (localName.equals("r_title"))
        {
        	in_name = false;
        }
        else if (localName.equals("Director"))
        {
        	in_director = false;
        }
        else if (localName.equals("r_desc"))
        {
        	in_description = false;
        }
        else if (localName.equals("Thumnails"))
        {
        	in_thumbnail = false;
        }
    	else if (localName.equals("mp4_video"))
    	{
        	in_url = false;	
        }
    }
 
    @Override
    public void characters(char ch[], int start, int length)
    {
      // The first raised flag in this order takes the text, which settles the case where two flags
      // are raised at once.
      if (in_album)
      {
    	  this.parsedMusicDataSet.setsAlbum(new String(ch, start, length));
      }
      else if (in_name)
      {
    	  this.parsedMusicDataSet.setsName(new String(ch, start, length));
      }
      else if (in_director)
      {
    	  this.parsedMusicDataSet.setsDirector(new String(ch, start, length));
      } 
      else if (in_description)
      {
    	  this.parsedMusicDataSet.setsDescription(new String(ch, start, length));
      } 
      else if (in_thumbnail)
      {
    	  this.parsedMusicDataSet.setsImageURL("http://tvchannel.example/admin/thumnails/"+(new String(ch, start, length)));
      }
	  else if (in_url)
      {
	  	  // For example, "song.mp4" becomes the videos base path followed by "song.mp4".
	  	  this.parsedMusicDataSet.setsMusicURL("http://tvchannel.example/admin/rules/videos/"+(new String(ch, start, length)));
	  } 
     
   }
}
