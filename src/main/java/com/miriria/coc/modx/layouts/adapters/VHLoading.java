/*
 * Holds the progress wheel of the full-width loading row that PhotoListRecycleAdapter shows for
 * null list entries.
 */
package com.miriria.coc.modx.layouts.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miriria.coc.modx.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class VHLoading extends RecyclerView.ViewHolder {
    public ProgressWheel progressBar;

    public VHLoading(View itemView) {
        super(itemView);
        progressBar = (ProgressWheel) itemView.findViewById(R.id.progressBar);
    }
}
