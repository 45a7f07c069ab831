/*
 * Lets the user forward a news item with text typed into the edit field. start carries a ShareBean
 * in the intent, and onCreate looks up the views before filling them from that bean.
 * onClickForward sends the text, the news id and the bean's user id through ForwardNewsTask. On
 * success a centred toast is shown and the screen closes.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.ShareBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.news.ForwardNewsTask;
import com.lorvorio.app.ui.view.HTMLTextView;
import com.lorvorio.app.util.ToastUtils;
import com.lorvorio.app.image.ImageLoader;

public class ForwardActivity extends BaseFragmentActivity {
    private static final String EXTRA_FORWARD_BEAN = "FORWARD_BEAN";

    ShareBean shareBean;
    private EditText contentEdit;
    private ImageView coverImage;
    private ImageView playButton;
    private HTMLTextView titleView;
    private int newsId;

    public static void start(Context context, ShareBean shareBean) {
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra(EXTRA_FORWARD_BEAN, shareBean);
        launchWithIntent(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        setupTitleBack();
        // initViews must run before bindData, because bindData writes into the views that
        // initViews looks up.
        initViews();
        bindData();
    }

    @Override
    protected void initViews() {
        contentEdit = (EditText) findViewById(R.id.edit);
        coverImage = (ImageView) findViewById(R.id.image);
        playButton = (ImageView) findViewById(R.id.player);
        titleView = (HTMLTextView) findViewById(R.id.text);
    }

    private void bindData() {
        shareBean = getIntent().getParcelableExtra(EXTRA_FORWARD_BEAN);
        // bindData needs a ShareBean in the intent. The news id is copied out here once, so
        // onClickForward can send it later.
        newsId = shareBean.getNewsId();
        ImageLoader.loadUrlInto(coverImage, shareBean.getImgUrl());
        // The play icon appears only for video items. For other items GONE takes it out of the
        // layout, so it leaves no blank space.
        playButton.setVisibility(shareBean.isVideo() ? View.VISIBLE : View.GONE);
        titleView.setText(shareBean.getTitle());
    }

    public void onClickForward(View view) {
        String content = contentEdit.getText().toString();
        // The request is skipped when no bean was read, so no forward can go out without a user
        // id.
        if (shareBean != null) {
            new ForwardNewsTask(forwardCallback, this, newsId, shareBean.getUserId(), content).doAction();
        }
    }

    /**
     * Only success is handled here. The toast tells the user the forward succeeded, and finish
     * then returns to the previous screen.
     */
    ResponseSubscriber forwardCallback = new ResponseSubscriber() {
        @Override
        public void onSuccess(Object jsonElement) {
            ToastUtils.showCenterToast("转发成功");
            finish();
        }
    };
}
