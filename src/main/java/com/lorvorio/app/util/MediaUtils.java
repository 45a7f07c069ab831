/*
 * Trimming reads a file into an mp4parser Movie and moves the requested start and end onto
 * sync-sample times of the one track that has sync samples, using findSyncTime. It then crops
 * every track to the samples covering those times and writes a new MP4. Merging reads each input,
 * gathers the audio and video tracks into two groups, joins each group end to end with AppendTrack
 * and writes the combined container. Both write through DefaultMp4Builder and a FileChannel.
 * scanMediaFile stands apart and only tells the media scanner about files.
 */
package com.lorvorio.app.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;

import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.TimeToSampleBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Static helpers that cut a time range out of one file (trimMedia) and join several files
 * (mergeTracks), writing the result to a file, and that have the media scanner index files.
 */
public final class MediaUtils {

    /**
     * Asks the media scanner to index a file, or each file of a folder.
     */
    public static void scanMediaFile(Context context, String path) {
        // listFiles is null for a plain file or a missing path, which selects a single-entry array
        // holding path itself. For a folder, each direct child is listed but subfolders are not
        // walked. An empty folder gives a zero-length array.
        File[] files = new File(path).listFiles();
        String[] paths = new String[files == null ? 1 : files.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = files == null ? path : files[i].getAbsolutePath();
        }
        // With null mime types, the scanner infers them from the file names. With a null callback,
        // completion is not reported.
        MediaScannerConnection.scanFile(context, paths, null, null);
    }

