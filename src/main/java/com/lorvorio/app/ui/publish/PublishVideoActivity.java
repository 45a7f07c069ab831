/*
 * The last step of posting a video: it previews the chosen video, takes text with an emoji panel,
 * can copy the file into the gallery, then uploads and publishes it. start packs a VideoBean into
 * the intent. onCreate reads it back, points VideoFrameCache at it and starts a looping preview.
 * Publishing runs as a chain: onClickPublish uploads the video, uploadCallback builds a
 * PublishVideoTask and uploads the cover frame, that upload's callback runs the task, and
 * publishCallback finishes the activity.
 */
package com.lorvorio.app.ui.publish;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.plugin.OssUploader;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.news.PublishVideoTask;
import com.lorvorio.app.util.DeviceUtils;
import com.lorvorio.app.util.FileUtils;
import com.lorvorio.app.util.LocationHelper;
import com.lorvorio.app.util.PermissionUtils;
import com.lorvorio.app.util.ToastUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PublishVideoActivity extends BaseFragmentActivity implements View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener{
    /**
     * Used by both start and onCreate; the VideoBean only arrives if the two use the same key.
     */
    private static final String EXTRA_VIDEO_KEY = "VIDEO_KEY";
    /**
     * Sent along with the video to PickCoverActivity when the cover is tapped.
     */
    private static final int REQUEST_CODE_COVER = 88;
    private Context context;
    VideoBean video;
    private View rootView;
    private PlayerView player;

    Button publishButton;
    ImageView emojiButton;
    private RelativeLayout emojiLayout;
    private EmojiconsFragment emojiFragment;
    EmojiconEditText contentEdit;
    PublishVideoTask publisher;


    /**
     * The VideoBean travels as a Parcelable extra and is read back with getParcelableExtra in
     * onCreate.
     */
    public static void start(Context context, VideoBean video) {
        Intent intent = new Intent(context, PublishVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_KEY, video);
        launchWithIntent(context, intent);
    }


    private void initEmojiPanel(Bundle savedInstanceState) {
        this.contentEdit = findViewById(R.id.content);
        this.emojiLayout = findViewById(R.id.emojicons_layout);

        this.contentEdit.setOnClickListener(this);
        findViewById(R.id.emoji).setOnClickListener(this);

        // On first creation the emoji fragment is added. After recreation the fragment manager has
        // already restored it, so it is looked up by the same tag instead of being added a second
        // time.
        if (savedInstanceState == null) {
            this.emojiFragment = EmojiconsFragment.newInstance(false);
            getSupportFragmentManager().beginTransaction().add(R.id.emojicons_layout, this.emojiFragment, "EmotionFragemnt").commit();
        } else {
            this.emojiFragment = (EmojiconsFragment) getSupportFragmentManager().findFragmentByTag("EmotionFragemnt");
        }
        // The window resizes for the keyboard, and the panel gets the keyboard's height so it can
        // take the keyboard's place on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ViewGroup.LayoutParams params = this.emojiLayout.getLayoutParams();
        params.height = DeviceUtils.getKeyboardHeight(this);
        this.emojiLayout.setLayoutParams(params);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(this.contentEdit, emojicon);
    }


    @Override
    public void onBackPressed() {
        // The player gets the back press first. A true result means the player handled it, and the
        // activity stays open.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.emoji: {
                // A visible panel switches back to the keyboard; otherwise the keyboard is hidden
                // and the panel is shown.
                if (this.emojiLayout.isShown()) {
                    DeviceUtils.showKeyboard(contentEdit);
                    emojiLayout.setVisibility(View.GONE);
                    emojiButton.setImageResource(R.mipmap.ic_emoji);
                }else {
                    DeviceUtils.hideKeyboard(contentEdit);
                    // The panel appears 88 ms after the keyboard is told to hide, rather than at
                    // once.
                    emojiLayout.postDelayed(new Runnable() {
                        public void run() {
                            emojiLayout.setVisibility(View.VISIBLE);
                        }
                    }, 88);
                    emojiButton.setImageResource(R.mipmap.ic_keyboard_1);
                }
                break;
            }

            case R.id.content: {
                // Tapping the text field hides the emoji panel.
                emojiLayout.setVisibility(View.GONE);
                break;
            }
        }

    }


    public void onClickCover(View view){
        // Any VideoFrameCache.getFrame call made while choosing a cover sets currentFrame. That
        // frame is what loadCurrentFrame returns when the cover is uploaded.
        PickCoverActivity.start(this,video,REQUEST_CODE_COVER);
    }

    /**
     * The button is disabled to block repeat submits. Only the three error callbacks re-enable it;
     * success finishes the activity.
     */
    public void onClickPublish(View view) {

        view.setEnabled(false);
        contentEdit.getText().toString();

        CheckBox checkBox = findViewById(R.id.save_album);
        // The copy goes into a BlueBirdNews folder under the DCIM directory and keeps the source
        // file name.
        if(checkBox.isChecked()){
            File dir = FileUtils.getDcimDir(this);
            File output = null;
            try {
                output = new File(dir,"BlueBirdNews");
                if(!output.exists()){
                    output.mkdirs();
                }
                // For a url ending in a.mp4, the copy lands at <DCIM>/BlueBirdNews/a.mp4.
                output = new File(output.getAbsolutePath() + File.separator + new File(video.getUrl()).getName());
                FileUtils.copyFile(this,video.getUrl(),output.getAbsolutePath());
            }catch (FileNotFoundException e){
                e.printStackTrace();
                ToastUtils.showToast("保存到相册失败。");
            }
        }
        // Starts the upload chain. The button stays disabled until an error callback runs or the
        // activity finishes.
        OssUploader.uploadVideo(video.getUrl(), uploadCallback);

    }


    /**
     * Handles the video upload result. The first remote path becomes the video URL in the
     * PublishVideoTask, together with the typed text, the size and the playCount value, which
     * PickVideoFragment filled with seconds.
     */
    OssUploader.UploadCallback uploadCallback = new OssUploader.UploadCallback(){
        @Override
        public void onSuccess(List<String> remotePaths) {
            String content = contentEdit.getText().toString();
            publisher = new PublishVideoTask(publishCallback, PublishVideoActivity.this, remotePaths.get(0), content,
                    video.getSize(), (int)video.getPlayCount());
            // The cover is whatever frame VideoFrameCache currently holds. If none was chosen,
            // loadCurrentFrame resets the source and grabs a default frame from the video.
            OssUploader.uploadBitmap(VideoFrameCache.getInstance().loadCurrentFrame(video), new OssUploader.UploadCallback(){
                @Override
                public void onSuccess(List<String> remotePaths) {
                    // The task was built before this cover upload started, so this callback can
                    // attach the cover to it.
                    publisher.setCoverImage(remotePaths.get(0));
                    // doAction is posted to the UI thread instead of running on the thread that
                    // delivers the upload result.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            publisher.doAction();
                        }
                    });

                }

                @Override
                public void onError() {
                    super.onError();
                    // Re-enabled so the user can retry after a failed cover upload.
                    publishButton.setEnabled(true);
                }
            });
        }

        @Override
        public void onError() {
            super.onError();
            publishButton.setEnabled(true);
        }
    };

    /**
     * Handles the result of the publish request itself, the last link in the chain.
     */
    ResponseSubscriber publishCallback = new ResponseSubscriber() {
        @Override
        public void onSuccess(Object data) {
            // An empty VideoBean is posted, so subscribers learn that a video was published but
            // get none of its data.
            EventBusPoster.postVideo(new VideoBean());
            finish();

        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            publishButton.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = View.inflate(this, R.layout.activity_publish_video, null);
        setContentView(rootView);

        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PermissionUtils.requestPermissions(this,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
        video = getIntent().getParcelableExtra(EXTRA_VIDEO_KEY);
        // Resets the shared frame cache to this video, so frames or a cover from an earlier video
        // are not reused.
        VideoFrameCache.getInstance().setSource(video);
        player = new PlayerView(this, rootView)
                .setScaleType(0)
                .forbidTouch(true)
                .hideMenu(true)
                .hideRotation(false)
                .setPlaySource(video.getUrl())
                .setPlayerBackListener(new OnPlayerBackListener() {
                    @Override
                    public void onPlayerBack() {
                        finish();
                    }
                })
                .setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(IMediaPlayer mp) {
                            // Rewinding and restarting on completion keeps the preview looping.
                            player.seekTo(0);
                            player.startPlay();
                        }
                })
                .startPlay();

        LocationHelper.getInstance(this).requestLocation(this.locationCallback);
        // initViews runs before initEmojiPanel, so emojiButton and publishButton are set before
        // any of their handlers can use them.
        initViews();
        initEmojiPanel(savedInstanceState);
    }

    LocationHelper.LocationCallback locationCallback = new LocationHelper.LocationCallback() {

        @Override
        public void onLocation(Location location) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(this.contentEdit);
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void initViews() {
        this.emojiButton = findViewById(R.id.emoji);
        this.publishButton = findViewById(R.id.button);
        this.contentEdit = findViewById(R.id.content);

        File dir = FileUtils.getDcimDir(this);
        // Without a DCIM directory the save checkbox is hidden, so the copy branch in
        // onClickPublish is not offered.
        if(dir == null || dir.exists() == false){
            findViewById(R.id.save_album).setVisibility(View.GONE);
        }

    }



}
