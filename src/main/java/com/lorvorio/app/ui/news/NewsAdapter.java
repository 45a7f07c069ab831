/*
 * Binds a mixed list of news items and comment entries to RecyclerView rows, choosing a holder
 * class from each item's news type and from whether it is forwarded or wrapped in a comment. Each
 * holder's bindData reads the item at its position and fills text, images and click targets. Most
 * holders that createItemViewHolder returns hand their shared header controls to a NewsViewHolder.
 * The adapter keeps edit-mode state and a map of selected ids, which isSelected, updateSelection,
 * deleteSelected and clearItems share; deletions go out as a RemoveInfoRequest only when a
 * positive request code has been set. In video mode, appendVideos gathers friend videos into one
 * extra hot-video row that is inserted once and then grown, and replaceItems and clearItems drop
 * that row so the next call inserts a new one.
 */
package com.lorvorio.app.ui.news;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.CommentBean;
import com.lorvorio.app.bean.ImageBean;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.network.request.RemoveInfoRequest;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.ui.dialog.DislikeDialog.DislikeClickListener;
import com.lorvorio.app.ui.news.holder.NewsViewHolder;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.player.PlayerEventListener;
import com.lorvorio.app.util.DensityUtils;
import com.lorvorio.app.util.FormatUtils;
import com.lorvorio.app.util.ResourceUtils;
import com.lorvorio.app.util.TextSpanUtils;
import com.lorvorio.app.util.TimeUtils;
import com.lorvorio.app.image.ImageLoader;
import com.lorvorio.app.ui.me.UserActivity;
import com.lorvorio.app.ui.video.VideoPlayerActivity;
import com.lorvorio.app.ui.view.player.VideoPlayerIJK;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Adapter for news feeds. getItem, insertItem, items and context are not declared here, so they
 * come from BaseRecyclerAdapter. The type constants below are the values NewsBean.getType returns,
 * and they decide which holder draws a row.
 */
public class NewsAdapter extends BaseRecyclerAdapter {
    //只有文本
    public static final int TYPE_TEXT = 1;
    //一张图片
    public static final int TYPE_IMAGE = 2;

    //多张图片
    public static final int TYPE_MULTI_IMAGE = 3;
    //视频
    public static final int TYPE_VIDEO = 4;
    //专辑
    public static final int TYPE_ALBUM = 5;
    //笑话
    public static final int TYPE_JOKE = 6;
    /**
     * A GIF item gets a row only when it is forwarded or wrapped in a comment, where
     * ForwardImageHolder draws it; a plain GIF item falls through to the blank view in
     * createItemViewHolder.
     */
    public static final int TYPE_GIF = 7;
    //朋友动态
    public static final int TYPE_FRIEND_IMAGE = 8;
    /**
     * Drawn by ForwardImageHolder when forwarded; not listed in the plain switch, so a plain item
     * of this type renders as a blank view.
     */
    public static final int TYPE_FORWARD_VIDEO = 9;
    /**
     * Friend videos are drawn by NewsHolder when plain and by ForwardVideoHolder when forwarded,
     * and a click on either opens the video player. appendVideos collects only this type for the
     * hot-video row.
     */
    public static final int TYPE_FRIEND_VIDEO = 10;
    //热点视频列表
    public static final int TYPE_HOT_VIDEO_LIST = 21;

    /**
     * Selected entries keyed by id: a comment's comment id, or a news item's news id.
     * updateSelection fills the map, setEditMode and successful deletions clear it, and
     * deleteSelected sends its key set.
     */
    HashMap<Integer, Object> selectedItems = new HashMap<>();

    /**
     * When false, isSelected reports nothing as selected, whatever the map still holds; each
     * holder passes this flag to its NewsViewHolder on every bind.
     */
    boolean editMode;

    public NewsAdapter(Context context) {
        super(context);
    }

    /**
     * Passed to each NewsViewHolder through setShowAttention on bind. Changing it does not rebind
     * rows, so the new value shows only as rows are bound again.
     */
    boolean attentionVisible;
    /**
     * Gates appendVideos: while false, that method does nothing.
     */
    boolean videoMode;
    /**
     * Request code for clearing all entries; clearItems sends a RemoveInfoRequest only when this
     * is above zero and otherwise clears locally.
     */
    int deleteCode;
    /**
     * Request code for deleting selected entries; deleteSelected does nothing unless this is above
     * zero.
     */
    int batchDeleteCode;

    /**
     * The one synthetic TYPE_HOT_VIDEO_LIST row inserted by appendVideos, or null when none exists
     * yet. Later appendVideos calls grow its video list in place instead of adding a second row.
     */
    NewsBean videoGroupNews;

    /**
     * Looks up the news id only, so an entry selected through a CommentBean (keyed by its comment
     * id) is found here only if some news id happens to equal that comment id.
     */
    public boolean isSelected(NewsBean data) {
        if (editMode) {
            return selectedItems.containsKey(data.getId());
        }
        return false;
    }

    // viewType is used as the item position here
    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // The item is read by position, so each row gets a holder made for that one item.
        Object item = getItem(viewType);
        NewsBean news = null;
        if (item instanceof NewsBean) {
            news = (NewsBean) item;
        } else {
            // Any item that is not a NewsBean is cast to CommentBean; an item of a third type
            // throws ClassCastException here.
            news = ((CommentBean) item).getNews();
        }
        // Comment entries and forwarded news take the forward layouts. A comment whose getNews is
        // null skips the switch and gets a blank view.
        if (!(item instanceof NewsBean) || news.isForwarded()) {
            if (news != null) {
                switch (news.getType()) {
                    case TYPE_ALBUM:
                    case TYPE_TEXT:
                    case TYPE_IMAGE:
                    case TYPE_MULTI_IMAGE:
                    case TYPE_JOKE:
                    case TYPE_GIF:
                    case TYPE_FRIEND_IMAGE:
                    case TYPE_FORWARD_VIDEO:
                        return new ForwardImageHolder(viewGroup, R.layout.item_transmit_image);
                    case TYPE_VIDEO:
                    case TYPE_FRIEND_VIDEO:
                        return new ForwardVideoHolder(viewGroup, R.layout.item_transmit_video);
                }
            }
            // A forward row whose news type matches no case, such as TYPE_HOT_VIDEO_LIST, is drawn
            // as an empty View with no layout.
            return new BaseViewHolder(new View(context));
        }