    /**
     * Precondition: track.getSyncSamples() is non-empty and sorted ascending, since binarySearch needs sorted
     * input and the last line reads index length - 1. trimMedia only calls this for such tracks.
     */
    private static double findSyncTime(Track track, double cutHere, boolean next) {
        // One slot per value in track.getSyncSamples(). A slot not reached by the loop below stays 0.0.
        double[] timeOfSyncSamples = new double[track.getSyncSamples().length];

        // currentSample counts samples from 0, while the track's sync sample numbers start at 1.
        long currentSample = 0;
        double currentTime = 0;
        // Walks every sample of the track once, in order.
        for (int i = 0; i < track.getSampleDurations().length; i++) {
            // Each Entry stands for one sample (count 1) whose delta is that sample's duration, so
            // the inner loop runs once per outer step.
            TimeToSampleBox.Entry entry = new TimeToSampleBox.Entry(1, track.getSampleDurations()[i]);
            for (int j = 0; j < entry.getCount(); j++) {
                // A hit's index in the sorted sync sample array is the slot that gets this
                // sample's start time. For example, with sync samples {1, 31, 61} and samples of
                // 1001 at timescale 30000, slot 0 is 0.0, slot 1 is about 1.001 and slot 2 is
                // about 2.002.
                if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                    // samples always start with 1 but we start with zero therefore +1
                    timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
                }
                // The running time grows by entry.getDelta() / track.getTrackMetaData().getTimescale() per step. For example, 1001
                // / 30000 adds about 0.0334 each time.
                currentTime += (double) entry.getDelta() / (double) track.getTrackMetaData().getTimescale();
                // Counts every sample, sync or not, so the next lookup tests the following sample
                // number.
                currentSample++;
            }


        }
        // With next == false, if the first slot already passes cutHere, the result is 0.
        double previous = 0;
        // Slots are in rising time order because the sync samples are sorted. With slots {0.0,
        // 1.001, 2.002} and cutHere 1.5, next false gives 1.001 and next true gives 2.002. With
        // cutHere exactly 1.001, the strict test skips that slot, so false still gives 1.001 and
        // true gives 2.002.
        for (double timeOfSyncSample : timeOfSyncSamples) {
            if (timeOfSyncSample > cutHere) {
                if (next) {
                    return timeOfSyncSample;
                } else {
                    return previous;
                }
            }
            previous = timeOfSyncSample;
        }
        // No slot passes cutHere, so the last slot is the answer whichever way we search.
        return timeOfSyncSamples[timeOfSyncSamples.length - 1];
    }

    /**
     * 合并多个视频 并输出 文件
     */
    public static void mergeTracks(Context context, String outputFileName, String[] inputFilePats) throws IOException {
        //需要合并的视频文件
        Movie[] movies = new Movie[inputFilePats.length];
        // index moves in step with inputFilePats, so movies keeps the input order.
        int index = 0;
        for (String videoFile : inputFilePats) {
            //读取视频和音频
            movies[index] = MovieCreator.build(videoFile);
            index++;
        }
        // Linked lists keep insertion order, which later sets the order in which AppendTrack plays
        // the parts.
        List<Track> videoTracks = new LinkedList<>();
        List<Track> audioTracks = new LinkedList<>();

        //分别抽离视频和音频并合并
        for (Movie m : movies) {
            // Each movie's tracks are visited in the order the parser returns them.
            for (Track t : m.getTracks()) {
                // Only tracks whose getHandler() is exactly "soun" or "vide" are kept. Other tracks are
                // dropped. Within each group, order follows inputFilePats.
                if (t.getHandler().equals("soun")) { //音频
                    audioTracks.add(t);
                }
                if (t.getHandler().equals("vide")) { //视频
                    videoTracks.add(t);
                }
            }
        }

        Movie result = new Movie();
        // Audio is added to result before video. A group with no tracks adds nothing, so an empty
        // input gives a result with no tracks.
        if (audioTracks.size() > 0) {
            // AppendTrack plays the given tracks one after another. toArray keeps the list order,
            // so the first input's audio comes first.
            result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
        }

        if (videoTracks.size() > 0) {
            result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
        }

        //输出
        Container out = new DefaultMp4Builder().build(result);

        //合成的文件
        RandomAccessFile ram = new RandomAccessFile(String.format(outputFileName), "rw");
        FileChannel fc = ram.getChannel();
        // The built container is written through the channel of the output file opened above.
        out.writeContainer(fc);
        fc.close();
    }

    /**
     * 获取视频宽高
     */
    public static String[] getVideoSize(String filePath) {
        // Both entries are null when the file has no such metadata key. setDataSource throws
        // IllegalArgumentException for a path it cannot open.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(filePath);
        // Width comes first, then height, both as decimal strings.
        return new String[]{
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        };
    }

    /**
     * 剪辑视频
     *
     * @param sourcePicName  输入文件名
     * @param targetPicName  输出文件名
     * @param startMilliSecond 开始时间/单位毫秒
     * @param endMilliSecond   结束时间/单位毫秒
     * @throws IOException
     */

    public static void trimMedia(File sourcePicName, File targetPicName, int startMilliSecond, int endMilliSecond) throws IOException {

        // Parses the whole source file into a Movie of tracks.
        Movie inMovie = MovieCreator.build(sourcePicName.getAbsolutePath());
        //分别获得音频和视频
        List<Track> tracks = inMovie.getTracks();
        // The original tracks are held in tracks and the movie is emptied, so the loop below can
        // add back one cropped copy of each, in the same order.
        inMovie.setTracks(new LinkedList<Track>());
        // Milliseconds become seconds here. For example, 1500 becomes 1.5.
        double startTime1 = startMilliSecond / (double) 1000;
        // For example, 4000 ms becomes 4.0 seconds.
        double endTime1 = endMilliSecond / (double) 1000;

        // Records that a sync-sample track has already moved the cut times.
        boolean timeCorrected = false;

        // Here we try to find a track that has sync samples. Since we can only start decoding
        // at such a sample we SHOULD make sure that the start of the new fragment is exactly
        // such a frame
        for (Track track : tracks) {
            // A null or empty sync sample array gives that track no say over the cut times. Such a
            // track is only cropped to the times chosen by the other track.
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                // At most one track may move the cut times. A second track with non-empty sync samples
                // throws instead of moving them again.
                if (timeCorrected) {
                    // This exception here could be a false positive in case we have multiple tracks
                    // with sync samples at exactly the same positions. E.g. a single movie containing
                    // multiple qualities of the same video (Microsoft Smooth Streaming file)
                    throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                }
                // Start snaps back to the slot at or before it, and end snaps forward to the next
                // slot after it, so the cut can only widen.
                startTime1 = findSyncTime(track, startTime1, false);
                // With slots {0.0, 1.001, 2.002}, a requested start of 1.2 becomes 1.001 and a
                // requested end of 1.5 becomes 2.002.
                endTime1 = findSyncTime(track, endTime1, true);
                timeCorrected = true;
            }
        }

        // Debug output to standard out, showing the times after any correction.
        System.out.println("trim startTime-->" + startTime1);
        System.out.println("trim endTime-->" + endTime1);

        for (Track track : tracks) {
            // Each track walks its own samples from 0, with its own timescale, so tracks with
            // different sample durations get their own sample range.
            long currentSample = 0;
            double currentTime = 0;
            // Stays -1 when the track has no entries at all.
            long startSample1 = -1;
            // Ends as the index of the last sample that starts at or before endTime1.
            long endSample1 = -1;

            // Trace for a track with samples of 1001 at timescale 30000, a start of 1.001 and an
            // end of 2.002: sample 30 starts at the same sum findSyncTime computed, so
            // startSample1 is 30, and endSample1 stops at 60 before the loop breaks.
            for (int i = 0; i < track.getSampleDurations().length; i++) {
                // One sample per entry, built the same way as in findSyncTime.
                TimeToSampleBox.Entry entry = new TimeToSampleBox.Entry(1, track.getSampleDurations()[i]);
                for (int j = 0; j < entry.getCount(); j++) {
                    // entry.getDelta() is the amount of time the current sample covers.

                    if (currentTime <= startTime1) {
                        // current sample is still before the new starttime
                        startSample1 = currentSample;
                    }
                    // break leaves only the inner loop. Later entries then break on their first
                    // step, because currentTime no longer grows.
                    if (currentTime <= endTime1) {
                        // current sample is after the new start time and still before the new endtime
                        endSample1 = currentSample;
                    } else {
                        // current sample is after the end of the cropped video
                        break;
                    }
                    // The same sum as in findSyncTime, so the time of a sync sample here equals
                    // the corrected cut time and the <= tests match it. Not reached once a sample
                    // lies past the end.
                    currentTime += (double) entry.getDelta() / (double) track.getTrackMetaData().getTimescale();
                    currentSample++;
                }
            }
            System.out.println("trim startSample-->" + startSample1);
            System.out.println("trim endSample-->" + endSample1);
            // startSample1 is the last step at or before the start, and endSample1 the last at or
            // before the end. If the start lies past the track, both end up as the last step.
            inMovie.addTrack(new CroppedTrack(track, startSample1, endSample1));
        }
        // The output is built only after every cropped track has been added back.
        Container out = new DefaultMp4Builder().build(inMovie);
        // Only a missing target is created. FileOutputStream below opens it either way.
        if (!targetPicName.exists()) {
            targetPicName.createNewFile();
        }
        // FileOutputStream truncates an existing file, so no old bytes stay behind the new output.
        FileOutputStream fos = new FileOutputStream(targetPicName);
        FileChannel fc = fos.getChannel();
        // Writes the whole built container into the truncated target file.
        out.writeContainer(fc);
        fc.close();
        fos.close();
    }

}
