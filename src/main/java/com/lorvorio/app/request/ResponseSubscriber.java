/*
 * Base listener for the BaseResponse envelope: onNext casts each item, and handleResponse routes
 * it by code. Code 200 delivers the data to onSuccess. Code 1000 starts an anonymous login and
 * then a silent InitUserRequest. Any other code, like a transport failure, ends in onError, which
 * toasts network errors and calls onComplete.
 */
package com.lorvorio.app.request;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.bean.BaseResponse;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.login.AnonymousLoginTask;
import com.lorvorio.app.network.request.InitUserRequest;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.util.ToastUtils;

import java.util.concurrent.TimeoutException;

import org.net.listener.HttpListener;
import org.net.util.ToastHelper;

import retrofit2.HttpException;

/**
 * Description：通用最基层订阅者<br>
 * 自动处理onError，并调用{@link #onComplete()}，可供重写
 */
public abstract class ResponseSubscriber<T> extends HttpListener {

    /**
     * 执行成功时调用该方法，data为泛型方法
     */
    public abstract void onSuccess(T data);

    /**
     * 无论执行成功与否，执行结束时一定会调用
     */
    public void onComplete() {
    }

    public void handleResponse(BaseResponse<T> response) {
        // onComplete runs before dispatch, so it fires before onSuccess. For codes other than 200
        // and 1000, onError below calls it a second time.
        onComplete();
        if (response.getCode() == 200) {
            onSuccess(response.getData());
        } else if (response.getCode() == 1000) {
            ToastHelper.show(response.getMsg());
            // The expired login is dropped, so the requests below carry the new anonymous token
            // instead of getting 1000 again without end.
            AppConfig.clearCurrentUser();
            //状态码为1000时调用匿名登录接口
            final FragmentActivity topActivity = BaseFragmentActivity.getTopActivity();
            // The dialog and the login task use whichever activity is on top at this moment, which
            // may not be the one that sent the request.
            LoginDialog.show(topActivity);
            new AnonymousLoginTask(new ResponseSubscriber<UserBean>() {
                @Override
                public void onSuccess(UserBean data) {
                    //自动实现初始化信息请求
                    saveUser(data);
                }

                /**
                 * 匿名登录成功后，保存用户数据，并执行初始化信息请求
                 *
                 * @param anonymousUser 匿名用户信息
                 */
                private void saveUser(UserBean anonymousUser) {
                    // Only the token is replaced on the cached user, so the other fields stored in
                    // UserSession keep their values.
                    UserBean cacheUser = UserSession.getInstance().getUser();
                    cacheUser.setToken(anonymousUser.getToken());
                    UserSession.getInstance().setUser(cacheUser);
                    //静默请求初始化用户数据
                    new InitUserRequest(new SilentSubscriber(), BaseFragmentActivity.getTopActivity()).doSomething();
                }

                @Override
                public void onNext(Object response) {
                    // This calls the shared handleResponse, so the anonymous login's own reply is
                    // routed by code like any other reply.
                    super.handleResponse((BaseResponse<UserBean>) response);
                }
            }, topActivity).doSomething();

        } else {
            String msg = response.getMsg();
            // Null messages, and messages of 100 characters or more, get no toast, but the
            // exception below still carries them.
            if (msg != null && msg.length() < 100) {
                ToastHelper.show(msg);
            }
            onError(new Exception("状态码错误。-->" + response.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Only HTTP status failures and timeouts get the network toast; other errors get no toast
        // here.
        if (e instanceof HttpException || e instanceof TimeoutException) {
            ToastUtils.showCenterToast("网络错误，请稍候重试");
        }
        onComplete();
    }

    @Override
    public void onNext(Object o) {
        handleResponse((BaseResponse<T>) o);
    }
}
