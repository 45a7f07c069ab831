/*
 * Dialog-style screen for writing a comment on a news item, optionally as a reply and optionally
 * forwarded. The start overloads pack the ids and a keyboard flag into the intent. onCreate reads
 * them, turns a negative parent id into null, then lets initViews and setupEmojicons find the
 * views the rest relies on. Typing recolors the publish button, the emoji button switches between
 * the keyboard and an emoji panel, and publish starts CreateCommentTask, plus ForwardNewsTask when
 * the forward box is checked.
 */
package com.lorvorio.app.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.RevertBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.news.CreateCommentTask;
import com.lorvorio.app.news.ForwardNewsTask;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.util.DeviceUtils;
import com.lorvorio.app.util.ResourceUtils;
import com.lorvorio.app.util.ToastUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class RevertDialogActivity extends BaseFragmentActivity
        implements TextWatcher, View.OnClickListener, io.github.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener, io.github.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    private static final String NEWS_ID_KEY = "NEWS_ID_KEY";
    private static final String PARENT_ID_KEY = "PARENT_ID_KEY";
    private static final String TO_USER_ID_KEY = "TO_USER_ID_KEY";
    private static final String IS_SHOW_KEYBOARD_KEY = "IS_SHOW_KEYBOARD_KEY";

    private RelativeLayout emojiconsLayout;
    private io.github.rockerhieu.emojicon.EmojiconsFragment emojiFragment;
    Integer newsId;
    Integer parentId;
    Integer toUserId;
    boolean showKeyboard;
    TextView publishButton;
    CheckBox forwardCheckBox;
    ImageView emojiButton;
    EmojiconEditText contentEditText;
    /**
     * On success the screen closes and an empty RevertBean is posted through EventBusPoster.
     */
    ResponseSubscriber publishCallback = new ResponseSubscriber() {
        @Override
        public void onSuccess(Object data) {
            RevertDialogActivity.this.finish();
            EventBusPoster.postRevert(new RevertBean());
        }
    };
    /**
     * Only shows a centered toast; the forward result does not close the screen.
     */
    ResponseSubscriber forwardCallback = new ResponseSubscriber() {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.showCenterToast("转发成功");
        }
    };

    /**
     * Without a parent id the reply is top level: -1 is passed, onCreate turns it into null, and
     * the keyboard flag is false.
     */
    public static void start(Activity activity, int newsId, int toUserId) {
        start(activity, newsId, toUserId, -1, false);
    }

    public static void start(Activity activity, int newsId, int toUserId, int parentId) {
        start(activity, newsId, toUserId, parentId, false);
    }

    /**
     * Each value goes into its own extra, and onCreate falls back to -1 or false when one is
     * missing.
     */
    public static void start(Activity activity, int newsId, int toUserId, int parentId, boolean showKeyboard) {
        activity.overridePendingTransition(0, 0);
        Intent intent = new Intent(activity, RevertDialogActivity.class);
        intent.putExtra(NEWS_ID_KEY, newsId);
        intent.putExtra(PARENT_ID_KEY, parentId);
        intent.putExtra(TO_USER_ID_KEY, toUserId);
        intent.putExtra(IS_SHOW_KEYBOARD_KEY, showKeyboard);
        launchWithIntent(activity, intent);
    }

    private void setupEmojicons(Bundle savedInstanceState) {

        contentEditText = (EmojiconEditText) findViewById(R.id.content);
        emojiconsLayout = (RelativeLayout) findViewById(R.id.emojicons_layout);

        contentEditText.setOnClickListener(this);
        findViewById(R.id.emoji).setOnClickListener(this);

        // On first creation the emoji fragment is added under a tag. After recreation the fragment
        // manager has already restored it, so it is looked up by that tag instead of being added a
        // second time.
        if (savedInstanceState == null) {
            emojiFragment = io.github.rockerhieu.emojicon.EmojiconsFragment.newInstance(false);
            getSupportFragmentManager().beginTransaction().add(R.id.emojicons_layout, emojiFragment, "EmotionFragemnt").commit();
        } else {
            emojiFragment = (io.github.rockerhieu.emojicon.EmojiconsFragment) getSupportFragmentManager().findFragmentByTag("EmotionFragemnt");
        }

        Window window = getWindow();
        // ADJUST_RESIZE makes the window resize for the soft keyboard instead of panning.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ViewGroup.LayoutParams layoutParams = emojiconsLayout.getLayoutParams();
        // The emoji panel takes the height DeviceUtils.getKeyboardHeight reports for this
        // activity.
        layoutParams.height = DeviceUtils.getKeyboardHeight(this);
        emojiconsLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        io.github.rockerhieu.emojicon.EmojiconsFragment.input(contentEditText, emojicon);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is orange when the field holds at least one character and txt_9 when it is
        // empty. Only the color changes; empty text is handled on click.
        publishButton.setTextColor(ResourceUtils.getColor(s.length() > 0 ? R.color.orange : R.color.txt_9));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish:
                String content = contentEditText.getText().toString();
                // Empty text only shows a prompt toast. Otherwise the comment is sent with
                // parentId, which is null for a top-level comment, and with the forward flag. The
                // forward task starts alongside it rather than after its success, so the two
                // results are independent.
                if (!TextUtils.isEmpty(content)) {
                    new CreateCommentTask(publishCallback, this, content, newsId, parentId,
                            forwardCheckBox.isChecked()).doAction();
                    if (forwardCheckBox.isChecked()) {
                        new ForwardNewsTask(forwardCallback, this, newsId, toUserId, content).doSomething();
                    }
                } else {
                    ToastUtils.showToast("说说你的想法吧...");
                }
                break;
            // Tapping the text field hides the emoji panel and leaves input to the keyboard.
            case R.id.content:
                emojiconsLayout.setVisibility(View.GONE);
                break;
            case R.id.emoji:
                // The panel's visibility picks the direction. Shown means switch back to the
                // keyboard. Hidden means hide the keyboard, then show the panel 88 ms later
                // through postDelayed, while the icon changes at once.
                if (emojiconsLayout.isShown()) {
                    DeviceUtils.showKeyboard(contentEditText);
                    emojiconsLayout.setVisibility(View.GONE);
                    emojiButton.setImageResource(R.mipmap.ic_emoji_1);
                } else {
                    DeviceUtils.hideKeyboard(contentEditText);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_revert);
        newsId = getIntent().getIntExtra(NEWS_ID_KEY, -1);
        toUserId = getIntent().getIntExtra(TO_USER_ID_KEY, -1);
        parentId = getIntent().getIntExtra(PARENT_ID_KEY, -1);
        showKeyboard = getIntent().getBooleanExtra(IS_SHOW_KEYBOARD_KEY, false);
        // Any negative parent id, including the -1 default, becomes null.
        if (parentId < 0) {
            parentId = null;
        }
        // initViews must run before the text watcher is added, because afterTextChanged and the
        // emoji toggle use the publishButton and emojiButton it finds. The watcher goes on only
        // after setupEmojicons has found contentEditText.
        initViews();
        setupEmojicons(savedInstanceState);
        contentEditText.addTextChangedListener(this);
        DeviceUtils.showKeyboard(contentEditText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off the closing animation, matching the zero transition that start sets.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        io.github.rockerhieu.emojicon.EmojiconsFragment.backspace(contentEditText);
    }

    @Override
    protected void initViews() {
        emojiButton = (ImageView) findViewById(R.id.emoji);
        forwardCheckBox = (CheckBox) findViewById(R.id.forward);
        publishButton = (TextView) findViewById(R.id.publish);
        findViewById(R.id.publish).setOnClickListener(this);
        DeviceUtils.showKeyboard(findViewById(R.id.dialog_layout));
        // A tap on the dialog view closes the screen without sending anything.
        findViewById(R.id.dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RevertDialogActivity.this.finish();
            }
        });
    }
}
