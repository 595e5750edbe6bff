/*
 * Gives each row view's widgets names once, so adapters can fill rows without searching the view
 * again on every bind. Both the photo list adapter and the similar-items adapter use it, and they
 * reach its package-private fields directly. Any layout inflated into it must contain every id
 * looked up here.
 */
package com.miriria.coc.modx.layouts.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriria.coc.modx.R;

public class MyViewHolder extends RecyclerView.ViewHolder {

    TextView txtName;
    TextView txtDes;
    TextView txtVoteCount;
    TextView txtViewCount;
    TextView txtDownloadCount;
    ImageView image;
    View relative_layout_stats;
    CardView cardView;

    public MyViewHolder(View row) {
        super(row);
        // Each lookup runs only when the holder is created; RecyclerView then reuses this holder
        // for many positions.
        txtName = (TextView) row.findViewById(R.id.txtName);
        txtDes = (TextView) row.findViewById(R.id.txtDes);
        txtVoteCount = (TextView) row.findViewById(R.id.txtVoteCount);
        txtViewCount = (TextView) row.findViewById(R.id.txtViewCount);
        txtDownloadCount = (TextView) row.findViewById(R.id.txtDownloadCount);
        image = (ImageView) row.findViewById(R.id.image);
        cardView = (CardView) row.findViewById(R.id.cardView);
        relative_layout_stats = row.findViewById(R.id.relative_layout_stats);
    }
}
