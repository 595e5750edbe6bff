/*
 * Binds a list of Photo items to a RecyclerView grid. A null entry is shown as a full-width
 * loading row, and any other entry as a card with a name, counts, an optional description and a
 * remotely loaded image. The constructor fixes the image size and span rules once. getItemViewType
 * picks the row kind, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it according to the category type. The list is held by reference, so addAll and the caller's own
 * edits change the same data.
 */
package com.miriria.coc.modx.layouts.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.common.Keys;
import com.miriria.coc.modx.layouts.models.Photo;
import com.miriria.lib.helper.Helper;
import com.miriria.lib.helper.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int layoutResourceId;
    private Context context;
    private List<Photo> data = new ArrayList<>();
    ImageLoader imgload;
    int w, h;
    DisplayImageOptions opt = ImageLoaderConfig.getOptions(R.drawable.ic_placeholder_large);
    Intent intent;
    /**
     * Span count given to loading rows so that they fill a whole grid line; the constructor
     * replaces it with the columns argument.
     */
    int colums = 2;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    boolean isList = true;
    int catTypeId = 0;
    /**
     * The layout argument must really be a GridLayoutManager, because it is cast to one. Its span
     * lookup gives item rows one span and loading rows all colums spans.
     */
    public PhotoListRecycleAdapter(Context context, List<Photo> data, int layoutResourceId, int catId, int photoW, int columns, LinearLayoutManager layout) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.w = photoW;
        this.colums = columns;
        this.catTypeId = catId;
        imgload = ImageLoaderConfig.getInstane(context, true);
        GridLayoutManager manager = (GridLayoutManager) layout;
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (getItemViewType(position)) {
                    case VIEW_TYPE_ITEM:
                        return 1;
                    case VIEW_TYPE_LOADING:
                        return colums; //number of columns of the grid
                    default:
                        // Not reached, because getItemViewType returns only the two types above.
                        return -1;
                }
            }
        });
        // List layouts halve both sides of the image. Example: photoW 300 gives h = round(300 *
        // 0.8) = 240 in grid mode; in list mode h becomes 120 and w becomes 150.
        this.isList = layoutResourceId == R.layout.item_map_list;
        this.h = Math.round(photoW * 0.8f);
        if (isList) {
            h = Math.round(h * 0.5f);
            this.w = Math.round(photoW * 0.5f);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in data stands for the loading row, so getItem can return null for such
        // positions.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two handled here.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
            viewHolder = new MyViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            viewHolder = new VHLoading(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            Photo post = data.get(position);

            // Writes the fallback into the model itself, so later reads of post.name see it, for
            // example "Map# 42" for id 42.
            if (Helper.isNullOrEmpty(post.name))
                post.name = "Map# " + post.id;
            String text = post.name;
            holder.txtName.setText(text);
            // Setting the same max and min line count keeps the title exactly one line tall, so
            // cards line up.
            holder.txtName.setMaxLines(1);
            holder.txtName.setMinLines(1);

            holder.txtVoteCount.setText("" + post.voteCount);
            holder.txtViewCount.setText("" + post.viewCount);
            holder.txtDownloadCount.setText("" + post.downCount);
            // Maps hide the description. Guides copy the name into des, overwriting the model, and
            // show two lines. Wikis show des, or empty text, at three lines only in grid mode.
            // Other category types leave txtDes as the layout or a recycled row left it.
            if (catTypeId == Keys.CatTypeIdMap) {
                holder.txtDes.setVisibility(View.GONE);
            } else if (catTypeId == Keys.CatTypeIdGuide) {
                post.des = post.name;
                holder.txtDes.setText(post.des);
                holder.txtDes.setMaxLines(2);
                holder.txtDes.setMinLines(2);
                holder.txtDes.setVisibility(View.VISIBLE);
            } else if (catTypeId == Keys.CatTypeIdWiki) {
                if (post.des == null) post.des = "";
                holder.txtDes.setText(post.des);
                if (!isList) {
                    holder.txtDes.setMaxLines(3);
                    holder.txtDes.setMinLines(3);
                }
                holder.txtDes.setVisibility(View.VISIBLE);
            }
            // Folder for the album plus the file name and target size. Every category except Wiki
            // adds crop mode, for example "?w=150&h=120&mode=crop" in list mode.
            String imgPath = Keys.getFolderPhoto(post.albumId) + post.picture + "?w=" + w + "&h=" + h;
            if (catTypeId != Keys.CatTypeIdWiki)
                imgPath = Keys.getFolderPhoto(post.albumId) + post.picture + "?w=" + w + "&h=" + h + "&mode=crop";
            // DiskCacheStrategy.ALL keeps both the downloaded image and the resized result in
            // Glide's disk cache.
            Glide.with(context).load(imgPath).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
            if(catTypeId != Keys.CatTypeIdMap)
                holder.txtDownloadCount.setVisibility(View.GONE);
            // Sizes the image view to the same w and h requested in the URL.
            holder.image.getLayoutParams().height = h;
            holder.image.getLayoutParams().width = w;

        } else if (viewHolder instanceof VHLoading) {
            VHLoading loading = (VHLoading) viewHolder;
            loading.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Photo getItem(int pos) {
        return data.get(pos);
    }

    /**
     * Appends to the same list object passed to the constructor.
     */
    public void addAll(List<Photo> lst) {
        this.data.addAll(lst);
    }
}
