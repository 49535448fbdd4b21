/*
 * Turns a SAX stream of row elements into a list of MovieDetail objects, one per row, filled from
 * the text of the album, title, cast, director, description, video and thumbnail child elements.
 * startElement raises a flag for the field being read and opens a fresh object for each row.
 * characters sends text to the setter for the raised flag, and endElement lowers the flag and
 * appends the finished row to the list created at root. Video and thumbnail names become full
 * addresses by putting fixed base paths in front.
 */
package com.evvaria.vasanth.handlers;

import com.evvaria.vasanth.detail.MovieDetail;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MovieDetailHandler extends DefaultHandler 
{
    /**
     * Null until root opens, so getList returns null for a document without a root element.
     */
    private ArrayList<MovieDetail> aList;
    
    private boolean in_outertag = false;
    private boolean in_innertag = false;
    private boolean in_album    = false;
    private boolean in_name    = false;
    private boolean in_cast    = false;
    private boolean in_director     = false;
    private boolean in_description    = false;
    private boolean in_movieURL  = false;
    private boolean in_thumbnail    = false;
    
    /**
     * After parsing this holds the last row read, or the empty object from startDocument if there
     * were no rows.
     */
    private MovieDetail parsedMovieDataSet = new MovieDetail();
 
    public MovieDetail getParsedData()
    {
        return this.parsedMovieDataSet;
    }
    
    public ArrayList<MovieDetail> getList()
    {
    	return aList;
    }
 
    @Override
    public void startDocument() throws SAXException
    {
        // Resets the current object but not the list. A reused handler gets a new list only when
        // the next root opens.
        this.parsedMovieDataSet = new MovieDetail();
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
            this.aList = new ArrayList<MovieDetail>();
        }
        else if (localName.equals("row"))
        {
        	in_innertag = true;   
        	// Each row gets its own object, so list entries never share fields.
        	this.parsedMovieDataSet = new MovieDetail();
        }
        else if (localName.equals("Album"))
        {
        	in_album = true;
        }
        else if (localName.equals("r_title"))
        {
            in_name = true;
        } 
        else if (localName.equals("cast"))
        {
        	in_cast = true;
        }       
        else if (localName.equals("Director"))
        {
        	in_director = true;
        }
        else if (localName.equals("r_desc"))
        {
            in_description = true;
        } 
    	else if (localName.equals("mp4_video"))
    	{
            in_movieURL = true;
        }   
    	else if (localName.equals("Thumnails"))
    	{
            in_thumbnail = true;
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
        	// The row is added at its end, after all of its child text has been stored.
        	aList.add(this.parsedMovieDataSet);
        	in_innertag = false;
        }
        else if (localName.equals("Album"))
        {
        	in_album = false;
        }
        else if (localName.equals("r_title"))
        {
        	in_name = false;
        }
        else if (localName.equals("cast"))
        {
        	in_cast = false;
        }
        else if (localName.equals("Director"))
        {
        	in_director = false;
        }
        else if (localName.equals("r_desc"))
        {
        	in_description = false;
        }
    	else if (localName.equals("mp4_video"))
    	{
    		in_movieURL = false;
        }
    	else if (localName.equals("Thumnails"))
    	{
    		in_thumbnail = false;
        }
    }
 
    @Override
    public void characters(char ch[], int start, int length)
    {
      // Only the first raised flag in this chain receives the text, so this order decides which
      // field wins if elements nest.
      if (in_album)
      {
    	  this.parsedMovieDataSet.setsAlbum(new String(ch, start, length));
      }
      else if (in_name)
      {
    	  this.parsedMovieDataSet.setsName(new String(ch, start, length));
      }
      else if (in_cast)
      {
    	  this.parsedMovieDataSet.setsCast(new String(ch, start, length));
      }
      else if (in_director)
      {
    	  this.parsedMovieDataSet.setsDirector(new String(ch, start, length));
      } 
      else if (in_description)
      {
    	  this.parsedMovieDataSet.setsDescription(new String(ch, start, length));
      } 
	  else if (in_movieURL)
      {
	  	  // For example, the text "clip.mp4" becomes the videos base path followed by "clip.mp4".
	  	  this.parsedMovieDataSet.setsMovieURL("http://tvchannel.example/admin/rules/videos/"+(new String(ch, start, length)));
	  } 
	  else if (in_thumbnail)
      {
	  	  this.parsedMovieDataSet.setsImageURL("http://tvchannel.example/admin/thumnails/"+(new String(ch, start, length)));
      }
      
   }
}