        // Only plain, non-forwarded NewsBean items reach this switch.
        switch (news.getType()) {
            case TYPE_TEXT:
                // Text rows reuse the multi-image layout; TextNewsHolder never sets up or shows
                // the grid in it.
                return new TextNewsHolder(viewGroup, R.layout.item_news_multi_image);
            case TYPE_IMAGE:
                return new SingleImageNewsHolder(viewGroup, R.layout.item_news_image);
            case TYPE_MULTI_IMAGE:
                return new MultiImageNewsHolder(viewGroup, R.layout.item_news_multi_image);
            case TYPE_VIDEO:
                return new VideoNewsHolder(viewGroup, R.layout.item_news_video_image);
            case TYPE_ALBUM:
                return new ImageNewsHolder(viewGroup, R.layout.item_image);
            case TYPE_JOKE:
                return new JokeHolder(viewGroup, R.layout.item_joke);
            case TYPE_FRIEND_IMAGE:
            case TYPE_FRIEND_VIDEO:
                // Friend image and friend video items share one holder, which switches its layout
                // parts by type on each bind.
                return new NewsHolder(viewGroup, R.layout.item_friend_image);
            case TYPE_HOT_VIDEO_LIST:
                return new HotVideoHolder(viewGroup, R.layout.item_video_hot_list);
        }
        // Plain items of TYPE_GIF, TYPE_FORWARD_VIDEO or any unlisted type get an empty View.
        return new BaseViewHolder(new View(context));
    }

    @Override
    public void removeItem(Object item) {
        if (item instanceof NewsBean) {
            NewsBean it = null;
            for (int i = 0; i < getItemCount(); i++) {
                Object o = getItem(i);
                if (o instanceof NewsBean) {
                    it = (NewsBean) o;
                } else {
                    it = ((CommentBean) o).getNews();
                }
                if (it != null && ((NewsBean) item).getId() == it.getId()) {
                    break;
                }
            }
            if (it != null) {
                super.removeItem(item);
            }
        }
    }

    @Override
    public void addItems(List items) {
        super.addItems(items);
    }

    /**
     * A CommentBean is keyed by its comment id and anything else is cast to NewsBean and keyed by
     * its news id. Selecting an already selected key replaces the stored item, and deselecting a
     * key that is absent leaves the map unchanged.
     */
    public void updateSelection(boolean isSelect, Object item) {
        int key;
        if (item instanceof CommentBean) {
            key = ((CommentBean) item).getCommentId();
        } else {
            key = ((NewsBean) item).getId();
        }
        if (isSelect) {
            selectedItems.put(key, item);
        } else {
            if (selectedItems.containsKey(key)) {
                selectedItems.remove(key);
            }
        }
    }

    @Override
    public void replaceItems(List items) {
        super.replaceItems(items);
        videoGroupNews = null;
    }

    /**
     * Rebinds every row so holders pick up the new flag through setShowEdit. The selection is
     * emptied on every toggle, whether turning edit mode on or off.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
        selectedItems.clear();
    }

    /**
     * Row for TYPE_TEXT news: title, pin marker, source, comment count and time, with a whole-row
     * click to the news page and a dislike button.
     */
    private class TextNewsHolder extends BaseViewHolder {
        /**
         * Shared header logic bound to this row's item view; it gets the attention and edit flags
         * and the current item before the row's own fields are filled.
         */
        NewsViewHolder newsViewHolder = new NewsViewHolder(itemView, NewsAdapter.this);
        TextView titleView = findView(R.id.title);
        TextView topView = findView(R.id.top);
        TextView siteView = findView(R.id.site);
        TextView commentView = findView(R.id.comment);
        TextView timeView = findView(R.id.time);
        ImageView deleteView = findView(R.id.delete);

        public TextNewsHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void bindData(int postion) {
            newsViewHolder.setShowAttention(attentionVisible);
            newsViewHolder.setShowEdit(editMode);
            newsViewHolder.setItem(getItem(postion));
            NewsBean news = (NewsBean) getItem(postion);
            // The date view is looked up on every bind instead of being held as a field like the
            // other views.
            TextView dateLabel = findView(R.id.date);
            dateLabel.setText(com.lorvorio.app.util.FormatUtils.formatTimeAgo(news.getSendTime()));
            titleView.setText(news.getTitle());
            topView.setVisibility(news.isBeTop() ? View.VISIBLE : View.GONE);
            // An empty or null source hides the source label instead of leaving a blank gap.
            siteView.setVisibility(TextUtils.isEmpty(news.getFrom()) ? View.GONE : View.VISIBLE);
            siteView.setText(news.getFrom());
            // The count is formatted by FormatUtils.formatCount and then placed into the {0} slot
            // of the fixed pattern.
            commentView.setText(MessageFormat.format("{0}评论", FormatUtils.formatCount(news.getComment())));
            timeView.setText(TimeUtils.formatMonthDayTime(news.getSendTime()));
            // The listener is rebuilt on each bind so a recycled row opens the news id it now
            // shows.
            itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(news.getId()));
            // The context must be a FragmentActivity; any other Context makes this cast throw
            // ClassCastException.
            deleteView.setOnClickListener(new DislikeClickListener((FragmentActivity) context, news));
        }
    }

    /**
     * Row for TYPE_MULTI_IMAGE news: the same text fields as the text row plus a grid showing at
     * most three images.
     */
    private class MultiImageNewsHolder extends BaseViewHolder {
        NewsViewHolder newsViewHolder = new NewsViewHolder(itemView, NewsAdapter.this);
        TextView titleView = findView(R.id.title);
        TextView topView = findView(R.id.top);
        TextView siteView = findView(R.id.site);
        TextView commentView = findView(R.id.comment);
        TextView timeView = findView(R.id.time);
        ImageView deleteView = findView(R.id.delete);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        ImageGridAdapter imageAdapter;

        public MultiImageNewsHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            // The layout's grid is made visible here, since this holder shares its layout with
            // TextNewsHolder.
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Three columns, with 11dp white dividers added twice, once vertical and once horizontal.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(11f), ResourceUtils.getColor(R.color.white)));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, DensityUtils.dpToPx(11f), ResourceUtils.getColor(R.color.white)));
            recyclerView.setAdapter(imageAdapter = new ImageGridAdapter(context));
            // Relaying touches lets a tap on a thumbnail act as a tap on the row, so it opens the
            // news page like the rest of the row.
            recyclerView.setOnTouchListener(new TouchRelayListener(itemView));
        }

        @Override
        public void bindData(int postion) {
            newsViewHolder.setShowAttention(attentionVisible);
            newsViewHolder.setShowEdit(editMode);
            newsViewHolder.setItem(getItem(postion));
            NewsBean news = (NewsBean) getItem(postion);
            TextView dateLabel = findView(R.id.date);
            dateLabel.setText(com.lorvorio.app.util.FormatUtils.formatTimeAgo(news.getSendTime()));
            titleView.setText(news.getTitle());
            topView.setVisibility(news.isBeTop() ? View.VISIBLE : View.GONE);
            siteView.setVisibility(TextUtils.isEmpty(news.getFrom()) ? View.GONE : View.VISIBLE);
            siteView.setText(news.getFrom());
            commentView.setText(MessageFormat.format("{0}评论", FormatUtils.formatCount(news.getComment())));
            timeView.setText(TimeUtils.formatMonthDayTime(news.getSendTime()));
            itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(news.getId()));
            List<ImageBean> images = news.getImages();
            List<ImageBean> imageList = images;
            if (images != null) {
                int size = images.size();
                // The list is cut to its first three entries: five images give three thumbnails,
                // two give two. subList returns a view backed by the news item's own list, not a
                // copy.
                imageList = images.subList(0, size <= 3 ? size : 3);
            }
            // Thumbnails are made non-clickable so taps are left to the row through the touch
            // relay.
            imageAdapter.setClickable(false);
            // A null image list becomes an empty list, so the grid is cleared instead of keeping a
            // recycled row's images.
            imageAdapter.replaceItems(imageList != null ? imageList : new ArrayList<ImageBean>());

            deleteView.setOnClickListener(new DislikeClickListener((FragmentActivity) context, news));
        }
    }

    /**
     * Row for TYPE_IMAGE news: the text fields plus one image taken from the first entry of the
     * image list.
     */
    private class SingleImageNewsHolder extends BaseViewHolder {
        NewsViewHolder newsViewHolder = new NewsViewHolder(itemView, NewsAdapter.this);
        TextView titleView = findView(R.id.title);
        TextView topView = findView(R.id.top);
        TextView siteView = findView(R.id.site);
        TextView commentView = findView(R.id.comment);
        TextView timeView = findView(R.id.time);
        ImageView imageView = findView(R.id.image);
        ImageView deleteView = findView(R.id.delete);

        public SingleImageNewsHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void bindData(int postion) {
            newsViewHolder.setShowAttention(attentionVisible);
            newsViewHolder.setShowEdit(editMode);
            newsViewHolder.setItem(getItem(postion));
            NewsBean news = (NewsBean) getItem(postion);
            TextView dateLabel = findView(R.id.date);
            dateLabel.setText(com.lorvorio.app.util.FormatUtils.formatTimeAgo(news.getSendTime()));
            // A null or empty image list hides the image.
            if (news.getImages() != null && news.getImages().size() > 0) {
                ImageLoader.loadUrlInto(imageView, news.getImages().get(0).getUrl());
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            titleView.setText(news.getTitle());
            topView.setVisibility(news.isBeTop() ? View.VISIBLE : View.GONE);
            siteView.setVisibility(TextUtils.isEmpty(news.getFrom()) ? View.GONE : View.VISIBLE);
            siteView.setText(news.getFrom());
            commentView.setText(MessageFormat.format("{0}评论", FormatUtils.formatCount(news.getComment())));
            timeView.setText(TimeUtils.formatMonthDayTime(news.getSendTime()));
            itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(news.getId()));
            deleteView.setOnClickListener(new DislikeClickListener((FragmentActivity) context, news));
        }
    }

    /**
     * Row for TYPE_VIDEO news: the text fields plus a cover image and a label drawn from the first
     * video.
     */
    private class VideoNewsHolder extends BaseViewHolder {
        NewsBean news;
        NewsViewHolder newsViewHolder = new NewsViewHolder(itemView, NewsAdapter.this);
        TextView titleView = findView(R.id.title);
        TextView topView = findView(R.id.top);
        TextView siteView = findView(R.id.site);
        TextView commentView = findView(R.id.comment);
        TextView timeView = findView(R.id.time);
        TextView videoDateView = findView(R.id.video_date);
        ImageView deleteView = findView(R.id.delete);
        ImageView imageView = findView(R.id.image);

        public VideoNewsHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            // The cover's height is 48 percent of the screen width, truncated to an int: a 1080 px
            // wide screen gives 518 px.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (DensityUtils.getScreenWidth(context) * 0.48f)));
        }

        @Override
        public void bindData(int postion) {
            newsViewHolder.setShowAttention(attentionVisible);
            newsViewHolder.setShowEdit(editMode);
            newsViewHolder.setItem(getItem(postion));
            news = (NewsBean) getItem(postion);
            TextView dateLabel = findView(R.id.date);
            dateLabel.setText(com.lorvorio.app.util.FormatUtils.formatTimeAgo(news.getSendTime()));
            // The first video, if there is one, supplies both the cover and the label below it.
            VideoBean video = news.getVideos() != null && news.getVideos().size() > 0 ? news.getVideos().get(0) : null;
            if (video != null) {
                ImageLoader.loadUrlInto(imageView, video.getCoverImage());
            }
            titleView.setText(news.getTitle());
            topView.setVisibility(news.isBeTop() ? View.VISIBLE : View.GONE);
            siteView.setText(news.getFrom());
            siteView.setVisibility(TextUtils.isEmpty(news.getFrom()) ? View.GONE : View.VISIBLE);
            commentView.setText(MessageFormat.format("{0}评论", FormatUtils.formatCount(news.getComment())));
            timeView.setText(TimeUtils.formatMonthDayTime(news.getSendTime()));
            itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(news.getId()));
            if (video != null) {
                // The label under the cover is filled from the video's play count, formatted by
                // TimeUtils.formatPlayTime.
                videoDateView.setText(TimeUtils.formatPlayTime(video.getPlayCount()));
            }
            deleteView.setOnClickListener(new DislikeClickListener((FragmentActivity) context, news));
        }
    }

    /**
     * Row for plain friend posts. A friend video shows a rounded cover inside the video layout; a
     * friend image post shows one rounded image or a three-column grid, with the title visible.
     */
    private class NewsHolder extends BaseViewHolder {
        NewsViewHolder newsViewHolder = new NewsViewHolder(itemView, NewsAdapter.this);
        View videoLayout = findView(R.id.video_layout);
        ImageView videoView = findView(R.id.video);
        TextView titleView = findView(R.id.title);
        TextView likeView = findView(R.id.like);
        TextView commentView = findView(R.id.comment);
        TextView shareView = findView(R.id.share);
        TextView nameView = findView(R.id.name);
        TextView dateView = findView(R.id.date);
        TextView hometownView = findView(R.id.hometown);
        CheckBox attentionBox;
        ImageView iconView = findView(R.id.icon);
        ImageView imageView = findView(R.id.image);
        NewsBean news;
        RecyclerView recyclerView = findView(R.id.recycler_view);
        ImageGridAdapter imageAdapter;

        public NewsHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL,
                    DensityUtils.dpToPx(11f), ResourceUtils.getColor(R.color.white)));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL,
                    DensityUtils.dpToPx(11f), ResourceUtils.getColor(R.color.white)));
            recyclerView.setAdapter(imageAdapter = new ImageGridAdapter(context));
            recyclerView.setOnTouchListener(new TouchRelayListener(itemView));
            // The attention box is looked up in the constructor body, unlike the other views,
            // which are looked up in field initializers.
            attentionBox = findView(R.id.attention);
        }

        @Override
        public void bindData(int postion) {
            // The item is read first because the type switch below and the shared counts use it;
            // NewsViewHolder then binds by position on its own.
            news = (NewsBean) getItem(postion);
            newsViewHolder.setShowAttention(attentionVisible);
            newsViewHolder.setShowLike(true);
            newsViewHolder.bindData(postion);
            newsViewHolder.setShowEdit(editMode);
            // Each branch sets visibility for both the video and image parts, because a recycled
            // holder may last have shown the other type. Types other than these two leave
            // visibility as it was.
            switch (news.getType()) {
                case TYPE_FRIEND_VIDEO:
                    if (news.getVideos() != null && news.getVideos().size() > 0) {
                        VideoBean video = news.getVideos().get(0);
                        ImageLoader.loadUrlWithRoundCorners(videoView, video.getCoverImage());
                    }
                    // Video posts open the player, not the news page.
                    itemView.setOnClickListener(new VideoPlayerActivity.NewsIdClickListener(news.getId()));
                    imageView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    break;
                case TYPE_FRIEND_IMAGE:
                    List<ImageBean> imageList = news.getImages();
                    itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(news.getId()));
                    if (news.getImages() != null && news.getImages().size() > 0) {
                        // A single image is shown large with its own click listener for that image
                        // URL, and the grid is hidden.
                        if (imageList.size() == 1) {
                            imageView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            ImageLoader.loadUrlWithRoundCorners(imageView, news.getImages().get(0).getUrl());
                            imageView.setOnClickListener(new ImageGridAdapter.ImageClickListener(news.getImages().get(0).getUrl()));
                        } else if (imageList.size() > 1) {
                            if (imageList.size() == 4) {
                                // With exactly four images, a blank entry goes in at index 2, so
                                // the three-column grid lays out two images, a blank, then two
                                // more, which shows as two rows of two. This changes the news
                                // item's own list: it now has five entries, so binding the same
                                // item again does not add a second blank.
                                imageList.add(2, new ImageBean());
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            imageAdapter.setImages(imageList, true);
                        }
                    } else {
                        // No images hides both image parts, leaving only the text.
                        imageView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    titleView.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.GONE);
                    break;
            }

            // These fields are filled for every type, after the type-specific parts.
            dateView.setText(com.lorvorio.app.util.FormatUtils.formatTimeAgo(news.getSendTime()));
            titleView.setText(news.getTitle());
            likeView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getLike()));
            commentView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getComment()));
            shareView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getShare()));
        }
    }

    /**
     * Older single-image row with the author's avatar, name and fan count. Its bind reads user
     * fields directly, so the news must carry a non-null user.
     */
    @Deprecated
    private class SingleImageHolder extends BaseViewHolder {
        TextView titleView = findView(R.id.title);
        TextView likeView = findView(R.id.like);
        TextView commentView = findView(R.id.comment);
        TextView shareView = findView(R.id.share);
        TextView nameView = findView(R.id.name);
        TextView fansView = findView(R.id.fans);
        ImageView iconView = findView(R.id.icon);
        ImageView imageView = findView(R.id.image);
        ImageView deleteView = findView(R.id.delete);

        public SingleImageHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void bindData(int postion) {
            NewsBean news = (NewsBean) getItem(postion);
            // The user is dereferenced below with no null check.
            UserBean user = news.getUser();
            if (news.getImages() != null && news.getImages().size() > 0) {
                ImageLoader.loadUrlInto(imageView, news.getImages().get(0).getUrl());
            }
            ImageLoader.loadAvatarView(iconView, user.getHeader());
            nameView.setText(user.getName());
            fansView.setText(MessageFormat.format("{0}粉丝", user.getFansCount()));
            titleView.setText(news.getTitle());
            likeView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getLike()));
            commentView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getComment()));
            shareView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getShare()));
            itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(news.getId()));
            deleteView.setOnClickListener(new DislikeClickListener((FragmentActivity) context, news));
        }
    }

    /**
     * Older video row with the author header, a cover from the first video and a duration label
     * under it.
     */
    @Deprecated
    private class VideoHolder extends BaseViewHolder {
        VideoPlayerIJK player;
        TextView titleView = findView(com.lorvorio.app.R.id.title);
        TextView likeView = findView(com.lorvorio.app.R.id.like);
        TextView commentView = findView(com.lorvorio.app.R.id.comment);
        TextView shareView = findView(com.lorvorio.app.R.id.share);
        TextView nameView = findView(com.lorvorio.app.R.id.name);
        TextView fansView = findView(com.lorvorio.app.R.id.fans);
        TextView dateView = findView(com.lorvorio.app.R.id.date);
        ImageView iconView = findView(com.lorvorio.app.R.id.icon);
        ImageView imageView = findView(com.lorvorio.app.R.id.image);
        ImageView playView = findView(com.lorvorio.app.R.id.player);
        ImageView deleteView = findView(com.lorvorio.app.R.id.delete);

        public VideoHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void bindData(int postion) {
            NewsBean news = (NewsBean) getItem(postion);
            UserBean user = news.getUser();
            if (news.getVideos() != null && news.getVideos().size() > 0) {
                VideoBean video = news.getVideos().get(0);
                ImageLoader.loadUrlInto(imageView, video.getCoverImage());
                // getTime is multiplied by 1000 before TimeUtils.formatDuration formats it.
                dateView.setText(com.lorvorio.app.util.TimeUtils.formatDuration(video.getTime() * 1000));
            }
            ImageLoader.loadAvatarView(iconView, user.getHeader());
            nameView.setText(user.getName());
            fansView.setText(MessageFormat.format("{0}粉丝", FormatUtils.formatCount(user.getFansCount())));
            titleView.setText(news.getTitle());
            likeView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getLike()));
            commentView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getComment()));
            shareView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getShare()));
            deleteView.setOnClickListener(new DislikeClickListener((FragmentActivity) context, news));
            itemView.setOnClickListener(new VideoPlayerActivity.NewsIdClickListener(news.getId()));
        }

        /**
         * On click, attaches a fresh PlayerEventListener to the holder's player, starts the
         * video's URL on it and hides the clicked view.
         */
        private class PlayClickListener implements View.OnClickListener {
            VideoBean video;

            public PlayClickListener(VideoBean video) {
                this.video = video;
            }

            @Override
            public void onClick(View v) {
                player.setListener(new PlayerEventListener());
                player.setVideoPath(video.getUrl());
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Older text-only row showing the content with like, comment and share counts.
     */
    @Deprecated
    private class TextOnlyHolder extends BaseViewHolder {

        TextView likeView = findView(R.id.like);
        TextView commentView = findView(R.id.comment);
        TextView shareView = findView(R.id.share);
        TextView contentView = findView(R.id.content);

        public TextOnlyHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void bindData(int postion) {
            NewsBean news = (NewsBean) getItem(postion);
            contentView.setText(news.getContent());
            likeView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getLike()));
            commentView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getComment()));
            shareView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getShare()));
            itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(news.getId()));
        }
    }

    /**
     * Older multi-image row with an author header and a three-column grid holding every image of
     * the news.
     */
    @Deprecated
    private class MultiImageHolder extends BaseViewHolder {
        TextView titleView = findView(R.id.title);
        TextView likeView = findView(R.id.like);
        TextView commentView = findView(R.id.comment);
        TextView shareView = findView(R.id.share);
        TextView nameView = findView(R.id.name);
        TextView fansView = findView(R.id.fans);
        ImageView iconView = findView(R.id.icon);
        ImageView deleteView = findView(R.id.delete);

        BaseRecyclerAdapter imageAdapter;

        public MultiImageHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            RecyclerView recyclerView = findView(R.id.recycler_view);
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(11f), ResourceUtils.getColor(R.color.white)));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, DensityUtils.dpToPx(11f), ResourceUtils.getColor(R.color.white)));
            recyclerView.setAdapter(imageAdapter = new ImageGridAdapter(context));
            recyclerView.setOnTouchListener(new TouchRelayListener(itemView));
        }

        @Override
        public void bindData(int postion) {
            NewsBean news = (NewsBean) getItem(postion);
            UserBean user = news.getUser();
            ImageLoader.loadAvatarView(iconView, user.getHeader());
            nameView.setText(user.getName());
            fansView.setText(MessageFormat.format("{0}粉丝", FormatUtils.formatCount(user.getFansCount())));
            titleView.setText(news.getTitle());
            likeView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getLike()));
            commentView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getComment()));
            shareView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getShare()));
            itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(news.getId()));
            // The full image list is passed on uncut, unlike MultiImageNewsHolder, which keeps at
            // most three images.
            imageAdapter.replaceItems(news.getImages());
            deleteView.setOnClickListener(new DislikeClickListener((FragmentActivity) context, news));
            itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(news.getId()));
        }
    }

    /**
     * Older grid-only row that sets up an empty image grid and a row click listener built with
     * news id 0.
     */
    @Deprecated
    private class ImageGridHolder extends BaseViewHolder {
        public ImageGridHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            RecyclerView recyclerView = findView(R.id.recycler_view);
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(11f), ResourceUtils.getColor(R.color.white)));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, DensityUtils.dpToPx(11f), ResourceUtils.getColor(R.color.white)));
            recyclerView.setAdapter(new ImageGridAdapter(context));
            recyclerView.setOnTouchListener(new TouchRelayListener(itemView));
        }

        @Override
        public void bindData(int postion) {
            itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(0));
        }
    }

    // passes touches on the image grid on to the item view
    private class TouchRelayListener implements View.OnTouchListener {
        /**
         * The view that receives the relayed touch events; the holders pass their itemView.
         */
        View target;

        public TouchRelayListener(View target) {
            this.target = target;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The event goes straight to the target's onTouchEvent, and its result is returned.
            // When the target handles it, the grid's own touch handling is skipped, so the row
            // gets the press and the click.
            return target.onTouchEvent(event);
        }
    }

    /**
     * Row for TYPE_JOKE news: HTML content plus like, favorite, comment and share counts.
     */
    private class JokeHolder extends BaseViewHolder {
        NewsViewHolder newsViewHolder = new NewsViewHolder(itemView, NewsAdapter.this);
        TextView likeView = findView(R.id.like);
        TextView collectView = findView(R.id.collect);
        TextView commentView = findView(R.id.comment);
        TextView shareView = findView(R.id.share);
        TextView contentView = findView(R.id.content);

        public JokeHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void bindData(int postion) {
            newsViewHolder.setShowAttention(attentionVisible);
            newsViewHolder.bindData(postion);
            newsViewHolder.setShowEdit(editMode);
            NewsBean news = (NewsBean) getItem(postion);
            TextView dateLabel = findView(R.id.date);
            dateLabel.setText(com.lorvorio.app.util.FormatUtils.formatTimeAgo(news.getSendTime()));
            // The content is parsed as HTML, so markup in it is rendered as styled text instead of
            // shown as tags.
            contentView.setText(Html.fromHtml(news.getContent()));
            likeView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getLike()));
            collectView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getFavorite()));
            commentView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getComment()));
            shareView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getShare()));
            itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(news.getId()));
        }
    }

    /**
     * Row for TYPE_ALBUM news: a cover from the first image, an optional title and the four
     * counts, opening the image page on click.
     */
    private class ImageNewsHolder extends BaseViewHolder {
        NewsViewHolder newsViewHolder = new NewsViewHolder(itemView, NewsAdapter.this);
        TextView titleView = findView(R.id.title);
        TextView likeView = findView(R.id.like);
        TextView collectView = findView(R.id.collect);
        TextView commentView = findView(R.id.comment);
        TextView shareView = findView(R.id.share);
        ImageView imageView = findView(R.id.image);

        public ImageNewsHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void bindData(int postion) {
            newsViewHolder.setShowAttention(attentionVisible);
            newsViewHolder.bindData(postion);
            newsViewHolder.setShowEdit(editMode);
            NewsBean news = (NewsBean) getItem(postion);
            TextView dateLabel = findView(R.id.date);
            dateLabel.setText(com.lorvorio.app.util.FormatUtils.formatTimeAgo(news.getSendTime()));
            if (news.getImages() != null && news.getImages().size() > 0) {
                ImageLoader.loadUrlInto(imageView, news.getImages().get(0).getUrl());
            }
            titleView.setText(news.getTitle());
            // An empty title hides the title view instead of leaving blank space above the image.
            titleView.setVisibility(TextUtils.isEmpty(news.getTitle()) ? View.GONE : View.VISIBLE);
            likeView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getLike()));
            collectView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getFavorite()));
            commentView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getComment()));
            shareView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getShare()));
            // Album rows open the image page by news id, not the news page.
            itemView.setOnClickListener(new NewsImageActivity.NewsImageIdClickListener(news.getId()));
        }
    }

    /**
     * Row for a forwarded video or a comment on one. The forwarder's date and text sit above the
     * original post's cover, title and counts.
     */
    private class ForwardVideoHolder extends BaseViewHolder {
        NewsViewHolder newsViewHolder = new NewsViewHolder(itemView, NewsAdapter.this);
        TextView dateView = findView(R.id.date);
        TextView titleView = findView(R.id.title);
        TextView contentView = findView(R.id.content);
        TextView commentView = findView(R.id.comment);
        TextView videoDateView = findView(R.id.video_date);
        ImageView imageView = findView(R.id.image);
        CheckBox attentionBox = findView(R.id.attention);
        TextView nameView = findView(R.id.name);
        TextView shareView = findView(R.id.share);
        TextView likeView = findView(R.id.like);
        TextView hometownView = findView(R.id.hometown);
        ImageView iconView = findView(R.id.icon);
        NewsBean news;

        public ForwardVideoHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            // Same 48 percent of screen width cover height as VideoNewsHolder, set with
            // ConstraintLayout params for this layout.
            imageView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (DensityUtils.getScreenWidth(context) * 0.48f)));
        }

        @Override
        public void bindData(int postion) {
            Object item = getItem(postion);
            NewsBean news = null;
            // A comment entry takes its date and text from the comment itself; a forwarded news
            // item takes them from its forward fields.
            if (item instanceof CommentBean) {
                CommentBean comment = (CommentBean) item;
                news = comment.getNews();
                dateView.setText(com.lorvorio.app.util.FormatUtils.formatTimeAgo(comment.getCreationDate()));
                // An empty comment text falls back to a fixed placeholder string.
                contentView.setText(TextUtils.isEmpty(comment.getContent()) ? "转发了" : comment.getContent());
            } else {
                news = (NewsBean) item;
                // For a forwarded item, the date shown is the forward time, not the send time.
                dateView.setText(com.lorvorio.app.util.FormatUtils.formatTimeAgo(news.getForwardTime()));
                contentView.setText(TextUtils.isEmpty(news.getForwardContent()) ? "转发了" : news.getForwardContent());
            }
            newsViewHolder.setShowAttention(attentionVisible);
            newsViewHolder.setShowLike(true);
            newsViewHolder.bindData(postion);
            newsViewHolder.setShowEdit(editMode);
            // A comment without embedded news keeps its date and text, but the original post's
            // fields and the row click listener are left untouched.
            if (news != null) {
                if (news.getVideos() != null && news.getVideos().size() > 0) {
                    VideoBean video = news.getVideos().get(0);
                    ImageLoader.loadUrlInto(imageView, video.getCoverImage());
                    // The 1000L literal makes the multiplication long, so a large play count
                    // cannot overflow int before TimeUtils.formatDuration receives it.
                    videoDateView.setText(com.lorvorio.app.util.TimeUtils.formatDuration(video.getPlayCount() * 1000L));
                }
                setTitleText(titleView,news);
                titleView.setVisibility(TextUtils.isEmpty(news.getTitle()) ? View.GONE : View.VISIBLE);

                commentView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getComment()));
                likeView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getLike()));
                shareView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getShare()));
                // TYPE_FRIEND_VIDEO rows open the video player; every other type opens the news
                // page.
                if (news.getType() == TYPE_FRIEND_VIDEO) {
                    itemView.setOnClickListener(new VideoPlayerActivity.NewsIdClickListener(news.getId()));
                } else {
                    itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(news.getId()));
                }
            }
        }
    }

    /**
     * Writes the title into a TextView, prefixed by a tappable author tag when the news carries a
     * user with a positive id. Shared by both forward holders.
     */
    private void setTitleText(TextView text, NewsBean news) {
        UserBean user;
        // A null user, or a user id of zero or less, takes the plain-title branch.
        if ((user = news.getUser()) != null && user.getId() > 0) {
            final String userTag = "@" + user.getName();
            // The text reads "@" plus the user name, a full-width colon and a space, then the
            // title; for user "Name" and title "Title" it reads "@Name： Title". The first span
            // opens that user's page, and the second colors the title with txt_1 and opens a page
            // for the news.
            TextSpanUtils.setClickableSpans(text, userTag + "： " + news.getTitle(), new TextSpanUtils.TextLinkSpan(userTag) {
                @Override
                public void onClick(View widget) {
                    UserActivity.start(widget.getContext(), user.getId());
                }
            }, new TextSpanUtils.TextLinkSpan(news.getTitle(), ResourceUtils.getColor(R.color.txt_1)) {
                @Override
                public void onClick(@NonNull View widget) {
                    // Tapping the title routes by type: TYPE_FRIEND_VIDEO opens the video player,
                    // TYPE_ALBUM the image page, and any other type the news page.
                    switch (news.getType()) {
                        case TYPE_FRIEND_VIDEO:
                            VideoPlayerActivity.start(context, news.getId());
                            break;
                        case TYPE_ALBUM:
                            NewsImageActivity.start(context, news.getId());
                            break;
                        default:
                            NewsActivity.start(context, news.getId());
                            break;
                    }
                }
            });
        } else {
            // Without a valid user the title is set as plain text with no spans, and a tap falls
            // to the row's own listener.
            text.setText(news.getTitle());
        }
    }

    /**
     * Row for a forwarded post or a comment on one that is not a video. It shows the forwarder's
     * text above the original's title and either one rounded image or a three-column grid.
     */
    private class ForwardImageHolder extends BaseViewHolder {
        NewsViewHolder newsViewHolder = new NewsViewHolder(itemView, NewsAdapter.this);
        CheckBox attentionBox = findView(R.id.attention);
        TextView dateView = findView(R.id.date);
        TextView nameView = findView(R.id.name);
        TextView hometownView = findView(R.id.hometown);
        ImageView iconView = findView(R.id.icon);
        TextView titleView = findView(R.id.title);
        TextView shareView = findView(R.id.share);
        TextView likeView = findView(R.id.like);
        TextView commentView = findView(R.id.comment);
        TextView contentView = findView(R.id.content);

        ImageView imageView = findView(R.id.image);

        RecyclerView recyclerView = findView(R.id.recycler_view);
        ImageGridAdapter imageAdapter;

        public ForwardImageHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            // A left margin of 11 dp is set here; bindData replaces these params on every bind for
            // news that is not null.
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtils.dpToPx(11f), 0, 0, 0);
            recyclerView.setLayoutParams(lp);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(11f), ResourceUtils.getColor(R.color.white)));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, DensityUtils.dpToPx(11f), ResourceUtils.getColor(R.color.white)));
            recyclerView.setAdapter(imageAdapter = new ImageGridAdapter(context));
            recyclerView.setOnTouchListener(new TouchRelayListener(itemView));
        }

        @Override
        public void bindData(int postion) {
            Object item = getItem(postion);
            NewsBean news = null;
            if (item instanceof CommentBean) {
                CommentBean comment = (CommentBean) item;
                news = comment.getNews();
                dateView.setText(com.lorvorio.app.util.FormatUtils.formatTimeAgo(comment.getCreationDate()));
                contentView.setText(TextUtils.isEmpty(comment.getContent()) ? "转发了" : comment.getContent());
            } else {
                news = (NewsBean) item;
                dateView.setText(com.lorvorio.app.util.FormatUtils.formatTimeAgo(news.getForwardTime()));
                contentView.setText(TextUtils.isEmpty(news.getForwardContent()) ? "转发了" : news.getForwardContent());
            }
            newsViewHolder.setShowAttention(attentionVisible);
            newsViewHolder.setShowLike(true);
            newsViewHolder.bindData(postion);
            newsViewHolder.setShowEdit(editMode);
            if (news != null) {
                List<ImageBean> imageList = news.getImages();
                // Same split as NewsHolder: one image gets the large view, more than one get the
                // grid, and four get a blank inserted at index 2 so they show as two rows of two.
                if (news.getImages() != null && news.getImages().size() > 0) {
                    if (imageList.size() == 1) {
                        imageView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        ImageLoader.loadUrlWithRoundCorners(imageView, news.getImages().get(0).getUrl());
                        imageView.setOnClickListener(new ImageGridAdapter.ImageClickListener(news.getImages().get(0).getUrl()));
                    } else if (imageList.size() > 1) {
                        if (imageList.size() == 4) {
                            imageList.add(2, new ImageBean());
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        imageAdapter.setImages(imageList, true);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
                setTitleText(titleView,news);
                titleView.setVisibility(TextUtils.isEmpty(news.getTitle()) ? View.GONE : View.VISIBLE);
                likeView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getLike()));
                shareView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getShare()));
                commentView.setText(com.lorvorio.app.util.FormatUtils.formatCount(news.getComment()));
                // The grid's margins depend on the title: with no title it gets an 11 dp top
                // margin as well as the 11 dp left margin, since the hidden title no longer spaces
                // it from the text above.
                ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (TextUtils.isEmpty(news.getTitle())) {
                    lp.setMargins(DensityUtils.dpToPx(11f), DensityUtils.dpToPx(11f), 0, 0);
                } else {
                    lp.setMargins(DensityUtils.dpToPx(11f), 0, 0, 0);
                }
                recyclerView.setLayoutParams(lp);

                // Albums open the image page and every other type opens the news page.
                if (news.getType() == TYPE_ALBUM) {
                    itemView.setOnClickListener(new NewsImageActivity.NewsImageIdClickListener(news.getId()));
                } else {
                    itemView.setOnClickListener(new NewsActivity.NewsIdClickListener(news.getId()));
                }
            }
        }
    }

    /**
     * Row for the synthetic TYPE_HOT_VIDEO_LIST item: a horizontal strip of videos and a link to
     * the full hot-video list.
     */
    private class HotVideoHolder extends BaseViewHolder {
        RecyclerView recyclerView;
        BaseRecyclerAdapter adapter;

        public HotVideoHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            // The "more" view opens the hot-video list screen and carries no item data.
            findView(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotVideoListActivity.start(context);
                }
            });
            recyclerView = findView(R.id.recycler_view);
            // The videos scroll sideways in a single line.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter = new HotVideoAdapter(context));
        }

        @Override
        public void bindData(int postion) {
            NewsBean news = (NewsBean) getItem(postion);
            // A new adapter is created and attached on each bind, so the strip always shows the
            // current list and the one set in the constructor is replaced.
            adapter = new HotVideoAdapter(context);
            // The list is that of videoGroupNews, which appendVideos keeps extending.
            adapter.replaceItems(news.getVideos());
            recyclerView.setAdapter(adapter);
        }
    }


    /**
     * In video mode, adds the first video of each friend-video news item in the given list to the
     * hot-video row. Other types, news without videos and non-NewsBean entries are skipped.
     */
    public void appendVideos(List newsList) {
        if (videoMode) {
            List<VideoBean> playerList = new ArrayList<>();
            for (Object item : newsList) {
                if (item instanceof NewsBean) {
                    NewsBean news = (NewsBean) item;
                    // Only TYPE_FRIEND_VIDEO news with at least one video feeds the row. The
                    // first video bean is given the news id, and that change is made on the bean
                    // held by the news itself.
                    if (news.getType() == TYPE_FRIEND_VIDEO && news.getVideos() != null && news.getVideos().size() > 0) {
                        VideoBean bean = news.getVideos().get(0);
                        bean.setId(news.getId());
                        playerList.add(bean);
                    }
                }
            }
            // Random.nextInt throws IllegalArgumentException for a bound of 0, so an empty list
            // draws from a bound of 1 and gets the row at position 0.
            if (videoGroupNews == null) {
                videoGroupNews = new NewsBean();
                videoGroupNews.setVideos(playerList);
                videoGroupNews.setType(TYPE_HOT_VIDEO_LIST);
                // the hot video row goes at a random position, not among the first two items
                int position = new Random().nextInt(Math.max(1, getItemCount()));
                // With ten items, nextInt(10) gives 0 to 9, and a 0 or 1 becomes 2. With only two
                // items, a draw of 0 or 1 stays, since the move needs at least three items.
                if (position < 2 && getItemCount() >= 3) {
                    position = 2;
                }
                insertItem(position, videoGroupNews);
            } else {
                // Later calls extend the existing row's video list in place and refresh only that
                // row.
                videoGroupNews.getVideos().addAll(playerList);
                // The row is found by object identity in the current item list and rebound there,
                // which makes HotVideoHolder build a new strip adapter.
                notifyItemChanged(items.indexOf(videoGroupNews));
            }
        }
    }

    /**
     * Only stores the flag; rows already on screen keep their old state until they are bound
     * again.
     */
    public void setAttentionVisible(boolean attentionVisible) {
        this.attentionVisible = attentionVisible;
    }

    /**
     * Only stores the flag; it is read the next time appendVideos runs.
     */
    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    @Override
    public void clearItems() {
        if (deleteCode > 0) {
            // No id list is sent, only deleteCode. The context must be an Activity or this cast
            // throws ClassCastException.
            new RemoveInfoRequest(new ResponseSubscriber() {
                @Override
                public void onSuccess(Object data) {
                    // The selection is emptied before the base clear, and then an empty NewsBean
                    // is posted through EventBusPoster once the list is empty.
                    selectedItems.clear();
                    NewsAdapter.super.clearItems();
                    EventBusPoster.postNews(new NewsBean());
                }
            }, (Activity) context, null, deleteCode).doAction();
        } else {
            super.clearItems();
        }
        // Runs before an asynchronous request completes, so a later appendVideos call inserts a
        // new hot-video row.
        videoGroupNews = null;
    }

    /**
     * Deletes the selected entries through RemoveInfoRequest with batchDeleteCode. Nothing happens
     * unless that code is above zero.
     */
    public void deleteSelected() {
        if (batchDeleteCode > 0) {
            // When the selection count equals the item count, the clear-all path is used instead,
            // which itself depends on deleteCode. For example, five items with five selected go
            // through clearItems, while three of five go out as a batch.
            if (selectedItems.size() == getItemCount()) {
                clearItems();
            } else {
                // Sends the selected keys, a mix of news ids and comment ids depending on which
                // entries were selected.
                ArrayList vals = new ArrayList(selectedItems.keySet());
                new RemoveInfoRequest(new ResponseSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        selectedItems.clear();
                        // On success only the selection is cleared and an empty NewsBean is
                        // posted; the adapter's list is not changed here.
                        EventBusPoster.postNews(new NewsBean());
                    }
                }, (Activity) context, vals, batchDeleteCode).doAction();
            }
        }

    }

    /**
     * A value of zero or less makes clearItems clear locally without a request.
     */
    public void setDeleteCode(int deleteCode) {
        this.deleteCode = deleteCode;
    }

    /**
     * A value of zero or less turns deleteSelected into a no-op.
     */
    public void setBatchDeleteCode(int batchDeleteCode) {
        this.batchDeleteCode = batchDeleteCode;
    }
}
