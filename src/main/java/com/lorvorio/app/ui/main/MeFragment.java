/*
 * Runs the "me" tab, which shows either a logged-in layout filled from the current user or a
 * logged-out layout, and sends each tapped row to a screen or dialog. initData chooses the state.
 * When AppConfig reports a login it requests user info and userInfoCallback later calls
 * refreshUserInfo; otherwise it calls showLoggedOutState at once. initData also shows the cache
 * size, and it runs on every onResume and on every login event from the event bus. Logout clears
 * the user, sends a logout request and, once that completes, fetches an anonymous token, posts a
 * login event and re-initialises the user. A chosen hometown is stored locally and in the session
 * before InitUserRequest is started.
 */
package com.lorvorio.app.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.bean.AddressBean;
import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.bean.LoginBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.request.SilentSubscriber;
import com.lorvorio.app.login.AnonymousLoginTask;
import com.lorvorio.app.network.request.InitUserRequest;
import com.lorvorio.app.network.request.LogoutRequest;
import com.lorvorio.app.network.request.UserInfoRequest;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.plugin.HometownStore;
import com.lorvorio.app.plugin.StorageUtils;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.ui.dialog.HometownDialog;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.ui.me.AboutActivity;
import com.lorvorio.app.ui.me.FeedbackActivity;
import com.lorvorio.app.ui.me.FriendsActivity;
import com.lorvorio.app.ui.me.IdentityVerifyActivity;
import com.lorvorio.app.ui.me.MessageActivity;
import com.lorvorio.app.ui.me.MyAttentionActivity;
import com.lorvorio.app.ui.me.SettingsActivity;
import com.lorvorio.app.ui.me.UserActivity;
import com.lorvorio.app.ui.me.UserContentActivity;
import com.lorvorio.app.ui.me.UserLikeListActivity;
import com.lorvorio.app.util.FormatUtils;
import com.lorvorio.app.image.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends TabFragmentAdapter.TabPageFragment implements View.OnClickListener {

    /**
     * These three views are looked up once in initListener and reused by refreshUserInfo, the
     * hometown dialog callback and the cache confirm callback.
     */
    ImageView headerIcon;
    TextView hometownText;
    TextView cacheText;

    public MeFragment() {
        layoutRes = R.layout.fragment_me;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach so login events reach onLogin; the matching unregister is in onDetach().
        EventBusPoster.register(this);
    }


    ////////////////////////////////////////////////////////////////////////////////
    //  life cycle
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void initListener() {

        // initData writes cacheText, so it depends on this lookup having already run.
        headerIcon = findView(R.id.icon);
        hometownText = findView(R.id.hometown);
        cacheText = findView(R.id.cache_txt);

        // Every row below uses this fragment as its listener, so all taps arrive in onClick and
        // are told apart by view id.
        findView(R.id.user_layout).setOnClickListener(this);
        findView(R.id.collect).setOnClickListener(this);
        findView(R.id.comment).setOnClickListener(this);
        findView(R.id.like).setOnClickListener(this);
        findView(R.id.history).setOnClickListener(this);
        findView(R.id.message).setOnClickListener(this);
        findView(R.id.about).setOnClickListener(this);
        findView(R.id.feedback).setOnClickListener(this);
        findView(R.id.settings).setOnClickListener(this);
        findView(R.id.attention).setOnClickListener(this);
        findView(R.id.fans).setOnClickListener(this);
        findView(R.id.login).setOnClickListener(this);
        findView(R.id.logout).setOnClickListener(this);
        findView(R.id.identity_verify).setOnClickListener(this);
        findView(R.id.my_content).setOnClickListener(this);
        findView(R.id.my_publish).setOnClickListener(this);
        findView(R.id.cache).setOnClickListener(this);

        findView(R.id.me_ad).setOnClickListener(this);

        findView(R.id.my_hometown).setOnClickListener(this);
        findView(R.id.my_attention).setOnClickListener(this);

        // The hometown comes from the session user and is shown only when it is non-empty;
        // otherwise the layout's own text stays, and the hometown dialog later uses that text as
        // its starting value.
        String hometown = UserSession.getInstance().getUser().getHometown();
        if (!TextUtils.isEmpty(hometown)) {
            hometownText.setText(hometown);
        }

        TextView tv_version_name = findView(R.id.version_name);
        tv_version_name.setText("1.0");
    }

    @Override
    protected void initData() {

        // When logged in, the layout is not switched here but only when userInfoCallback succeeds;
        // when logged out, the switch happens at once.
        if (AppConfig.isLoggedIn()) {
            new UserInfoRequest(userInfoCallback, activity).doAction();
        } else {
           showLoggedOutState();
        }
        // The size is measured again on each call, so the label is refreshed on every resume and
        // every login event.
        cacheText.setText(FormatUtils.formatFileSize(context, StorageUtils.getCacheSize(context)));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusPoster.unregister(this);
    }

    /**
     * 登录回调
     */
    LoginDialog.LoginCallback loginListener = new LoginDialog.LoginCallback() {
        @Override
        public void onLoginSuccess() {
            // After a dialog login the view is filled straight from AppConfig.getCurrentUser()
            // without a new user info request.
            refreshUserInfo();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every onResume() call runs initData, which sends another user info request when logged in.
        initData();
    }

    @Override
    public void onClick(View view) {
        // The user is read once per tap and may be null; user_layout checks for null, while
        // identity_verify dereferences it only after isLoggedIn() is true.
        UserBean user = AppConfig.getCurrentUser();
        switch (view.getId()) {
            case R.id.user_layout:
                if (user != null) {
                    UserActivity.start(context, user.getUserId());
                }
                break;
            case R.id.collect: // 我的收藏
                // The int picks which list UserLikeListActivity shows: 0 collect, 1 comment, 2
                // like, 3 history. UserContentActivity below uses 4 and 5 in the same way.
                UserLikeListActivity.start(context, 0);
                break;
            case R.id.comment: // 我的评论
                UserLikeListActivity.start(context, 1);
                break;
            case R.id.like: // 我的点赞
                UserLikeListActivity.start(context, 2);
                break;
            case R.id.history: // 我的浏览
                UserLikeListActivity.start(context, 3);
                break;
            case R.id.message://消息
                if (AppConfig.isLoggedIn()) {
                    MessageActivity.start(context);
                    // The unread badge is hidden as soon as messages open. refreshUserInfo shows
                    // it again only if the user's new message count is above zero.
                    findView(R.id.message_count).setVisibility(View.GONE);
                } else {
                    // A logged-out tap opens the login dialog, and a successful login reaches
                    // loginListener, which fills in the logged-in layout.
                    UserSession.showDialog(activity, loginListener);
                }
                break;
            case R.id.about://关于
                AboutActivity.launch(context);
                break;
            case R.id.feedback://意见反馈
                FeedbackActivity.launch(context);
                break;
            case R.id.settings://设置
                SettingsActivity.start(context);
                break;
            case R.id.attention://我的关注
                FriendsActivity.launch(context, FriendsActivity.INDEX_FOLLOW, UserSession.getCurrentUserId());
                break;
            case R.id.fans://我的粉丝
                FriendsActivity.launch(context, FriendsActivity.INDEX_FANS, UserSession.getCurrentUserId());
                break;
            case R.id.login: //登录
                UserSession.showDialog(activity, loginListener);
                break;
            case R.id.logout: //退出登录
                // Nothing changes until the user confirms in this dialog.
                BaseDialogFragment dialog = new BaseDialogFragment().setContent("退出当前账号，将不能同步收藏，发表评论和其他分享等").setTitle("退出登录").setListener(new BaseDialogFragment.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // The local user is cleared and the logged-out layout is shown without
                        // waiting for the server; the follow-up work runs in logoutListener when
                        // the logout request completes.
                        AppConfig.clearCurrentUser();
                        new LogoutRequest(logoutListener, activity).doAction();
                        showLoggedOutState();
                    }
                });
                dialog.showDialog(getFragmentManager());
                break;
            case R.id.identity_verify: //实名认证-青鸟认证
                if (AppConfig.isLoggedIn()) {
                    //已经登录
                    if (user.canRealName()) {
                        IdentityVerifyActivity.start(context);
                    }
                } else {
                    //弹出登录对话框
                    UserSession.showDialog(activity, loginListener);
                }
                break;
            case R.id.my_hometown: //我的家乡
                HometownDialog hometownDialog = new HometownDialog();
                hometownDialog.setInitialAddress(hometownText.getText().toString());
                hometownDialog.setListener(new HometownDialog.HometownCallback() {
                    @Override
                    public void onAddressSelected(List<AddressBean> addressList) {
                        String address;
                        StringBuilder stringBuilder = new StringBuilder();
                        // Each address part is followed by a space, so parts "A" and "B" give "A B
                        // " with a trailing space, and an empty list gives an empty string.
                        for (AddressBean bean : addressList) {
                            stringBuilder.append(bean.toString());
                            stringBuilder.append(" ");
                        }
                        address = stringBuilder.toString();
                        hometownText.setText(address);

                        // BaseRequest serves only as a holder for the text and code before they
                        // are copied onto the session user.
                        BaseRequest baseRequest = new BaseRequest();
                        baseRequest.setHometown(address);
                        // The code comes from the last entry; an empty list leaves the code unset
                        // while the hometown is set to the empty string.
                        if (addressList.size() > 0)
                            baseRequest.setHometownCode(String.valueOf(addressList.get(addressList.size() - 1).getCode()));

                        UserBean bean = UserSession.getInstance().getUser();
                        bean.setHometown(baseRequest.getHometown());
                        bean.setHometownCode(baseRequest.getHometownCode());

                        // The hometown is written to HometownStore and the session before
                        // InitUserRequest starts, so that request runs with the updated session
                        // user.
                        HometownStore.saveHometown(bean);
                        UserSession.getInstance().setUser(bean);

                        new InitUserRequest(new SilentSubscriber(), activity).doAction();
                    }
                }).showFromActivity(activity);
                break;
            case R.id.cache://缓存
                // The confirm dialog only appears when the cache size is above zero. Otherwise the
                // tap does nothing.
                if (StorageUtils.getCacheSize(context) > 0L) {
                    BaseDialogFragment cacheDialog = new BaseDialogFragment().setContent("清除缓存会删除已录制视频，确认删除？").setListener(new BaseDialogFragment.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // The size is measured again after clearing instead of being set to
                            // zero, so the label shows whatever remains.
                            StorageUtils.clearCache(context);
                            cacheText.setText(FormatUtils.formatFileSize(context, StorageUtils.getCacheSize(context)));
                        }
                    });
                    cacheDialog.showFromActivity(activity);
                }
                break;
            case R.id.my_publish://我的作品
                UserContentActivity.start(context, 5);
                break;
            case R.id.my_content: //我的内容
                UserContentActivity.start(context, 4);
                break;
            case R.id.my_attention://我的关注
                MyAttentionActivity.start(context);
                break;
            case R.id.version://版本信息
                WebActivity.start(context, "http://dev-cms.example/#/version");
                break;
            case R.id.me_ad://我的广告
                WebActivity.start(context, "http://dev-cms.example/#/TERM_BONUS");
                break;
            default:
                break;
        }
    }

    /**
     * Switches to the logged-in set of views; it is the exact mirror of showLoggedOutState, so a
     * view toggled in one should also be toggled in the other. It reads AppConfig.getCurrentUser()
     * and expects a non-null user.
     */
    private void refreshUserInfo() {
        findView(R.id.login_layout).setVisibility(View.GONE);
        findView(R.id.my_hometown).setVisibility(View.GONE);
        findView(R.id.my_attention).setVisibility(View.GONE);
        findView(R.id.my_content).setVisibility(View.VISIBLE);
        findView(R.id.user_layout).setVisibility(View.VISIBLE);
        findView(R.id.user_info_layout).setVisibility(View.VISIBLE);
        findView(R.id.logout).setVisibility(View.VISIBLE);
        UserBean user = AppConfig.getCurrentUser();
        ((TextView) findView(R.id.name)).setText(user.getName());
        ImageLoader.loadUrlWithPlaceholder(headerIcon, user.getHeader(), R.mipmap.ic_user_header);

        ((TextView) findView(R.id.publish_count)).setText(FormatUtils.formatCount(user.getWcount()));
        ((TextView) findView(R.id.content_count)).setText(FormatUtils.formatCount(user.getQcount()));
        ((TextView) findView(R.id.fans_count)).setText(FormatUtils.formatCount(user.getFansCount()));
        ((TextView) findView(R.id.like_count)).setText(FormatUtils.formatCount(user.getGetLikesCount()));
        ((TextView) findView(R.id.attention_count)).setText(FormatUtils.formatCount(user.getAttentionCount()));
        ((TextView) findView(R.id.message_count)).setText(FormatUtils.formatCount(user.getNewMessageCount()));
        // The badge text is always set, but it is visible only when the count is above zero.
        findView(R.id.message_count).setVisibility(user.getNewMessageCount() > 0 ? View.VISIBLE : View.GONE);

        // Real-name states 0 to 3 each set the identity label, and only state 2 also sets
        // user_type. Labels are never reset, so an unknown state leaves the earlier text, and
        // user_type keeps its value after leaving state 2.
        switch (user.getRealNameState()) {
            case 0:
                ((TextView) findView(R.id.identity_state)).setText("青鸟号认证");
                break;
            case 1:
                ((TextView) findView(R.id.identity_state)).setText("审核中");
                break;
            case 2:
                ((TextView) findView(R.id.identity_state)).setText("已认证");
                ((TextView) findView(R.id.user_type)).setText("青鸟认证");
                break;
            case 3:
                ((TextView) findView(R.id.identity_state)).setText("审核未通过");
                break;
            default:
                break;
        }
    }

    /**
     * The badge is hidden here as well, because refreshUserInfo may have made it visible.
     */
    private void showLoggedOutState() {
        findView(R.id.login_layout).setVisibility(View.VISIBLE);
        findView(R.id.my_hometown).setVisibility(View.VISIBLE);
        findView(R.id.my_attention).setVisibility(View.VISIBLE);
        findView(R.id.my_content).setVisibility(View.GONE);
        findView(R.id.user_layout).setVisibility(View.GONE);
        findView(R.id.user_info_layout).setVisibility(View.GONE);
        findView(R.id.logout).setVisibility(View.GONE);
        findView(R.id.message_count).setVisibility(View.GONE);
    }


    /**
     * 用户信息请求
     */
    ResponseSubscriber<UserBean> userInfoCallback = new UserInfoRequest.UserInfoCallback() {
        @Override
        public void onSuccess(UserBean user) {
            super.onSuccess(user);
            // refreshUserInfo reads the user from AppConfig, not from this argument; the argument
            // only decides whether it runs.
            if (user != null) {
                refreshUserInfo();
            }
        }
    };

    /**
     * After logout, fetch an anonymous token and re-initialise the user.
     */
    ResponseSubscriber logoutListener = new ResponseSubscriber() {

        @Override
        public void onComplete() {
            // The follow-up runs in onComplete, because onSuccess below is empty. It fetches an
            // anonymous token for the session that logout has just ended.
            new AnonymousLoginTask(new ResponseSubscriber<UserBean>() {

                @Override
                public void onSuccess(UserBean user) {
                    UserBean sessionUser = UserSession.getInstance().getUser();
                    // Only the token is taken from the anonymous result; every other field of the
                    // session user stays as it was.
                    sessionUser.setToken(user.getToken());
                    UserSession.getInstance().setUser(sessionUser);

                    // The posted event reaches this fragment's onLogin, which reruns initData, and
                    // any other LoginBean subscriber such as VideoListFragment.onLogin.
                    EventBusPoster.postLogin(new LoginBean());

                    new InitUserRequest(new SilentSubscriber(), activity).doSomething();
                }
            }, activity).doAction();
        }

        @Override
        public void onSuccess(final Object response) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginBean loginBean) {
        // Runs on the main thread, so initData can touch views directly.
        initData();
    }
}
