/*
 * Wraps the album endpoints of a remote photo service as static, blocking calls. Each method
 * builds its own query parameters and sends them with a URL and HTTP method to
 * HttpHelper.makeServiceCall. It then decodes the JSON reply into APIResponse with a new Gson.
 * List methods hand back the reply's AlbumList and fall back to an empty list, while the detail,
 * vote and favorite methods return the whole APIResponse or null. The log tag is the only shared
 * state, and every exception is logged rather than thrown.
 */
package com.miriria.coc.modx.layouts.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.miriria.coc.modx.layouts.models.APIResponse;
import com.miriria.coc.modx.layouts.models.Album;
import com.miriria.lib.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AlbumParser {
	/**
	 * Log tag used by every method here; failures are written at verbose level under it.
	 */
	final static String tag = "AlbumParser";

	/**
	 * Fetches all albums of one category in a single unpaged request. The result is empty, never
	 * null, when the call fails or the reply has no AlbumList.
	 */
	public static List<Album> getListAlbumByCatId(int catId) {
		String url = "http://photos.example/PhotoApi/getListAlbumsByCatId";
		List<Album> list = new ArrayList<Album>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// The int becomes its decimal text through string concatenation, so catId 12 is sent
			// as "12".
			params.add(new BasicNameValuePair("catId", "" + catId));

			Gson gson = new Gson();

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			// Gson returns null for an empty reply, so rs can be null here. The field access then
			// throws, and the catch leaves the empty list in place.
			APIResponse rs = gson.fromJson(json, APIResponse.class);
			if (rs.AlbumList != null)
				list = rs.AlbumList;
		} catch (Exception ex) {

			Log.v(tag, "AlbumParser.getListAlbumByCatId(): " + ex.toString());
		}
		return list;
	}

	/**
	 * Pages through albums across all categories. sortType, pageIndex and pageSize are passed as
	 * given, with no range checks.
	 */
	public static List<Album> getListAlbumAll(int sortType, int pageIndex,
			int pageSize) {
		List<Album> list = new ArrayList<Album>();
		try {

			String url = "http://photos.example/PhotoApi/getListAlbumByAll";
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("sortType", "" + sortType));
			params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			Gson gson = new Gson();

			APIResponse rs = gson.fromJson(json, APIResponse.class);
			if (rs.AlbumList != null)
				list = rs.AlbumList;
		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.getListAlbumAll(): " + ex.toString());
		}
		return list;
	}

	/**
	 * Pages through the albums favorited for the given device value. A null deviseNumber is sent
	 * as the text "null" because of the string concatenation.
	 */
	public static List<Album> getListAlbumFavorites(String deviseNumber,
			int pageIndex, int pageSize) {
		List<Album> list = new ArrayList<Album>();
		try {

			String url = "http://photos.example/PhotoApi/getListAlbumFavorites";
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("deviseNumber", ""
					+ deviseNumber));
			params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			Gson gson = new Gson();

			APIResponse rs = gson.fromJson(json, APIResponse.class);
			if (rs.AlbumList != null)
				list = rs.AlbumList;
		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.getListAlbumFavorites(): " + ex.toString());
		}
		return list;
	}

	/**
	 * Paged form of getListAlbumByCatId, sent to a separate endpoint with pageIndex and pageSize
	 * added.
	 */
	public static List<Album> getListAlbumByCatIdPaging(int catId,
			int pageIndex, int pageSize) {
		List<Album> list = new ArrayList<Album>();
		try {

			String url = "http://photos.example/PhotoApi/getListAlbumsByCatIdPaging";
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("catId", "" + catId));
			params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			Gson gson = new Gson();

			APIResponse rs = gson.fromJson(json, APIResponse.class);
			if (rs.AlbumList != null)
				list = rs.AlbumList;
		} catch (Exception ex) {
			Log.v(tag,
					"AlbumParser.getListAlbumByCatIdPaging(): " + ex.toString());
		}
		return list;
	}

	/**
	 * The search text is passed as given, without trimming or other checks.
	 */
	public static List<Album> getListAlbumSearch(String text, int pageIndex,
			int pageSize) {
		List<Album> list = new ArrayList<Album>();
		try {

			String url = "http://photos.example/PhotoApi/getListsAlbumSearch";
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("text", text));
			params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			Gson gson = new Gson();

			APIResponse rs = gson.fromJson(json, APIResponse.class);
			if (rs.AlbumList != null)
				list = rs.AlbumList;

		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.getListAlbumSearch(): " + ex.toString());
		}
		return list;
	}

	/**
	 * Returns the whole parsed reply rather than one list, so callers read whichever fields it
	 * carries. The result is null when the request or decoding fails, and callers must check for
	 * that.
	 */
	public static APIResponse getAlbumDetailsById(int albumId,
			String deviseNumber) {
		String url = "http://photos.example/PhotoApi/getAlbumById";
		APIResponse rs = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("albumId", "" + albumId));

			params.add(new BasicNameValuePair("deviseNumber", ""
					+ deviseNumber));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			Gson gson = new Gson();

			rs = gson.fromJson(json, APIResponse.class);

		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.getAlbumDetailsById(): " + ex.toString());
		}
		return rs;
	}

	/**
	 * Sends a vote for the album keyed by albumId and deviseNumber using POST, unlike the read
	 * methods. Returns the parsed reply, or null on failure.
	 */
	public static APIResponse voteAlbum(int albumId, String deviseNumber) {
		String url = "http://photos.example/PhotoApi/voteAlbum";
		APIResponse rs = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("albumId", "" + albumId));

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
	 * Same request shape as voteAlbum, posted to the favorite endpoint; the reply or null comes
	 * back unchanged.
	 */
	public static APIResponse favoriteAlbum(int albumId, String deviseNumber) {
		String url = "http://photos.example/PhotoApi/favoriteAlbum";
		APIResponse rs = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("albumId", "" + albumId));

			params.add(new BasicNameValuePair("deviseNumber", ""
					+ deviseNumber));

			String json = HttpHelper.makeServiceCall(url, HttpHelper.POST,
					params);

			Gson gson = new Gson();

			rs = gson.fromJson(json, APIResponse.class);

		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.favoriteAlbum(): " + ex.toString());
		}
		return rs;
	}
}
