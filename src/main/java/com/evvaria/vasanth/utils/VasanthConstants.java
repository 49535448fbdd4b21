/*
 * Holds shared constants: base URL strings for four kinds of media, a debug flag, three groups of
 * integer codes and two drawable resource ids.
 */
package com.evvaria.vasanth.utils;

import com.evvaria.vasanth.R;

public class VasanthConstants {
  public static final String baseThumbnailURLPath = "http://media-portal.example/admin/thumnails/";
  public static final String baseVideoURLPath = "http://media-portal.example/admin/rules/videos/";
  public static final String baseTopTenVideoPath = "http://media-portal.example/admin/top_ten_video/videos/";
  public static final String baseBannerAdImagePath = "http://www.media-portal.example/admin/Banner/";

  /**
   * Being a compile-time constant false, any branch guarded by this flag can be removed by the
   * compiler.
   */
  public static final boolean DebugOn = false;
  /**
   * The codes here run 0 to 5, activity codes 11 to 15 and quality codes 17 to 19, so no value is
   * shared between the three groups.
   */
  public static final int VASANTH_SCHEDULE = 0;
  public static final int VASANTH_MUSIC = 1;
  public static final int VASANTH_MOVIE = 2;
  public static final int VASANTH_LIVETV = 3;
  public static final int VASANTH_VIDEOS = 4;
  public static final int VASANTH_NEWS = 5;

  public static final int ACTIVITY_MOVIE = 11;
  public static final int ACTIVITY_MUSIC = 12;
  public static final int ACTIVITY_VIDEO = 13;
  public static final int ACTIVITY_NEWS = 14;
  public static final int ACTIVITY_SCHEDULEDETAIL = 15;

  public static final int VIDEO_QUALITY_LOW = 17;
  public static final int VIDEO_QUALITY_MEDIUM = 18;
  public static final int VIDEO_QUALITY_HIGH = 19;

     /**
      * Drawable resource id taken from the generated R class.
      */
     public static final  int stub_id = R.drawable.plsceholder_scheduler;
     
	 public static final  int ad_stub_id = R.drawable.banner_adv;

}
