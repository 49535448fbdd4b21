/*
 * Builds a list of VideoDetail records from a SAX parse of an XML feed whose records are "row"
 * elements. startElement raises a boolean flag for each recognised child tag, characters writes
 * the text of the first raised flag into the current record, and endElement lowers the flag again.
 * Closing a row appends that record to the list. The list is created only when a "root" element
 * opens, so getList returns null until the parser has seen one. Results should be read after the
 * parse finishes.
 */
package com.evvaria.vasanth.handlers;

import com.evvaria.vasanth.detail.VideoDetail;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 *         Handler for XML parser to load video XML data
 * 
 */
public class VideoDetailHandler extends DefaultHandler {

	// ===========================================================
	// Fields
	// ===========================================================

	private boolean in_outertag = false;
	private boolean in_innertag = false;

	/**
	 * Each flag means the parser is inside the matching element; characters tests them in this
	 * order and stores text only for the first flag that is set.
	 */
	private boolean in_album = false;
	private boolean in_name = false;
	private boolean in_musicdirector = false;
	private boolean in_director = false;
	private boolean in_description = false;
	private boolean in_order = false;
	private boolean in_thumbnail = false;
	private boolean in_url = false;

	/**
	 * One record per closed row, in document order; a new list replaces this one whenever a root
	 * element opens, which drops rows collected before it.
	 */
	private ArrayList<VideoDetail> videoList;

	/**
	 * The row being filled; a new object is created at each row start, so records already added to
	 * videoList are not changed by later text.
	 */
	private VideoDetail parsedVideoDataSet = new VideoDetail();

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public VideoDetail getParsedData() {
		// After a full parse this is the same object as the last row added to the list, or a blank
		// record if no row appeared.
		return this.parsedVideoDataSet;
	}

	/**
	 * @return the videoList
	 */
	public ArrayList<VideoDetail> getList() {
		return videoList;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void startDocument() throws SAXException {
		// Resets the current record so that data from an earlier parse with the same handler does
		// not carry over.
		this.parsedVideoDataSet = new VideoDetail();
	}

	@Override
	public void endDocument() throws SAXException {
		// Nothing to do
	}

	/**
	 * Gets be called on opening tags like: <tag> Can provide attribute(s), when
	 * xml was like: <tag attribute="attributeValue">
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Tags are matched by exact, case-sensitive localName, so the feed must use these
		// spellings, such as "Thumnails", as written.
		if (localName.equals("root")) {
			this.in_outertag = true;
			videoList = new ArrayList<VideoDetail>();
		} else if (localName.equals("row")) {
			this.in_innertag = true;
			this.parsedVideoDataSet = new VideoDetail();
		} else if (localName.equals("r_title")) {
			this.in_name = true;
		} else if (localName.equals("Director")) {
			this.in_director = true;
		} else if (localName.equals("r_desc")) {
			this.in_description = true;
		} else if (localName.equals("Thumnails")) {
			this.in_thumbnail = true;
		} else if (localName.equals("mp4_video")) {
			this.in_url = true;
		}
	}

	/**
	 * Gets be called on closing tags like: </tag>
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("root")) {
			this.in_outertag = false;
		} else if (localName.equals("row")) {
			// The row is complete only at its closing tag, so it is added here and not when it
			// opens.
			videoList.add(this.parsedVideoDataSet);
			this.in_innertag = false;
		} else if (localName.equals("r_title")) {
			this.in_name = false;
		} else if (localName.equals("Director")) {
			this.in_director = false;
		} else if (localName.equals("r_desc")) {
			this.in_description = false;
		} else if (localName.equals("Thumnails")) {
			this.in_thumbnail = false;
		} else if (localName.equals("mp4_video")) {
			this.in_url = false;
		}
	}

	/**
	 * Gets be called on the following structure: <tag>characters</tag>
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		// Text between elements also arrives here and is ignored when no flag is set; the chunk is
		// turned into a String only for the flag being handled.
		if (this.in_album) {
			this.parsedVideoDataSet.setsAlbum(new String(ch, start, length));
		} else if (this.in_name) {
			this.parsedVideoDataSet.setsName(new String(ch, start, length));
		} else if (this.in_musicdirector) {
			this.parsedVideoDataSet.setsMusicDirector(new String(ch, start,
					length));
		} else if (this.in_director) {
			this.parsedVideoDataSet.setsDirector(new String(ch, start, length));
		} else if (this.in_description) {
			this.parsedVideoDataSet.setsDescription(new String(ch, start,
					length));
		} else if (this.in_order) {
			// Non-numeric text here makes Integer.parseInt throw NumberFormatException, which is
			// not caught and ends the parse.
			this.parsedVideoDataSet.setiOrder(Integer.parseInt(new String(ch,
					start, length)));
		} else if (this.in_thumbnail) {
			// The feed carries only a file name, which is appended to a fixed server path to form
			// the full image URL.
			this.parsedVideoDataSet
					.setsImageURL("http://tvchannel.example/admin/thumnails/" + new String(ch, start, length));
		} else if (this.in_url) {
			// The video file name is joined to its fixed server path in the same way as the
			// thumbnail.
			this.parsedVideoDataSet
					.setsVideoURL("http://tvchannel.example/admin/top_ten_video/videos/" + new String(ch, start, length));
		}
	}
}
