/*
 * Binds GemModel entries to guide list cards and picks each card's icon and button label from the
 * htype string given at construction. Each card shows the entry's Name. Both the title and the
 * button carry its Code as an Integer tag, so click code can tell which entry was pressed. For
 * videos, the image is a YouTube thumbnail URL derived from FileName and fetched with Glide.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.models.GemModel;
import com.miriria.lib.helper.ImageLoaderConfig;
import com.miriria.lib.helper.YoutubeHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GuideRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	ImageLoader imgload;
	private List<GemModel> data = new ArrayList<GemModel>();
	private Context context;
	String htype = "";
	
	public GuideRecAdapter(Context context, List<GemModel> data, String htype) {
		this.context = context;
		this.data = data;
		this.htype = htype;
		imgload = ImageLoaderConfig.getInstane(context,true);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_list, parent, false);
		GuideHolder vh = new GuideHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		GuideHolder holder = (GuideHolder) viewHolder;
		GemModel post = data.get(position);
		// The htype checks are independent ifs on fixed strings. An htype matching none of them
		// keeps the image and button text that item_guide_list defines.
		if(htype.equals("xmod")){
			holder.image.setBackgroundResource(R.drawable.ic_xmod);
		}
		if(htype.equals("army")){
			holder.image.setBackgroundResource(R.drawable.ic_army_comp_icon);
			holder.button.setText("View Guide");
		}
		if(htype.equals("gem")){
			holder.image.setBackgroundResource(R.drawable.ic_gems_guide);
			holder.button.setText("Get free gems");
		}
		
		
		if(htype.equals("videos")){
			// FileName is passed to YoutubeHelper to get a thumbnail URL; Glide then loads that
			// URL and caches it on disk.
			String url = YoutubeHelper.getThumbYoutube(post.FileName);
			
			holder.button.setText("Play Video");
			
			Glide.with(context).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
			// Layout param widths are in pixels, so thumbnails are a fixed 180 px wide whatever
			// the screen density.
			holder.image.getLayoutParams().width = 180;
		}
		holder.txtTitle.setText(post.Name);
		// Code is boxed into an Integer for both tags, so anything reading a tag must cast it back
		// to Integer.
		holder.txtTitle.setTag(Integer.valueOf(post.Code));
		holder.button.setTag(Integer.valueOf(post.Code));
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	class GuideHolder extends RecyclerView.ViewHolder {
		TextView txtTitle;
		Button button;
		ImageView image;
		CardView cardView;

		public GuideHolder(View view) {
			super(view);
			txtTitle = (TextView) view.findViewById(R.id.txtTitle);
			button = (Button) view.findViewById(R.id.button);
			image = (ImageView) view.findViewById(R.id.image);
			cardView = (CardView) view.findViewById(R.id.cardView);
		}
	}
}
