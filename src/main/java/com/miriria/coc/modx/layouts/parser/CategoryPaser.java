/*
 * Loads the category list with one GET request whose only parameter is a fixed parentId. Returns
 * the reply's CatList, or an empty list if the request fails, decoding fails or the reply has no
 * CatList.
 */
package com.miriria.coc.modx.layouts.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.miriria.coc.modx.layouts.models.APIResponse;
import com.miriria.coc.modx.layouts.models.Category;
import com.miriria.lib.helper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CategoryPaser {
	final static String tag = "CategoryPaser";

	public static List<Category> getListCategories() {
		String url = "http://photos.example/PhotoApi/getListCategories";
		List<Category> list = new ArrayList<Category>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// The parentId is a fixed value rather than an argument, so every call sends the same
			// request.
			params.add(new BasicNameValuePair("parentId", "6"));

			Gson gson = new Gson();

			String json = HttpHelper.makeServiceCall(url, HttpHelper.GET,
					params);

			APIResponse rs = gson.fromJson(json, APIResponse.class);
			if (rs.CatList != null)
				list = rs.CatList;
		} catch (Exception ex) {

			Log.v(tag, "AlbumParser.getListAlbumSearch(): " + ex.toString());
		}
		return list;
	}
}
