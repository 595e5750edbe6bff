/*
 * Binds a list of Photo items to a RecyclerView, using one layout and MyViewHolder for every row.
 * Each row shows a name, counts and a description, plus an image whose size depends on the item. A
 * photo with a positive parentId becomes a 110 by 110 tile without stats or description; any other
 * photo becomes a 280-wide card with a 280 by 250 image. The category type decides whether the
 * image URL asks for cropping and whether the download count stays visible.
 */
package com.miriria.coc.modx.layouts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.miriria.coc.modx.common.Keys;
import com.miriria.coc.modx.layouts.models.Photo;
import com.miriria.lib.helper.Helper;
import com.miriria.lib.helper.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SimilarRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int layoutResourceId;
    private Context context;
    private List<Photo> data = new ArrayList<>();
    ImageLoader imgload;
    int catTypeId = 0;
    public SimilarRecycleAdapter(Context context, List<Photo> data, int layoutResourceId, int catTypeId) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.catTypeId = catTypeId;
        imgload = ImageLoaderConfig.getInstane(context, true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast always succeeds, because onCreateViewHolder creates only MyViewHolder.
        MyViewHolder holder = (MyViewHolder) viewHolder;
        Photo post = data.get(position);
        // Stores the fallback name in the model, so the same Photo keeps "Map# " plus its id
        // afterwards.
        if (Helper.isNullOrEmpty(post.name))
            post.name = "Map# " + post.id;
        String text = post.name;
        holder.txtName.setText(text);
        holder.txtName.setMaxLines(1);
        holder.txtName.setMinLines(1);

        holder.txtVoteCount.setText("" + post.voteCount);
        holder.txtViewCount.setText("" + post.viewCount);
        holder.txtDownloadCount.setText("" + post.downCount);
        // A null description is set to empty text so a reused row drops the previous text; only
        // real text gets a fixed four-line height.
        if (post.des != null) {
            holder.txtDes.setText(post.des);
            holder.txtDes.setMaxLines(4);
            holder.txtDes.setMinLines(4);
        } else {
            holder.txtDes.setText("");
        }

        int w = 280, h = 250;
        // Both branches set visibility and card size, so a reused holder is fully reset whichever
        // case it showed before.
        if (post.parentId > 0) {
            w = 110;
            h = 110;
            holder.relative_layout_stats.setVisibility(View.GONE);
            holder.txtDes.setVisibility(View.GONE);
            holder.cardView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        } else {
            holder.relative_layout_stats.setVisibility(View.VISIBLE);
            holder.txtDes.setVisibility(View.VISIBLE);
            holder.cardView.setLayoutParams(new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT));
        }

        // Crops by default, while Wiki drops crop mode; a child tile requests "?w=110&h=110".
        String imgPath = Keys.getFolderPhoto(post.albumId) + post.picture + "?w=" + w + "&h=" + h + "&mode=crop";
        if (catTypeId == Keys.CatTypeIdWiki)
            imgPath = Keys.getFolderPhoto(post.albumId) + post.picture + "?w=" + w + "&h=" + h;

        if(catTypeId != Keys.CatTypeIdMap)
            holder.txtDownloadCount.setVisibility(View.GONE);
        holder.image.getLayoutParams().height = h;
        holder.image.getLayoutParams().width = w;
        // Loads after the view is sized, so the image view already has its w by h bounds.
        Glide.with(context).load(imgPath).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public Photo getItem(int pos) {
        return data.get(pos);
    }

    /**
     * Appends to the list object given to the constructor.
     */
    public void addAll(List<Photo> lst) {
        this.data.addAll(lst);
    }
}
