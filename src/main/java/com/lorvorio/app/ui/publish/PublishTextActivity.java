/*
 * Composes a text post with optional images and emoji, and shows the device's area from a location
 * lookup. The title's right button publishes. With images, OssUploader uploads them first and its
 * success callback starts PublishNewsTask with the returned list. Without images, PublishNewsTask
 * runs with the text alone. Success posts a PublishBean event and closes the screen, while an
 * upload or publish failure re-enables the button. An emoji panel, sized to the keyboard's height,
 * is toggled against the soft keyboard.
 */
package com.lorvorio.app.ui.publish;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baidu.location.BDLocation;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.PublishBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.news.PublishNewsTask;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.plugin.BaiduLocationManager;
import com.lorvorio.app.plugin.OssUploader;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.util.DensityUtils;
import com.lorvorio.app.util.DeviceUtils;
import com.lorvorio.app.util.ResourceUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.emoji.Emojicon;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;

import java.util.List;

public class PublishTextActivity extends BaseFragmentActivity implements View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    EmojiconEditText contentEdit;
    ImageView emojiButton;
    PickImageAdapter adapter;
    RecyclerView recyclerView;

    private RelativeLayout emojiconsLayout;
    private LinearLayout emojiconsContainer;
    private EmojiconsFragment emojiFragment;
    private int emojiState;
    private final LayoutTransition layoutTransition = new LayoutTransition();

    public static void start(Context context) {
        launchByClass(context, PublishTextActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_text);
        setupTitleBack();
        setTitleRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled to block repeat taps. Only the error paths of uploadCallback and
                // publishCallback enable it again.
                view.setEnabled(false);
                if (adapter.getItems().size() > 0) {
                    OssUploader.uploadPublishImages(adapter.getItems(), uploadCallback);
                } else {
                    new PublishNewsTask(publishCallback, PublishTextActivity.this, contentEdit.getText().toString()).doAction();
                }
            }
        });
        // The no-argument initViews must run, since it creates the adapter the title button reads
        // and sets emojiButton, which onClick uses.
        initViews();
        initViews(savedInstanceState);
        // The listener fills the address view each time a location arrives.
        BaiduLocationManager.getInstance().startLocation(this, locationCallback);
    }

    private void initViews(Bundle savedInstanceState) {
        contentEdit = findViewById(R.id.content);
        emojiconsLayout = findViewById(R.id.emojicons_layout);
        emojiconsContainer = findViewById(R.id.emojicons_container);

        contentEdit.setOnClickListener(this);
        findViewById(R.id.emoji).setOnClickListener(this);
        // On a fresh start the emoji fragment is added under a tag. After recreation the fragment
        // manager restores it, so it is looked up by that same tag and is not added twice.
        if (savedInstanceState == null) {
            emojiFragment = EmojiconsFragment.newInstance(false);
            getSupportFragmentManager().beginTransaction().add(R.id.emojicons_layout, emojiFragment, "EmotionFragemnt").commit();
        } else {
            emojiFragment = (EmojiconsFragment) getSupportFragmentManager().findFragmentByTag("EmotionFragemnt");
        }
        // Resize mode lets the window shrink when the keyboard opens. The emoji panel is given the
        // keyboard's height, so it takes the same space as the keyboard it replaces.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ViewGroup.LayoutParams params = emojiconsLayout.getLayoutParams();
        params.height = DeviceUtils.getKeyboardHeight(this);
        emojiconsLayout.setLayoutParams(params);
    }

    @Override
    public void onEmojiconClicked(Emojicon emoji) {
        EmojiconsFragment.input(contentEdit, emoji);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.content:
                // The field's own tap handling raises the keyboard, so only the panel needs to
                // close here.
                emojiconsLayout.setVisibility(View.GONE);
                break;
            case R.id.emoji:
                // The button toggles. With the panel visible, it switches back to the keyboard and
                // the button shows the emoji icon. Otherwise the keyboard is hidden, the panel is
                // shown after a short delay, and the button shows the keyboard icon.
                if (emojiconsLayout.isShown()) {
                    DeviceUtils.showKeyboard(contentEdit);
                    emojiconsLayout.setVisibility(View.GONE);
                    emojiButton.setImageResource(R.mipmap.ic_emoji_1);
                } else {
                    DeviceUtils.hideKeyboard(contentEdit);
                    emojiconsLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emojiconsLayout.setVisibility(View.VISIBLE);
                        }
                    }, 88);
                    emojiButton.setImageResource(R.mipmap.ic_keyboard);
                }
                break;
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(contentEdit);
    }

    @Override
    protected void initViews() {
        emojiButton = findViewById(R.id.emoji);
        recyclerView = findViewById(R.id.recycler_view);
        // Picked images show three per row, with 11 dp white gaps added both vertically and
        // horizontally.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter = new PickImageAdapter(this, galleryCallback));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                DensityUtils.dpToPx(11f), ResourceUtils.getColor(R.color.white)));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL,
                DensityUtils.dpToPx(11f), ResourceUtils.getColor(R.color.white)));
    }

    OssUploader.UploadCallback uploadCallback = new OssUploader.UploadCallback() {
        @Override
        public void onSuccess(List<String> list) {
            // The text is read when the upload finishes, so edits made while uploading are
            // included in the post.
            new PublishNewsTask(publishCallback, PublishTextActivity.this, contentEdit.getText().toString(), list).doAction();
        }

        @Override
        public void onError() {
            findViewById(R.id.title_right).setEnabled(true);
        }
    };

    /**
     * Shared by both publish paths. On success it notifies other screens through EventBusPoster,
     * then closes this one.
     */
    ResponseSubscriber publishCallback = new ResponseSubscriber() {

        @Override
        public void onSuccess(Object t) {
            EventBusPoster.postPublish(new PublishBean());
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // The base handling runs first, then the button is enabled for another try.
            super.onError(e);
            findViewById(R.id.title_right).setEnabled(true);
        }
    };

    GalleryFinal.OnHanlderResultCallback galleryCallback = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderFailure(int reqeustCode, String errorMsg) {

        }

        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Picked photos are appended to the adapter. Setting the same adapter again makes the
            // grid rebind from scratch.
            adapter.addItems(resultList);
            recyclerView.setAdapter(adapter);
        }
    };

    com.baidu.location.BDAbstractLocationListener locationCallback = new com.baidu.location.BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored. Otherwise province, city and district are joined with no
            // separator.
            if (location != null) {
                StringBuffer sb = new StringBuffer(256);
                sb.append(location.getProvince());
                sb.append(location.getCity());
                sb.append(location.getDistrict());
                String address = sb.toString();
                if (address != null) {
                    ((TextView) findViewById(R.id.address)).setText(address);
                }
            }
        }
    };
}
