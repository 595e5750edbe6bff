/*
 * Wraps the photo endpoints of a remote service as static, blocking calls. Each call builds query
 * parameters, sends them through HttpHelper.makeServiceCall by GET or POST, and decodes the JSON
 * reply into APIResponse with a fresh Gson. Methods returning lists take the reply's PhotoList and
 * default to an empty list. The by-id, vote, download and favorite methods return the whole reply
 * or null. Only the log tag is shared, and exceptions of any kind are logged rather than rethrown,
 * so callers see failure only as an empty list or null.
 */
package com.miriria.coc.modx.layouts.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.miriria.coc.modx.common.Keys;
import com.miriria.coc.modx.layouts.models.APIResponse;
import com.miriria.coc.modx.layouts.models.Photo;
import com.miriria.lib.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhotoParser {
	final static String tag = "PhotoParser";

	/**
	 * Sends category type, category and album ids together. All three are always sent, even when
	 * zero, unlike getListPhotoAll, which drops non-positive filters.
	 */
	public static List<Photo> getListPhotosAuto(int catTypeId, int categoryId,
			int albumId) {
		List<Photo> list = new ArrayList<Photo>();
		try {

			String url = "http://photos.example/PhotoApi/getListPhotosAutoComplete";

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("catTypeId", "" + catTypeId));
			params.add(new BasicNameValuePair("categoryId", "" + categoryId));
			params.add(new BasicNameValuePair("albumId", "" + albumId));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			Gson gson = new Gson();

			APIResponse rs = gson.fromJson(json, APIResponse.class);

			// A reply without PhotoList leaves the empty list. A null reply makes this access
			// throw, and the catch turns that into the empty list as well.
			if (rs.PhotoList != null)
				list = rs.PhotoList;

		} catch (Exception ex) {
			Log.v(tag, "getListPhotosAuto: " + ex.toString());
		}
		return list;
	}

	/**
	 * Sends all four ints, including top, to the endpoint exactly as given, with no defaults for
	 * zero.
	 */
	public static List<Photo> getListPhotoRandom(int photoId, int albumId,
			int catId, int top) {
		List<Photo> list = new ArrayList<Photo>();
		try {

			String url = "http://photos.example/PhotoApi/getListPhotoRandoms";

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("photoId", "" + photoId));
			params.add(new BasicNameValuePair("albumId", "" + albumId));
			params.add(new BasicNameValuePair("catId", "" + catId));
			params.add(new BasicNameValuePair("top", "" + top));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			Gson gson = new Gson();

			APIResponse rs = gson.fromJson(json, APIResponse.class);

			if (rs.PhotoList != null)
				list = rs.PhotoList;

		} catch (Exception ex) {
			Log.v(tag, "PhotoParser.getListPhotoAll(): " + ex.toString());
		}
		return list;
	}

	public static List<Photo> getListPhotosSearch(String text, int pageIndex,
			int pageSize) {
		List<Photo> list = new ArrayList<Photo>();
		try {

			String url = "http://photos.example/PhotoApi/getLisPhotosSearch";
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("text", text));
			params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));
			// Every search adds catTypeId from Keys.CatTypeIdMap, so callers cannot choose another
			// category type here.
			params.add(new BasicNameValuePair("catTypeId", "" + Keys.CatTypeIdMap));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			Gson gson = new Gson();

			APIResponse rs = gson.fromJson(json, APIResponse.class);
			if (rs.PhotoList != null)
				list = rs.PhotoList;

		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.getListStarsSearch(): " + ex.toString());
		}
		return list;
	}

	/**
	 * Returns the full parsed reply for one photo, or null if the request or decoding fails.
	 */
	public static APIResponse getPhotoById(int photoId, String deviseNumber) {
		String url = "http://photos.example/PhotoApi/getPhotoById";
		APIResponse rs = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("photoId", "" + photoId));

			params.add(new BasicNameValuePair("deviseNumber", ""
					+ deviseNumber));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			Gson gson = new Gson();

			rs = gson.fromJson(json, APIResponse.class);

		} catch (Exception ex) {
			Log.v(tag, "PhotoParser.getPhotoById(): " + ex.toString());
		}
		return rs;
	}

	/**
	 * Posts a vote keyed by photoId and deviseNumber; a null deviseNumber is sent as the text
	 * "null".
	 */
	public static APIResponse votePhoto(int photoId, String deviseNumber) {
		String url = "http://photos.example/PhotoApi/votePhoto";
		APIResponse rs = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("photoId", "" + photoId));

			params.add(new BasicNameValuePair("deviseNumber", ""
					+ deviseNumber));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.POST,
					params);

			Gson gson = new Gson();

			rs = gson.fromJson(json, APIResponse.class);

		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.voteAlbum(): " + ex.toString());
		}
		return rs;
	}

	/**
	 * Posts only the photo id; the caller gets the parsed reply or null, and no local state
	 * changes.
	 */
	public static APIResponse updateDownload(int photoId) {
		String url = "http://photos.example/PhotoApi/updateDownload";
		APIResponse rs = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("photoId", "" + photoId));
			String json = HttpHelper.makeServiceCall(url, HttpHelper.POST,
					params);

			Gson gson = new Gson();

			rs = gson.fromJson(json, APIResponse.class);

		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.updateDownload(): " + ex.toString());
		}
		return rs;
	}

	/**
	 * Same request shape as votePhoto, posted to the favorite endpoint.
	 */
	public static APIResponse favoritePhoto(int photoId, String deviseNumber) {
		String url = "http://photos.example/PhotoApi/favoritePhoto";
		APIResponse rs = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("photoId", "" + photoId));

			params.add(new BasicNameValuePair("deviseNumber", ""
					+ deviseNumber));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.POST,
					params);

			Gson gson = new Gson();

			rs = gson.fromJson(json, APIResponse.class);

		} catch (Exception ex) {
			Log.v(tag, "PhotoParser.favoritePhoto(): " + ex.toString());
		}
		return rs;
	}

	/**
	 * Fetches an album's photos in one unpaged GET. The empty list covers both a failed call and a
	 * reply without PhotoList.
	 */
	public static List<Photo> getListPhotoByAlbum(int albumId) {
		List<Photo> list = new ArrayList<Photo>();
		try {
			String url = "http://photos.example/PhotoApi/getListPhotoByAlbumId";

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("albumId", "" + albumId));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			Gson gson = new Gson();

			APIResponse rs = gson.fromJson(json, APIResponse.class);

			if (rs.PhotoList != null)
				list = rs.PhotoList;
		} catch (Exception ex) {
			Log.v(tag, "PhotoParser.getListPhotoByAlbum: " + ex.toString());
		}
		return list;
	}

	/**
	 * Paged photo listing in which albumId, categoryId and catTypeId are optional filters, each
	 * added only when positive.
	 */
	public static List<Photo> getListPhotoAll(int sortType, int pageIndex,
			int pageSize, int albumId, int categoryId, int catTypeId) {
		List<Photo> list = new ArrayList<Photo>();
		try {
			String url = "http://photos.example/PhotoApi/getListPhotoByAll";

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("sortType", "" + sortType));
			params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));

			// For example, albumId 0, categoryId 5 and catTypeId -1 send only sortType, pageIndex,
			// pageSize and categoryId=5. Zero or a negative value therefore means no filter rather
			// than id 0.
			if (albumId > 0)
				params.add(new BasicNameValuePair("albumId", "" + albumId));

			if (categoryId > 0)
				params.add(new BasicNameValuePair("categoryId", ""
						+ categoryId));

			if (catTypeId > 0)
				params.add(new BasicNameValuePair("catTypeId", "" + catTypeId));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			Gson gson = new Gson();

			APIResponse rs = gson.fromJson(json, APIResponse.class);

			if (rs.PhotoList != null)
				list = rs.PhotoList;

		} catch (Exception ex) {
			Log.v(tag, "PhotoParser.getListPhotoAll(): " + ex.toString());
		}
		return list;
	}

	/**
	 * Paged favorites for one device value, with catTypeId added only when positive, as in
	 * getListPhotoAll.
	 */
	public static List<Photo> getListPhotosFavorites(String deviseNumber,
			int pageIndex, int pageSize, int catTypeId) {
		List<Photo> list = new ArrayList<Photo>();
		try {

			String url = "http://photos.example/PhotoApi/getListPhotosFavorites";
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("deviseNumber", ""
					+ deviseNumber));
			params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));
			if (catTypeId > 0)
				params.add(new BasicNameValuePair("catTypeId", "" + catTypeId));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			Gson gson = new Gson();

			APIResponse rs = gson.fromJson(json, APIResponse.class);
			if (rs.PhotoList != null)
				list = rs.PhotoList;

		} catch (Exception ex) {
			Log.v(tag,
					"PhotoParser.getListPhotosFavorites(): " + ex.toString());
		}
		return list;
	}
}
