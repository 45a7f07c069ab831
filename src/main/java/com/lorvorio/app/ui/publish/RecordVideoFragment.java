/*
 * Records short videos from the device camera in one or more segments and joins them into one file
 * for publishing. The surface callback opens the camera when the preview surface appears and
 * releases it when the surface goes. The record button runs toggleRecording, which moves between
 * idle, recording and paused. Each start reopens and unlocks the camera and builds a MediaRecorder
 * that writes a new timestamped file. Each pause stops that recorder in releaseRecorder: the first
 * segment becomes mergedPath and each later one is merged into it. A one-second timerTask counts
 * recordSeconds across segments, drives the progress bar and ends recording at 30 seconds, and the
 * complete button hands mergedPath to the publish screen.
 */
package com.lorvorio.app.ui.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.comm.base.BaseFragment;
import com.lorvorio.app.plugin.StorageUtils;
import com.lorvorio.app.ui.view.HorizontalProgressView;
import com.lorvorio.app.util.MediaUtils;
import com.lorvorio.app.util.PermissionUtils;
import com.lorvorio.app.util.PrefsUtils;
import com.lorvorio.app.util.TimeUtils;
import com.lorvorio.app.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RecordVideoFragment extends BaseFragment implements View.OnClickListener {

    public static final int STATE_IDLE = 0; // 停留（未作决定时，一般为初始状态）
    public static final int STATE_RECORDING = 1; // 录像
    public static final int STATE_PAUSED = 2; // 暂停（一般为录像后处于暂停）

    private static final int MIN_RECORD_SECONDS = 3; // 最短录制时长3秒
    private static final int MAX_RECORD_SECONDS = 30; // 最长录制时长30秒
    private static final String TAG = "e";
    private static final String CAMERA_SWITCH_KEY_NAME = "CAMERA_SWITCH_KEY";
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera; // Camera对象
    /**
     * Holds STATE_IDLE, STATE_RECORDING or STATE_PAUSED. It becomes STATE_RECORDING only at the
     * end of toggleRecording and STATE_PAUSED only in releaseRecorder, and resetRecording puts it
     * back to STATE_IDLE.
     */
    private int recordState; // 录像状态
    private MediaRecorder mediaRecorder;
    /**
     * Path of the segment being written now; toggleRecording sets a fresh timestamped name before
     * each start.
     */
    private String outputPath; // 录像输出文件路径
    private File currentFile;
    private Executor executor = Executors.newFixedThreadPool(1);
    private TextView recordButton;
    private TextView completeButton;
    private TextView deleteButton;
    private TextView timeText;
    /**
     * Empty until the first segment is stopped, and from then on the path of the file holding all
     * segments joined so far. releaseRecorder uses the empty value to tell the first segment from
     * later ones.
     */
    private String mergedPath = "";
    /**
     * Set when releaseRecorder mutes the system stream, so the mute happens once and onDetach
     * knows to undo it.
     */
    private boolean systemMuted; // 系统声音是否已被本页静音

    public RecordVideoFragment() {
        layoutId = R.layout.fragment_record;
    }

    /**
     * Picks the size whose height is nearest targetHeight among sizes whose width/height ratio
     * lies within 0.10 of targetWidth/targetHeight. Example: targets 1920 and 1080 give a ratio of
     * 1.778. In that case 1280x720 (ratio 1.778, gap 360) passes, 1920x1080 (gap 0) passes and
     * wins, and 640x480 (ratio 1.333) is skipped.
     */
    private Camera.Size findBestPreviewSize(List<Camera.Size> sizeList, int targetWidth, int targetHeight) {
        double maxRatioDiff = 0.10;
        double targetRatio = 1.0 * targetWidth / targetHeight;
        Camera.Size optionSize = null;
        double minDiff = Double.MAX_VALUE;
        if (sizeList == null) {
            return optionSize;
        }
        // 用定点的高来筛选
        for (Camera.Size size : sizeList) {
            double ratio = 1.0 * size.width / size.height;
            double ratioDiff = Math.abs(ratio - targetRatio);
            if (ratioDiff > maxRatioDiff) {
                continue;
            }
            // Among sizes with a close enough ratio, the one whose height is nearest to
            // targetHeight wins. If two are equally near, the first one listed is kept.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optionSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // If no size is within 0.10 of the ratio, the ratio is ignored and the height closest to
        // targetHeight is picked. This returns null only when the list is null or empty.
        if (optionSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizeList) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optionSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optionSize;
    }

    // 打开拍摄相机
    private void openCamera() {
        // Any camera already held is released first, because startRecording and switchCamera both
        // call this while a camera is open.
        if (camera != null) {
            releaseCamera();
        }
        // The stored preference picks the camera and defaults to back; switchCamera flips it
        // before calling here.
        int cameraId = PrefsUtils.getInt(CAMERA_SWITCH_KEY_NAME, Camera.CameraInfo.CAMERA_FACING_BACK);
        camera = Camera.open(cameraId);
        if (camera == null) {
            ToastUtils.showToast("未能获取到相机！");
            return;
        }
        // An IOException from setPreviewDisplay is only logged, and the parameters and preview
        // steps after it are skipped.
        try {
            camera.setPreviewDisplay(surfaceHolder);
            setupCameraParameters();
            camera.startPreview();
        } catch (IOException e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    private void setupCameraParameters() {
        Camera.Parameters parameters = camera.getParameters();
        // Any orientation other than landscape is treated as portrait, and the preview is rotated
        // 90 degrees.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            parameters.set("orientation", "portrait");
            camera.setDisplayOrientation(90);
        } else {
            parameters.set("orientation", "landscape");
            camera.setDisplayOrientation(0);
        }
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        Log.d("jxd", "optionSize : mSurfaceView " + surfaceView.getWidth() + " * " + surfaceView.getHeight());
        // Surface height and width are passed as target width and height in that order, because
        // preview sizes are listed landscape while a portrait surface is taller than it is wide.
        Camera.Size optionSize = findBestPreviewSize(previewSizeList, surfaceView.getHeight(), surfaceView.getWidth());
        Log.d("jxd", "optionSize : " + optionSize.width + " * " + optionSize.height);
        parameters.setPreviewSize(optionSize.width, optionSize.height);
        // Tells the camera that the preview is for video recording; stabilization is turned on
        // only where the device reports support.
        parameters.setRecordingHint(true);
        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
        }
        camera.setParameters(parameters);
    }

    // 关闭相机
    private void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared before stopping, and the field is nulled so that
            // later null checks see no camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Joins the finished segment at outputPath onto the end of mergedPath through
     * MediaUtils.mergeTracks, writing append.mp4 in the video directory, then renames that file
     * onto mergedPath. The temp file and the segment are deleted only when mergedPath exists
     * afterwards. Only mergeTracks can throw the IOException, which is printed and skips the
     * rename and the deletes.
     */
    private void mergeRecordedSegments() {
        try {
            // The array order sets the order in the output: earlier footage first, the newest
            // segment last.
            String[] allTracks = {mergedPath, outputPath};
            String outputFile = getVideoDir(activity) + "append.mp4";
            MediaUtils.mergeTracks(activity, outputFile, allTracks);
            File oldFile = new File(mergedPath);
            File tempFile = new File(getVideoDir(activity) + "append.mp4");
            tempFile.renameTo(oldFile);
            if (oldFile.exists()) {
                tempFile.delete();
                File segmentFile = new File(outputPath);
                segmentFile.delete();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    // 切换摄像头
    private void switchCamera() {
        int cameraId = PrefsUtils.getInt(CAMERA_SWITCH_KEY_NAME, Camera.CameraInfo.CAMERA_FACING_BACK);
        // Any stored value other than front becomes front, and front becomes back.
        cameraId = (cameraId != Camera.CameraInfo.CAMERA_FACING_FRONT)
                ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        PrefsUtils.putInt(CAMERA_SWITCH_KEY_NAME, cameraId);
        openCamera();
        // Builds a recorder for the newly opened camera; startRecording builds another one before
        // each segment anyway.
        prepareMediaRecorder();
    }

    long recordSeconds;
    HorizontalProgressView progressView;
    long lastTimestamp;

    /**
     * Runs from timerTask at the 30-second limit. The record button is hidden so that no new
     * segment can start, and toggleRecording sees STATE_RECORDING, so it pauses and thereby stops
     * and merges the last segment.
     */
    private void stopOnTimeLimit() {
        recordButton.setVisibility(View.INVISIBLE);
        toggleRecording();
    }

    private void showDeleteConfirmDialog() {
        new BaseDialogFragment().setListener(new BaseDialogFragment.DialogCallback() {

            @Override
            public void onConfirm() {
                resetRecording();
            }
        }).setContent("确认删除已录制视频吗？").showDialog(getChildFragmentManager());

    }

    /**
     * Discards everything recorded. pauseRecording first stops and merges a running segment. Then
     * the segment file and mergedPath are deleted, and the counter, progress bar and buttons go
     * back to the idle layout.
     */
    private void resetRecording() {
        if (recordState == STATE_RECORDING) {
            pauseRecording();
        }
        recordButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.INVISIBLE);
        completeButton.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(outputPath)) {
            new File(outputPath).delete();
        }
        if (!TextUtils.isEmpty(mergedPath)) {
            new File(mergedPath).delete();
        }
        mergedPath = "";
        timeText.setVisibility(View.INVISIBLE);
        recordSeconds = 0;
        progressView.animateProgress(0);
        recordState = STATE_IDLE;
    }

    // 切换录像
    private void toggleRecording() {
        // Locks on the fragment so that two calls cannot both start a segment. Idle and paused
        // both start a new segment file, and a false result from startRecording returns before the
        // state changes. Recording pauses instead, and releaseRecorder sets STATE_PAUSED itself,
        // which is why that case returns and skips the assignment at the end.
        synchronized (RecordVideoFragment.this) {
            switch (recordState) {
                case STATE_IDLE:
                    // With no video directory, nothing starts and the state stays as it is.
                    if (getVideoDir(activity) == null) {
                        return;
                    }
                    outputPath = getVideoDir(activity) + generateVideoFileName();
                    if (!startRecording()) {
                        return;
                    }
                    deleteButton.setVisibility(View.VISIBLE);
                    recordButton.setBackgroundResource(R.mipmap.ic_recordvideo_stop);
                    timeText.setVisibility(View.VISIBLE);
                    // Starts the one-second counter. recordSeconds is not cleared here, so a later
                    // segment continues counting from where the earlier one stopped.
                    handler.post(timerTask);
                    break;

                case STATE_RECORDING:
                    pauseRecording();
                    return; // 暂停后直接返回，状态由停止录像时设置

                case STATE_PAUSED:
                    if (getVideoDir(activity) == null) {
                        return;
                    }
                    outputPath = getVideoDir(activity) + generateVideoFileName();
                    if (!startRecording()) {
                        return;
                    }
                    recordButton.setBackgroundResource(R.mipmap.ic_recordvideo_stop);
                    deleteButton.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                    handler.post(timerTask);
                    break;

                default:
                    return;
            }
            recordState = STATE_RECORDING;
        }
    }

    /**
     * Stops the counter and triggers an autofocus that is cancelled again once it succeeds. It
     * then switches the button to the start icon and calls releaseRecorder, which stops the
     * segment, sets STATE_PAUSED and merges.
     */
    private void pauseRecording() {
        handler.removeCallbacks(timerTask);
        if (null != camera) {
            camera.autoFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        RecordVideoFragment.this.camera.cancelAutoFocus();
                    }
                }
            });
        }
        timeText.setVisibility(View.INVISIBLE);
        recordButton.setBackgroundResource(R.mipmap.ic_recordvideo_start);
        releaseRecorder();
    }

    Handler handler = new Handler();
    /**
     * On a recorder error, the recorder is reset to its initial state, while recordState and the
     * timer are left as they were.
     */
    private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {

        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            try {
                if (mr != null) {
                    mr.reset();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs once a second while recording. Each run shows recordSeconds and sets the progress to
     * that share of 30 seconds, for example 15 gives 15/30*100 = 50. At 30 or more it stops the
     * segment and clicks complete instead of rescheduling; otherwise it increments the counter and
     * posts the next run.
     */
    Runnable timerTask = new Runnable() {

        @Override
        public void run() {
            timeText.setText(TimeUtils.formatDuration(recordSeconds * 1000).toString());
            progressView.animateProgress((int) (recordSeconds * 1.0f / MAX_RECORD_SECONDS * 100));
            if (recordSeconds >= MAX_RECORD_SECONDS) {
                stopOnTimeLimit();
                completeButton.performClick();
            } else {
                recordSeconds++;
                handler.postDelayed(this, 1000);
            }
            // Checked after the increment, so the complete button appears on the run that shows 3
            // seconds, when the count becomes 4.
            if (recordSeconds > MIN_RECORD_SECONDS) {
                completeButton.setVisibility(View.VISIBLE);
            }
        }
    };
    // 准备Recorder
    @SuppressWarnings("deprecation")
    private void prepareMediaRecorder() {
        // A new recorder is built for each segment; releaseRecorder nulls the field after
        // releasing it.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setOnErrorListener(errorListener);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        // 设置源
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // 设置输出格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        // 设置音频格式
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 设置视频格式
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        mediaRecorder.setAudioEncodingBitRate(44100);
        // The video bit rate is 2 * 1048576 = 2097152 when the 480p profile asks for more than
        // that, and 1048576 otherwise. For example, a profile of 2500000 gives 2097152 and one of
        // 1500000 gives 1048576.
        if (profile.videoBitRate > 2 * 1048576) {
            mediaRecorder.setVideoEncodingBitRate(2 * 1048576);
        } else {
            mediaRecorder.setVideoEncodingBitRate(1048576);
        }
        mediaRecorder.setVideoFrameRate(profile.videoFrameRate);
        // Rotation stored in the file: 90 for the back camera and 270 for the front, read from the
        // same preference openCamera uses.
        mediaRecorder.setOrientationHint(PrefsUtils.getInt(CAMERA_SWITCH_KEY_NAME, Camera.CameraInfo.CAMERA_FACING_BACK) == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270);//视频旋转
        // 设置视频文件输出的尺寸
        mediaRecorder.setVideoSize(352, 288);
        mediaRecorder.setOutputFile(outputPath); // 设置输出文件的路径
    }

    /**
     * Builds VID_ plus the date and time to the second plus .mp4; callers append it to
     * getVideoDir's result as is.
     */
    private String generateVideoFileName() {
        String fileName = "VID_";
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = dateFormat.format(new Date());
        fileName = fileName + date + ".mp4";
        return fileName;
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        // The camera is released when the surface is destroyed and reopened in surfaceCreated, so
        // it is held only while the surface exists.
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // 释放Camera资源
            RecordVideoFragment.this.releaseCamera();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            RecordVideoFragment.this.openCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (surfaceHolder.getSurface() == null) {
                return;
            }
        }
    };
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            toggleRecording();
        }
    };

    /**
     * Results are matched to permissions by index. Granting camera recreates the activity so that
     * this fragment is built again with camera access, while denying it shows a toast and closes
     * the activity. A denied microphone only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
                    case Manifest.permission.CAMERA:
                        if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            activity.recreate();
                        } else {
                            ToastUtils.showToast("用户关闭了摄像权限");
                            activity.finish();
                        }
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        if (grantResults.length <= 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            ToastUtils.showToast("用户关闭了录音权限");
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_SAME, -100);
    }

    @Override
    protected void initListener() {
        initTitleBack();
        progressView = findView(R.id.progress);
        // Both permissions are requested before the surface callback is added, and their results
        // arrive in onRequestPermissionsResult.
        PermissionUtils.requestFragmentPermissions(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        surfaceView = findView(R.id.record_surfaceView);
        recordButton = findView(R.id.record_control);
        completeButton = findView(R.id.record_completion);
        completeButton.setOnClickListener(this);
        deleteButton = findView(R.id.record_delete);
        deleteButton.setOnClickListener(this);
        findView(R.id.record_switch).setOnClickListener(this);
        timeText = findView(R.id.record_time);
        recordButton.setOnClickListener(clickListener);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setFixedSize(320, 280);
        surfaceHolder.setKeepScreenOn(true);
        // Added after all views and the holder are set up, since surfaceCreated calls openCamera,
        // which reads surfaceHolder and surfaceView.
        surfaceHolder.addCallback(surfaceCallback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment during a segment stops that segment and keeps it, leaving the state
        // paused.
        if (hidden && recordState == STATE_RECORDING) {
            pauseRecording();
        }
    }

    // 开始录像
    public boolean startRecording() {
        // Reopens the camera, releasing the old one, and unlocks it so that MediaRecorder can
        // drive it. prepareMediaRecorder must come after the unlock, and prepare must come before
        // start. An IOException from prepare returns false, and toggleRecording then leaves its
        // state unchanged.
        openCamera();
        camera.unlock();
        prepareMediaRecorder();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_SAME, -100);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e1) {
            return false;
        }
        return true;
    }

    // 停止录像，并与之前录制的片段合并
    public void releaseRecorder() {
        if (mediaRecorder != null) {
            // Listeners and the preview are detached before stop so that no callbacks arrive while
            // the recorder shuts down.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                // stop() throws if the segment holds no usable data, for example right after
                // start. The catch below still moves the state to STATE_PAUSED and releases the
                // recorder.
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
                recordState = STATE_PAUSED;
                // The system stream is muted only on the first successful stop; systemMuted blocks
                // repeats.
                if (!systemMuted) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                    systemMuted = true;
                }
                mediaRecorder = null;
                if (TextUtils.isEmpty(mergedPath)) {
                    mergedPath = outputPath;
                } else {
                    mergeRecordedSegments();
                }
            } catch (Exception e) {
                // On the failure path the recorder is released and nulled, and the state becomes
                // paused, but the segment is not added to mergedPath.
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                }
                mediaRecorder = null;
                recordState = STATE_PAUSED;
            }
        }
    }

    public static String getVideoDir(Context context) {
        return StorageUtils.getVideoDir(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the volume, stops a running segment, and undoes the mute only if
        // releaseRecorder set it.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_SAME, 100);
        if (recordState == STATE_RECORDING) {
            pauseRecording();
        }
        if (systemMuted) {
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
            systemMuted = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_delete:
                showDeleteConfirmDialog();
                break;
            case R.id.record_completion:
                // A running segment is stopped first so that mergedPath already includes it when
                // the bean is built.
                if (recordState == STATE_RECORDING) {
                    pauseRecording();
                }
                File outPutFile = new File(mergedPath);
                VideoBean video = new VideoBean();
                video.setUrl(mergedPath);
                // The play count field carries the recorded seconds, and the size is the merged
                // file's length in bytes.
                video.setPlayCount(recordSeconds);
                video.setSize((int) outPutFile.length());
                // Below 3 seconds, only a toast is shown. At 3 or more, the parent directory is
                // scanned so the media store sees the file, and the publish screen opens with the
                // bean.
                if (recordSeconds >= MIN_RECORD_SECONDS) {
                    String parent = outPutFile.getParent();
                    MediaUtils.scanMediaFile(activity, parent);
                    PublishVideoActivity.start(activity, video);
                } else {
                    ToastUtils.showToast("视频录制不足3秒");
                }
                break;
            case R.id.record_switch:
                // While idle there is no footage, so the camera switches at once; otherwise the
                // user confirms first, because resetRecording deletes what was recorded.
                if (recordState == STATE_IDLE) {
                    switchCamera();
                } else {
                    new BaseDialogFragment().setListener(new BaseDialogFragment.DialogCallback() {

                        @Override
                        public void onConfirm() {
                            resetRecording();
                            switchCamera();
                        }
                    }).setContent("切换镜头会删除已录制视频，确认切换吗？").showDialog(getChildFragmentManager());
                }
                break;
        }
    }

}
