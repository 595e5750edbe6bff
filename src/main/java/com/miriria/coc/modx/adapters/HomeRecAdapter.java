/*
 * Binds HomeItem tiles to grid cells, each a button labelled with the item's name and a drawable
 * image sized from a width the caller passes in. MainActivity computes that width as screen width
 * divided by the column count, and the height is derived from it, so every tile has the same
 * shape. The list passed in is kept by reference, so addAll changes the caller's list too.
 */
package com.miriria.coc.modx.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.NativeExpressAdView;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.common.Keys;
import com.miriria.coc.modx.models.HomeItem;

import java.util.ArrayList;
import java.util.List;

public class HomeRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	int width = 0;
	private List<HomeItem> data = new ArrayList<HomeItem>();
	private Context context;

	public HomeRecAdapter(Context context, List<HomeItem> data, int w) {
		this.context = context;
		this.data = data;
		this.width = w;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
		HomeHolder vh = new HomeHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,int position) {
		HomeHolder holder = (HomeHolder) viewHolder;
		HomeItem post = data.get(position);
		String text = post.name;
		holder.button.setText(text);
		
		int w = width;
		// Height is 60 percent of the width, rounded: a 360 px tile gets round(216.0) = 216 px,
		// and a 333 px tile gets round(199.8) = 200 px.
		int h = Math.round(w*0.6f);
		holder.image.getLayoutParams().height = h;
		holder.image.getLayoutParams().width = w;
		// imgResId is a drawable resource id, and Glide loads it into the view already sized
		// above.
		Glide.with(context).load(post.imgResId).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
		
		if(!Keys.isADS){}
	}
	
	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Has no bounds check of its own; a position outside the list makes List.get throw
	 * IndexOutOfBoundsException.
	 */
	public HomeItem getItem(int position) {
		return data.get(position);
	}

	/**
	 * Appends to the shared list without notifying the adapter, so the caller must call a notify
	 * method for the grid to show the new items.
	 */
	public void addAll(List<HomeItem> lst) {
		data.addAll(lst);
	}

	/**
	 * Holds the views of item_home; onBindViewHolder uses only button and image.
	 */
	class HomeHolder extends RecyclerView.ViewHolder {
		NativeExpressAdView neAdview;
		Button button;
		ImageView image;
		CardView cardView;
		 
		public HomeHolder(View view) {
			super(view);
			neAdview = (NativeExpressAdView) view.findViewById(R.id.neAdview);
			button = (Button) view.findViewById(R.id.button);
			image = (ImageView) view.findViewById(R.id.image);
			cardView = (CardView) view.findViewById(R.id.cardView);
		}
	}
}
