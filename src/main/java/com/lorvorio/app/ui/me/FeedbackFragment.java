/*
 * Feedback form where the user types text and may attach photos shown in a three-column grid. On
 * submit, empty text is rejected with a prompt toast. If photos are attached they are uploaded
 * first, and the upload's success callback sends the request with the returned picture list;
 * otherwise the text is sent at once. A successful submission shows a centred toast and finishes
 * the host activity.
 */
package com.lorvorio.app.ui.me;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lorvorio.app.R;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.network.request.SubmitFeedbackRequest;
import com.lorvorio.app.comm.base.ViewPagerAdapter.ViewPagerFragment;
import com.lorvorio.app.plugin.OssUploader;
import com.lorvorio.app.ui.publish.PickImageAdapter;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.util.DensityUtils;
import com.lorvorio.app.util.DeviceUtils;
import com.lorvorio.app.util.ResourceUtils;
import com.lorvorio.app.util.ToastUtils;

import java.util.List;

public class FeedbackFragment extends ViewPagerFragment {

    RecyclerView recyclerView;
    EditText contentEdit;
    PickImageAdapter photoAdapter;

    public FeedbackFragment() {
        layoutRes = R.layout.fragment_feedback;
    }

    @Override
    protected void initListener() {
        contentEdit = findView(R.id.content);

        findView(R.id.confirm).setOnClickListener(submitClickListener);

        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // photoAdapter holds the picked photos and is read again at submit time to decide whether
        // an upload is needed.
        recyclerView.setAdapter(photoAdapter = new PickImageAdapter(context, photoCallback));
        // There are two 11dp decorations in the background colour, one for each orientation, so
        // the grid is spaced both between rows and between columns.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL,
                DensityUtils.dpToPx(11.0F), ResourceUtils.getColor(R.color.app_bg)));

        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL,
                DensityUtils.dpToPx(11.0F), ResourceUtils.getColor(R.color.app_bg)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final String content = contentEdit.getText().toString();
            // isEmpty only rejects a zero-length string, so text made only of spaces passes.
            if (content.isEmpty()) {
                ToastUtils.showToast("请写下您的意见或建议...");
            } else if (photoAdapter.getItems().size() > 0) {
                // No request is sent here; uploadCallback sends it once the images have uploaded.
                OssUploader.uploadImages(photoAdapter.getItems(), uploadCallback);
            } else {
                new SubmitFeedbackRequest(submitCallback, activity, content).doAction();
            }
        }
    };

    GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int i, String s) {
        }

        @Override
        public void onHanlderSuccess(int i, List<PhotoInfo> list) {
            photoAdapter.addItems(list);
            // Setting the same adapter again makes the grid rebind every cell, including the newly
            // added photos.
            recyclerView.setAdapter(photoAdapter);
        }
    };
    OssUploader.UploadCallback uploadCallback = new OssUploader.UploadCallback() {
        @Override
        public void onSuccess(List<String> pics) {
            // The text is read again here rather than kept from click time, so whatever is in the
            // box when the upload finishes is what gets submitted.
            final String content = contentEdit.getText().toString();
            new SubmitFeedbackRequest(submitCallback, activity, content, pics).doAction();
        }
    };

    ResponseSubscriber submitCallback = new ResponseSubscriber() {

        @Override
        public void onSuccess(Object response) {
            ToastUtils.showCenterToast("反馈成功");
            activity.finish();
        }
    };

    @Override
    protected void initData() {
        super.initData();
        // contentEdit is assigned in initListener, so this check skips the keyboard if that step
        // has not run yet.
        if (contentEdit != null) {
            DeviceUtils.showKeyboard(contentEdit);
        }
    }
}
