/*
 * Builds Universal Image Loader display options and sets up the library's shared ImageLoader.
 * getOptions and getOptionNoCache return per-request options that show a stub image while loading
 * or for an empty URI. getInstane configures the process-wide singleton either with library
 * defaults or with a tuned memory cache, then returns it.
 */
package com.miriria.lib.helper;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class ImageLoaderConfig {
	/**
	 * 2 MiB byte limit for the frequency-limited memory cache used by the caching configuration.
	 */
	public static final int DEFAULT_MEMORY_CACHE_SIZE = 2 * 1024 * 1024;
	public static final int DEFAULT_THREAD_POOL_SIZE = 3;
	public static final int DEFAULT_THREAD_PRIORITY = 4;

	public static DisplayImageOptions getOptions(int drawStubImg){
		 // Caches images in both memory and on disk, so repeated requests for a URI can be served
		 // from cache.
		 DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .showImageForEmptyUri(drawStubImg) 
			.showImageOnLoading(drawStubImg)
	        .cacheInMemory(true) 
	        .cacheOnDisk(true)
	        .build();
		 return options;
	}

	public static DisplayImageOptions getOptionNoCache(int drawStubImg, int failImg) {
		// Turns off both caches and adds a failure image, so every display fetches again and
		// errors show failImg.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(drawStubImg)
				.showImageOnLoading(drawStubImg)
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.showImageOnFail(failImg)
				.build();

		return options;
	}
	
	public static ImageLoader getInstane(Context ctx, Boolean isCache){
		// init configures the shared instance, so the mode chosen here affects every user of the
		// loader.
		ImageLoader imageLoader = ImageLoader.getInstance();
		if(!isCache){
			imageLoader.init(ImageLoaderConfiguration.createDefault(ctx.getApplicationContext()));
		}else{
			StorageUtils.getOwnCacheDirectory(ctx.getApplicationContext(), "UniversalImageLoader/Cache");
			// Caps decoded in-memory images at 480x800 and uses five threads at priority
			// NORM_PRIORITY - 2 (3). It keeps one size per image in memory and names disk cache
			// files by hash code.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					ctx.getApplicationContext()).memoryCacheExtraOptions(480, 800) // max width, max height
					.threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new UsingFreqLimitedMemoryCache(DEFAULT_MEMORY_CACHE_SIZE))
					.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
					.build();
			imageLoader.init(config);
		}
		
		return imageLoader;
	}
	
}
