package com.evvaria.vasanth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvaria.vasanth.utils.MyLog;
import com.evvaria.vasanth.utils.VasanthConstants;
import com.evvaria.vasanth.utils.VasanthStaticEntities;

public class VasanthMediaDetailActivity extends Activity 
{

	private ImageView imgPoster			= null;
	private ImageView imgNumber			= null;
	private TextView txtName			= null;
	private TextView txtAlbum			= null;
	private TextView txtDirector		= null;
	private TextView txtDescription		= null;
	private TextView txtDirection		= null;
	private String imageURL				= null;
	private String musicURL				= null;
	private String videoURL				= null;
	private TextView txtHeader			= null;
	private ImageView imgShareOnFacebook = null;
	/**
	 * Holds the "CallingActivity" extra that selects the branch in onCreate.
	 */
	private int iCaller					= 0;
	
	@Override
	public void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onCreate(Bundle icicle) 
	{
		// Read before super.onCreate and dereferenced without a check, so the starting intent must
		// carry extras.
		Bundle bundle = getIntent().getExtras();
		super.onCreate(icicle);
		setContentView(R.layout.mediadetail);
		imgPoster = (ImageView) findViewById(R.id.imgPoster);
		imgNumber = (ImageView) findViewById(R.id.imgNumber);
		txtName = (TextView) findViewById(R.id.txtSongName);
		txtAlbum = (TextView) findViewById(R.id.txtAlbum);
		txtDirector = (TextView) findViewById(R.id.txtMusicDirector);
		txtDescription = (TextView) findViewById(R.id.txtDescription);
		txtDirection = (TextView) findViewById(R.id.txtDirector);
		txtHeader = (TextView) findViewById(R.id.mediaDetailHeaderTitle);
		imgShareOnFacebook = (ImageView) findViewById(R.id.imgFacebook);
		// Hidden for every kind; nothing in this class makes it visible again.
		imgShareOnFacebook.setVisibility(View.INVISIBLE);
		// Screen that started this one
		iCaller = bundle.getInt("CallingActivity");
		switch(iCaller)
		{
			case VasanthConstants.ACTIVITY_MOVIE:					// Movie detail
										txtHeader.setText(bundle.getString("MovieName"));
										txtName.setText(bundle.getString("MovieName"));
										// The same "Director" extra fills both the director line
										// and the direction line for movies.
										txtAlbum.setText("Cast : "+ bundle.getString("Cast"));
										txtDirector.setText("Director : "+bundle.getString("Director"));
										txtDescription.setText(bundle.getString("Description"));
										txtDirection.setText("Direction : "+bundle.getString("Director"));
										imageURL = bundle.getString("Thumbnail");
										VasanthStaticEntities.movieListAdapter.imageLoader.DisplayImage(imageURL, this , imgPoster);
										videoURL = bundle.getString("MovieURL");
										// The listener reads the videoURL field when tapped, not
										// when it is registered.
										imgPoster.setOnClickListener(new View.OnClickListener()
										{
											
											@Override
											public void onClick(View arg0) 
											{
												try
												{
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setAction(Intent.ACTION_VIEW);
													MyLog.d("MovieURL", "URL :  "+ videoURL);
													Uri uri = Uri.parse(videoURL);
													intent.setDataAndType(uri, "video/*");
													startActivity(intent);
												}
												catch (Exception e) 
												{
													MyLog.d("WT***", "Something went terribly wrong "+e.getMessage());
												}
											}
										});
										break;
			case VasanthConstants.ACTIVITY_MUSIC :					// Song detail
										txtHeader.setText(bundle.getString("SongName"));
										txtName.setText(bundle.getString("SongName"));
										txtAlbum.setText("Album : "+ bundle.getString("SongAlbum"));
										txtDirector.setText("Music Director : "+bundle.getString("MusicDirector"));
										txtDescription.setText(bundle.getString("Description"));
										txtDirection.setText("Direction : "+bundle.getString("Director"));
															 
										imageURL	= bundle.getString("Thumbnail");
										musicURL	= bundle.getString("MusicURL");
										VasanthStaticEntities.musicListAdapter.imageLoader.DisplayImage(imageURL, this , imgPoster);
										
										imgPoster.setOnClickListener(new View.OnClickListener()
										{
											
											@Override
											public void onClick(View arg0) 
											{
												try
												{
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setAction(Intent.ACTION_VIEW);
													MyLog.d("musicURL", "URL :  "+ musicURL);
													Uri uri = Uri.parse(musicURL);
													intent.setDataAndType(uri, "video/*");
													startActivity(intent);
												}
												catch (NullPointerException nException)
												{
													MyLog.d("WT***", "Could not play the file NullPointer"+nException.getMessage());
												}
												catch (Exception e) 
												{
													MyLog.d("WT***", "Something went terribly wrong "+e.getMessage());
												}
												
											}
										});
										break;
			case VasanthConstants.ACTIVITY_VIDEO:					// Video detail
										txtHeader.setText(bundle.getString("VideoName"));
										txtName.setText(bundle.getString("VideoName"));
										txtAlbum.setText("Album : "+ bundle.getString("VideoAlbum"));
										// INVISIBLE keeps the director line's space in the layout
										// while hiding it for videos.
										txtDirector.setVisibility(View.INVISIBLE);
										txtDescription.setText(bundle.getString("Description"));
										txtDirection.setText("Direction : "+bundle.getString("Director"));
										imageURL	= bundle.getString("Thumbnail");
										VasanthStaticEntities.videoListAdapter.imageLoader.DisplayImage(imageURL, this , imgPoster);
										videoURL = bundle.getString("VideoURL");
										imgPoster.setOnClickListener(new View.OnClickListener()
										{
											
											@Override
											public void onClick(View arg0) 
											{
												try
												{
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setAction(Intent.ACTION_VIEW);
													Uri uri = Uri.parse(videoURL);
													intent.setDataAndType(uri, "video/*");
													startActivity(intent);
												}
												catch (Exception e) 
												{
													MyLog.d("WT***", "Something went terribly wrong "+e.getMessage());
												}
												
											}
										});
										break;
			case VasanthConstants.ACTIVITY_NEWS:					// Front page video in full screen
										try
										{
											// News fills no fields; it launches the player
											// straight away. After finish and break, the Position
											// switch still runs on the finishing activity.
											Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setAction(Intent.ACTION_VIEW);
											Uri uri = Uri.parse(bundle.getString("VideoURL"));
											intent.setDataAndType(uri, "video/*");
											startActivity(intent);
											finish();
										}
										catch (Exception e) 
										{
											MyLog.d("WT***", "Something went terribly wrong "+e.getMessage());
											// Nothing took the video: the empty detail layout is
											// not left on screen.
											finish();
										}
										break;
			case VasanthConstants.ACTIVITY_SCHEDULEDETAIL:											// Schedule detail
																// Schedule entries have no rank badge, so the number
																// image is hidden and the return below skips the
																// Position switch.
																imgNumber.setVisibility(View.INVISIBLE);
																txtHeader.setText(bundle.getString("Title"));
																txtName.setText(bundle.getString("Title"));
																// Joins four extras into a time span; "10:00",
																// "Mon", "11:00", "Mon" give "10:00 Mon - 11:00
																// Mon".
																txtAlbum.setText(bundle.getString("Fromtime")+" "+bundle.getString("Fromday")+" - "+bundle.getString("Totime")+" "+bundle.getString("Today"));
																txtDirector.setText(bundle.getString("Category"));
																txtDescription.setText(bundle.getString("Description"));
																txtDirection.setVisibility(View.INVISIBLE);
																imageURL	= bundle.getString("ThumbnailURL");
																VasanthStaticEntities.scheduleDetailListAdapter.imageLoader.DisplayImage(imageURL, this , imgPoster);
																return;
															
		}
		// Position is zero-based: 0 shows icon_1 and 9 shows icon_10. A missing extra reads as 0,
		// and values outside 0–9 set no image.
		switch(bundle.getInt("Position"))
		{
			case 0 : imgNumber.setImageResource(R.drawable.icon_1);break;
			case 1 : imgNumber.setImageResource(R.drawable.icon_2);break;
			case 2 : imgNumber.setImageResource(R.drawable.icon_3);break;
			case 3 : imgNumber.setImageResource(R.drawable.icon_4);break;
			case 4 : imgNumber.setImageResource(R.drawable.icon_5);break;
			case 5 : imgNumber.setImageResource(R.drawable.icon_6);break;
			case 6 : imgNumber.setImageResource(R.drawable.icon_7);break;
			case 7 : imgNumber.setImageResource(R.drawable.icon_8);break;
			case 8 : imgNumber.setImageResource(R.drawable.icon_9);break;
			case 9 : imgNumber.setImageResource(R.drawable.icon_10);break;
		}

	}
}
