/*
 * Thin wrappers over the default EventBus. register and unregister attach and detach subscribers,
 * and each post method sends its bean as the event, so subscribers receive it by the bean's class.
 * The separate post methods only give each event type a named entry point, and delivery is the
 * same for all of them.
 */
package com.lorvorio.app.plugin;

import com.lorvorio.app.bean.LoginBean;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.PublishBean;
import com.lorvorio.app.bean.RevertBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.bean.VideoBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events on the default EventBus. A registered object needs at least one @Subscribe
 * method and may be registered only once at a time.
 */
public class EventBusPoster {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * A login or logout.
     */
    public static void postLogin(LoginBean login) {
        // One LoginBean class carries both login and logout, so a subscriber tells them apart by
        // its content.
        EventBus.getDefault().post(login);
    }

    /**
     * A news item was changed or removed (dislike, report, delete).
     */
    public static void postNews(NewsBean news) {
        EventBus.getDefault().post(news);
    }

    /**
     * A text post was published.
     */
    public static void postPublish(PublishBean publish) {
        EventBus.getDefault().post(publish);
    }

    /**
     * A comment or reply was written.
     */
    public static void postRevert(RevertBean revert) {
        EventBus.getDefault().post(revert);
    }

    /**
     * The user's profile changed.
     */
    public static void postUser(UserBean user) {
        EventBus.getDefault().post(user);
    }

    /**
     * A video was published.
     */
    public static void postVideo(VideoBean video) {
        EventBus.getDefault().post(video);
    }
}
