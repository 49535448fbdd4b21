/*
 * Works as a single-consumer queue. display, called by the list adapters, records the wanted URL
 * per ImageView and shows a memory-cached bitmap or the stub at once. Otherwise it queues a
 * PhotoToLoad and starts the worker on first use. PhotosLoader takes requests in order, fetches
 * each through getBitmap, fills the memory cache and posts a BitmapDisplayer to the request's
 * activity. The imageViews map is the state that both sides check, and the queue object doubles as
 * the lock and the wait monitor for the worker.
 */
package com.evvaria.vasanth.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from URLs one at a time on its own thread. Each bitmap is kept in a memory cache
 * and in a file cache, and is set on the UI thread only on an ImageView that still waits for that
 * URL, since list rows are recycled. Until then, and when a download fails, the view shows the
 * stub image.
 */
public class QueuedImageLoader {

	/**
	 * Keyed by URL and only ever added to; every access synchronizes on the map because the worker
	 * thread writes it while display reads it.
	 */
	private HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private File cacheDir;
	// The URL each view waits for; a recycled row replaces its entry
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * FIFO of pending downloads; also the monitor the worker waits on and display notifies, so
	 * every access holds its lock.
	 */
	private LinkedList<PhotoToLoad> photosQueue = new LinkedList<PhotoToLoad>();
	/**
	 * One thread per loader, created here but started only by the first display call that queues
	 * work.
	 */
	private PhotosLoader photoLoaderThread = new PhotosLoader();

	public QueuedImageLoader(Context context) {
		// As a daemon the worker, blocked in wait, does not keep the JVM from exiting; its
		// priority is one below normal so it yields to the UI thread.
		photoLoaderThread.setDaemon(true);
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
		// The same cache folder as VasanthActivity.checkAndDownloadXML
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(), "AppCache");
		else
			cacheDir = context.getCacheDir();
		// If the folder cannot be made, each download's file write fails inside getBitmap, which
		// then returns null and the view keeps the stub.
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView) {
		// Same path as DisplayAdImage; the two differ only in which stub resource is shown while
		// waiting or on failure.
		display(url, activity, imageView, VasanthConstants.stub_id);
	}

	/**
	 * May be called off the UI thread: the view is only touched through runOnUiThread.
	 */
	public void DisplayAdImage(String url, Activity activity, ImageView imageView) {
		display(url, activity, imageView, VasanthConstants.ad_stub_id);
	}

	private void display(String url, Activity activity, ImageView imageView, int stubId) {
		// Recorded first, so a BitmapDisplayer still pending for this view's earlier URL finds a
		// different wanted URL and does nothing.
		imageViews.put(imageView, url);
		Bitmap bitmap;
		synchronized (cache) {
			bitmap = cache.get(url);
		}
		PhotoToLoad photoToLoad = new PhotoToLoad(url, activity, imageView, stubId);
		// Shows the cached bitmap, or the stub while the download waits in the queue; a null URL
		// keeps the stub and queues nothing
		activity.runOnUiThread(new BitmapDisplayer(bitmap, photoToLoad));
		if (bitmap != null || url == null)
			return;
		synchronized (photosQueue) {
			// A recycled view waits for its newest URL only
			for (int i = photosQueue.size() - 1; i >= 0; i--)
				if (photosQueue.get(i).imageView == imageView)
					photosQueue.remove(i);
			// Appended at the tail, so requests load in call order; the loop above runs backwards
			// so that remove(i) never shifts an index it has yet to visit.
			photosQueue.add(photoToLoad);
			// Wakes the worker if it sits in wait on an empty queue.
			photosQueue.notifyAll();
		}
		// Starts only a thread that has never run: start on a started thread throws
		// IllegalThreadStateException, and once stopThread has ended it the state is TERMINATED,
		// so no later display restarts it.
		if (photoLoaderThread.getState() == Thread.State.NEW)
			photoLoaderThread.start();
	}

	public void stopThread() {
		// The interrupt ends run through the InterruptedException thrown by wait; if it arrives
		// during a download, the flag stays set and the next wait throws at once.
		photoLoaderThread.interrupt();
	}

	// Reads the file cache, else downloads into it; null when either fails
	private Bitmap getBitmap(String url) {
		// Named by url.hashCode(), so the same URL maps to the same file in every loader and on
		// every run; url is never null here because display queues no null URL.
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		// decodeFile gives null for a missing or undecodable file, which falls through to a fresh
		// download over it.
		Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
		if (bitmap != null)
			return bitmap;
		// try-with-resources closes both streams before the decode below reads the file back.
		try (InputStream is = new URL(url).openStream(); OutputStream os = new FileOutputStream(f)) {
			byte[] buffer = new byte[4096];
			for (int n; (n = is.read(buffer)) != -1;)
				os.write(buffer, 0, n);
		} catch (Exception e) {
			MyLog.d("QueuedImageLoader::getBitmap", "Could not load " + url + " : " + e.getMessage());
			// Removes a partial file so a later request downloads again instead of decoding a
			// truncated one.
			f.delete();
			return null;
		}
		// Still null if the bytes are not an image; that file stays, so each later request for the
		// URL fails to decode it and downloads again.
		return BitmapFactory.decodeFile(f.getPath());
	}

	/**
	 * One request: the URL, the activity whose UI thread shows the result, the target view and the
	 * stub to fall back to.
	 */
	private class PhotoToLoad {
		String url;
		Activity activity;
		ImageView imageView;
		int stubId;

		PhotoToLoad(String url, Activity activity, ImageView imageView, int stubId) {
			this.url = url;
			this.activity = activity;
			this.imageView = imageView;
			this.stubId = stubId;
		}
	}

	private class PhotosLoader extends Thread {
		public void run() {
			try {
				while (true) {
					PhotoToLoad photoToLoad;
					synchronized (photosQueue) {
						// A loop rather than an if, so a wake-up that finds the queue empty goes
						// back to waiting.
						while (photosQueue.isEmpty())
							photosQueue.wait();
						photoToLoad = photosQueue.removeFirst();
					}
					// Runs outside the queue lock, so display can keep queueing during a slow
					// download.
					Bitmap bitmap = getBitmap(photoToLoad.url);
					if (bitmap != null) {
						synchronized (cache) {
							cache.put(photoToLoad.url, bitmap);
						}
					}
					// Posted even when bitmap is null, so a failed download leaves the stub on the
					// view unless the view has since asked for another URL.
					photoToLoad.activity.runOnUiThread(new BitmapDisplayer(bitmap, photoToLoad));
				}
			} catch (InterruptedException e) {
				// stopThread
			}
		}
	}

	private class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		PhotoToLoad photoToLoad;

		BitmapDisplayer(Bitmap bitmap, PhotoToLoad photoToLoad) {
			this.bitmap = bitmap;
			this.photoToLoad = photoToLoad;
		}

		public void run() {
			String wanted = imageViews.get(photoToLoad.imageView);
			// Example: a view asked for A, then was recycled and asked for B; the displayer for A
			// reads B here and returns. Both null means a display call for a null URL, which still
			// sets the stub.
			if (wanted == null ? photoToLoad.url != null : !wanted.equals(photoToLoad.url))
				return;
			if (bitmap != null)
				photoToLoad.imageView.setImageBitmap(bitmap);
			else
				photoToLoad.imageView.setImageResource(photoToLoad.stubId);
		}
	}
}
