// Stand-in for the unserved GalleryFinal library: a grid of the device's images (MediaStore, else the image files under DCIM and Pictures); a tap picks one, or in multi mode toggles it until "done".
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * Unlike the GalleryFinal picker, this one shows a single flat grid of images, with no folder
 * choice, no camera tile and no preview.
 */
public class PhotoSelectActivity extends Activity {
    private static final int COLUMNS = 3;

    private static int requestCode;
    private static int maxSize;
    private static GalleryFinal.OnHanlderResultCallback callback;

    private final List<String> paths = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private TextView doneView;
    private BaseAdapter adapter;

    static void start(Context context, int requestCode, int maxSize, GalleryFinal.OnHanlderResultCallback callback) {
        PhotoSelectActivity.requestCode = requestCode;
        PhotoSelectActivity.maxSize = maxSize;
        PhotoSelectActivity.callback = callback;
        context.startActivity(new Intent(context, PhotoSelectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPaths();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        doneView = new TextView(this);
        doneView.setGravity(Gravity.END);
        doneView.setPadding(padding, padding, padding, padding);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        updateDoneView();
        if (maxSize > 1) {
            root.addView(doneView);
        }

        if (paths.isEmpty()) {
            TextView emptyView = new TextView(this);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setPadding(padding, padding, padding, padding);
            emptyView.setText("\u6CA1\u6709\u56FE\u7247");
            root.addView(emptyView);
        }

        final int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public String getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                GFImageView imageView = (GFImageView) convertView;
                if (imageView == null) {
                    imageView = new GFImageView(parent.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                }
                String path = getItem(position);
                // Picked images are dimmed.
                imageView.setAlpha(selected.contains(path) ? 0.4f : 1f);
                GalleryFinal.getCoreConfig().getImageLoader().displayImage(PhotoSelectActivity.this, path, imageView, null, size, size);
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (maxSize <= 1) {
                    List<String> picked = new ArrayList<>();
                    picked.add(path);
                    finishWith(picked);
                    return;
                }
                if (!selected.remove(path) && selected.size() < maxSize) {
                    selected.add(path);
                }
                updateDoneView();
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void updateDoneView() {
        // "完成 (n/max)"; with nothing picked there is nothing to hand back.
        doneView.setText("\u5B8C\u6210 (" + selected.size() + "/" + maxSize + ")");
        doneView.setEnabled(!selected.isEmpty());
    }

    private void loadPaths() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    paths.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        if (paths.isEmpty()) {
            addImageFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            addImageFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        }
    }

    private void addImageFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                addImageFiles(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".webp")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private void finishWith(List<String> picked) {
        List<PhotoInfo> result = new ArrayList<>();
        for (String path : picked) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(path);
            result.add(info);
        }
        finish();
        callback.onHanlderSuccess(requestCode, result);
    }
}
