/*
 * Runs the last setup step, choosing a hometown. The pick view opens HometownDialog, keeps the
 * returned address list in selectedAddresses and shows it joined by spaces. The submit button
 * turns that list into the user's hometown text and code, puts the user back into UserSession and
 * sends InitUserRequest. On success, or on an error in the test environment, finishSetup saves the
 * hometown through HometownStore, closes the activity and opens MainActivity. title_left goes back
 * to the interest step.
 */
package com.lorvorio.app.ui.me;

import android.view.View;
import android.widget.TextView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.AddressBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseFragment;
import com.lorvorio.app.plugin.HometownStore;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.request.SilentSubscriber;
import com.lorvorio.app.network.request.InitUserRequest;
import com.lorvorio.app.ui.dialog.HometownDialog;
import com.lorvorio.app.ui.main.MainActivity;
import com.lorvorio.app.util.ToastUtils;

import java.util.List;

public class HometownFragment extends BaseFragment {

    public HometownFragment() {
        this.layoutId = R.layout.fragment_setup_hometown_3;
    }

    @Override
    protected void initView() {
        findView(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back builds a new InterestFragment, so the tags are requested again.
                getFragmentManager().beginTransaction().replace(android.R.id.content, new InterestFragment()).commit();
            }
        });

        findView(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is blocked with a toast when the dialog was never confirmed (null)
                // and when it returned an empty list.
                if (selectedAddresses == null || selectedAddresses.size() == 0) {
                    ToastUtils.showToast("请选择家乡");
                    return;
                }
                UserBean user = UserSession.getInstance().getUser();
                StringBuilder homeSb = new StringBuilder();
                // Each address's toString is followed by a space, and the result is trimmed. For
                // entries whose toString gives A, B and C, the hometown becomes "A B C".
                for (AddressBean addressBean : selectedAddresses) {
                    homeSb.append(addressBean.toString()).append(" ");
                }
                user.setHometown(homeSb.toString().trim());
                // 设置address code
                if (selectedAddresses.size() > 0) {
                    // The code comes only from the last entry in the list. The earlier entries
                    // contribute only to the text.
                    user.setHometownCode(String.valueOf(selectedAddresses.get(selectedAddresses.size() - 1).getCode()));
                }
                UserSession.getInstance().setUser(user);
                new InitUserRequest(submitCallback, activity).doAction();
            }
        });
        findView(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HometownDialog hometownDialog = new HometownDialog();
                // The dialog starts from the text now shown on pick. That is the joined text from
                // the previous selection, trailing space included, or the layout's initial text.
                hometownDialog.setInitialAddress(((TextView) findView(R.id.pick)).getText().toString());
                hometownDialog.setListener(new HometownDialog.HometownCallback() {
                    @Override
                    public void onAddressSelected(List<AddressBean> selectedList) {
                        // Each confirmed selection replaces the previous list as a whole. The
                        // submit button reads it later.
                        selectedAddresses = selectedList;
                        StringBuilder sb = new StringBuilder();
                        for (AddressBean addressBean : selectedAddresses) {
                            sb.append(addressBean.toString()).append(" ");
                        }
                        showHometown(sb.toString());
                    }
                }).showDialog(getFragmentManager());
            }
        });
    }

    /**
     * 展示家乡
     */
    private void showHometown(String home) {
        TextView pick = findView(R.id.pick);
        pick.setText(home);
    }

    private List<AddressBean> selectedAddresses;

    /**
     * This callback handles the InitUserRequest result.
     */
    private SilentSubscriber submitCallback = new SilentSubscriber() {
        @Override
        public void onSuccess(Object o) {
            finishSetup();
        }

        @Override
        public void onError(Throwable e) {
            // After the base error handling, only the test environment still finishes setup.
            // Otherwise the user stays on this screen and can submit again.
            super.onError(e);
            if (AppConfig.isTestEnv()) {
                finishSetup();
            }
        }
    };

    /**
     * 完成注册流程
     */
    private void finishSetup() {
        // The session user already holds the hometown text and code set by the submit button. It
        // is saved through HometownStore and then set back into the session.
        UserBean user = UserSession.getInstance().getUser();
        HometownStore.saveHometown(user);
        UserSession.getInstance().setUser(user);
        // Finishing and starting MainActivity are both skipped when getActivity() returns null.
        if (getActivity() != null) {
            getActivity().finish();
            MainActivity.start(context);
        }
    }
}
