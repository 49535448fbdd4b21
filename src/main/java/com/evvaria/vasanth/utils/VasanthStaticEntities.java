/*
 * Holds process-wide mutable static references to six list adapters and one boolean flag, so any
 * code can read or replace them. Each adapter starts null until assigned, so readers must handle
 * null.
 */
package com.evvaria.vasanth.utils;

import com.evvaria.vasanth.listadapters.VasanthMovieListAdapter;
import com.evvaria.vasanth.listadapters.VasanthMusicListAdapter;
import com.evvaria.vasanth.listadapters.VasanthNewsListAdapter;
import com.evvaria.vasanth.listadapters.VasanthProgramScheduleListAdapter;
import com.evvaria.vasanth.listadapters.VasanthScheduleDateListAdapter;
import com.evvaria.vasanth.listadapters.VasanthVideoListAdapter;

/*
 * This class can be used to store static entities during application's life time
 */
public class VasanthStaticEntities {

	/**
	 * Static fields outlive any single screen, so an adapter stays reachable until reassigned.
	 */
	public static VasanthMusicListAdapter musicListAdapter = null;
	public static VasanthMovieListAdapter movieListAdapter = null;
	public static VasanthVideoListAdapter videoListAdapter = null;
	public static VasanthNewsListAdapter newsListAdapter = null;
	public static VasanthScheduleDateListAdapter scheduleDateListAdapter = null;
	public static VasanthProgramScheduleListAdapter scheduleDetailListAdapter = null;

	/**
	 * Starts false until some code sets it.
	 */
	public static boolean bShowURLButton = false;

}
