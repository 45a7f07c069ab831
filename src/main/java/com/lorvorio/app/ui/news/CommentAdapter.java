/*
 * Shows a news item's comments as CommentViewHolder rows and deletes the ones held in
 * selectedComments. setDeleteMode redraws every row. deleteSelected sends the selected keys with
 * newsId to the server, then clears the selection and posts a news event.
 */
package com.lorvorio.app.ui.news;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.CommentBean;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.network.request.RemoveInfoRequest;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.ui.news.holder.CommentViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentAdapter extends BaseRecyclerAdapter {

    boolean deleteMode;
    int newsId;
    /**
     * deleteSelected sends the keys of this map as the ids to remove, so each key is sent once
     * however often it was put.
     */
    HashMap<Integer, CommentBean> selectedComments = new HashMap<>();

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setDeleteMode(boolean mode) {
        this.deleteMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder and item_comment layout whatever viewType is, and each
        // holder receives this adapter.
        return new CommentViewHolder(parent, R.layout.item_comment, this);
    }

    public void deleteSelected() {
        ArrayList<Integer> removeIds = new ArrayList<>(selectedComments.keySet());
        // The context is cast to Activity, so the adapter must be built with one, and newsId stays
        // 0 unless setNewsId ran first. The selection is cleared only on success, so after a
        // failed request it is still there for another try.
        new RemoveInfoRequest(new ResponseSubscriber() {
            @Override
            public void onSuccess(Object data) {
                selectedComments.clear();
                EventBusPoster.postNews(new NewsBean());
            }
        }, (Activity) context, removeIds, newsId).doAction();
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }
}
