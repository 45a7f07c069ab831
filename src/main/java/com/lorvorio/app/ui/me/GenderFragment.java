/*
 * Runs the first setup step, in which the user picks a gender. Tapping male, female or title_right
 * puts a new UserBean holding only that gender into UserSession and then starts an anonymous
 * login. When the login succeeds, the returned user takes over the chosen gender and replaces the
 * session user. The screen then moves on to InterestFragment and a SaveDeviceRequest is sent. The
 * main button does not advance the flow.
 */
package com.lorvorio.app.ui.me;

import android.view.View;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.base.BaseFragment;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.login.AnonymousLoginTask;
import com.lorvorio.app.network.request.SaveDeviceRequest;
import com.lorvorio.app.util.ToastUtils;

/**
 * 用户性别选择
 */
public class GenderFragment extends BaseFragment {

    public GenderFragment() {
        this.layoutId = R.layout.fragment_setup_hometown_1;
    }

    @Override
    protected void initView() {
        // This button only shows a toast asking for a gender. The flow moves on only through the
        // three choice views below.
        findView(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("请选择性别");
            }
        });

        findView(R.id.male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bean is built on every tap. Whatever user the session held before is
                // replaced by one that carries only the gender until the login returns.
                UserBean userBean = new UserBean();
                userBean.setGender(UserBean.GENDER_MALE);
                UserSession.getInstance().setUser(userBean);
                skipGender();
            }
        });

        findView(R.id.female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = new UserBean();
                userBean.setGender(UserBean.GENDER_FEMALE);
                UserSession.getInstance().setUser(userBean);
                skipGender();
            }
        });

        findView(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = new UserBean();
                // The three choices store 0 for male, 1 for female and 2 for secret (title_right).
                userBean.setGender(UserBean.GENDER_SECRET);
                UserSession.getInstance().setUser(userBean);
                skipGender();
            }
        });
    }

    /**
     * 匿名登录后进入兴趣选择
     */
    private void skipGender() {
        // All three choices share saveCallback. The chosen gender travels through UserSession, not
        // through the task.
        new AnonymousLoginTask(saveCallback, activity).doAction();
    }

    ResponseSubscriber<UserBean> saveCallback = new ResponseSubscriber<UserBean>() {
        @Override
        public void onSuccess(UserBean data) {
            // data is the user that the login returns. The gender is copied from the temporary
            // session bean onto it before it replaces that bean, so the choice is kept. If the
            // session has no user, data is not stored.
            if (UserSession.getInstance().getUser() != null) {
                data.setGender(UserSession.getInstance().getUser().getGender());
                UserSession.getInstance().setUser(data);
            }
            getFragmentManager().beginTransaction().replace(android.R.id.content, new InterestFragment()).commit();
            // The device save is sent only after a successful login, together with the move to the
            // interest step.
            new SaveDeviceRequest(activity).doAction();
        }
    };
}
