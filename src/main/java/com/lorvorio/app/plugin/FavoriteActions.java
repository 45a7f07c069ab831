/*
 * Starts a network task from a check box's current state. The follow, like and favorite entry
 * points wrap the box in BoxCallback, which on success moves a numeric box label by one in the
 * checked direction and on error flips the box back, so the UI matches the server again. likeNews
 * and likeComment take the caller's own callback instead, leaving the count and any undo to the
 * caller.
 */
package com.lorvorio.app.plugin;

import android.app.Activity;
import android.widget.CheckBox;

import com.lorvorio.app.network.request.AttentUserRequest;
import com.lorvorio.app.news.FavoriteNewsTask;
import com.lorvorio.app.news.LikeCommentTask;
import com.lorvorio.app.news.LikeNewsTask;
import com.lorvorio.app.request.ResponseSubscriber;

/**
 * Follow, like and favorite behind a check box. They run from the box's click, when the box has
 * already toggled: its new state is what is asked of the server, and a failed request turns the
 * box back.
 */
public class FavoriteActions {
    private static FavoriteActions instance = new FavoriteActions();

    private FavoriteActions() {
    }

    public static FavoriteActions getInstance() {
        return instance;
    }

    /**
     * Follows the user when the box is checked, unfollows otherwise.
     */
    public void toggle(Activity activity, CheckBox attentionBox, int userId) {
        // The request gets the negated box state, so its flag has the opposite sense of checked.
        new AttentUserRequest(new BoxCallback(attentionBox), activity, userId, !attentionBox.isChecked()).doAction();
    }

    /**
     * Likes or unlikes the news. A number shown in the box goes up or down with it.
     */
    public void like(Activity activity, CheckBox likeBox, int newsId) {
        likeNews(new BoxCallback(likeBox), activity, likeBox, newsId);
    }

    /**
     * Likes or unlikes the news by the box's state; the callback handles the result and errors.
     */
    public void likeNews(ResponseSubscriber callback, Activity activity, CheckBox likeBox, int newsId) {
        // The box's checked state is the like state being requested.
        new LikeNewsTask(callback, activity, newsId, likeBox.isChecked()).doAction();
    }

    public void favorite(Activity activity, CheckBox collectBox, int newsId) {
        new FavoriteNewsTask(new BoxCallback(collectBox), activity, newsId, collectBox.isChecked()).doAction();
    }

    /**
     * Likes or unlikes the comment by the box's state; the callback handles the result and errors.
     */
    public void likeComment(ResponseSubscriber callback, Activity activity, CheckBox likeBox, int commentId) {
        new LikeCommentTask(callback, activity, commentId, likeBox.isChecked()).doAction();
    }

    private static class BoxCallback extends ResponseSubscriber {
        /**
         * The callback holds the box until the request ends.
         */
        CheckBox box;

        BoxCallback(CheckBox box) {
            this.box = box;
        }

        @Override
        public void onSuccess(Object data) {
            // A plain number in the box follows the new state, e.g. "12" checked becomes "13".
            String text = box.getText().toString();
            // Only an all-digit label changes, so a label such as a word or "1.2k" stays as it is.
            if (text.matches("\\d+")) {
                // Unchecked counts down, so "12" becomes "11".
                box.setText(String.valueOf(Integer.parseInt(text) + (box.isChecked() ? 1 : -1)));
            }
        }

        @Override
        public void onError(Throwable e) {
            // The base class's error handling runs before the box is turned back.
            super.onError(e);
            // Flipping undoes the toggle from the click, so a box the tap checked becomes
            // unchecked again.
            box.setChecked(!box.isChecked());
        }
    }
}
