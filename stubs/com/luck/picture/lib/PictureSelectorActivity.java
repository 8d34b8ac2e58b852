// Stand-in for PictureSelector's picker screens (com.luck.picture.lib), written from the app's
// callers. There is no gallery service to ask: the picker lists the media files of the app's own
// pictures folder and of the device's shared picture, camera, movie and music folders.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One screen for five uses, by EXTRA_MODE: the gallery grid (pick files, return them), the camera
 * (the device's camera app, if any), a full-screen preview of picked pictures, and playback of a
 * video or audio file. Views are built in code.
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MODE = "picture_mode";
    static final String MODE_GALLERY = "gallery";
    static final String MODE_CAMERA = "camera";
    static final String MODE_PREVIEW = "preview";
    static final String MODE_VIDEO = "video";
    static final String MODE_AUDIO = "audio";
    static final String EXTRA_MIME_TYPE = "mime_type";
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_MAX = "max_select";
    static final String EXTRA_MIN = "min_select";
    static final String EXTRA_SELECTION_MODE = "selection_mode";
    static final String EXTRA_SPAN_COUNT = "span_count";
    static final String EXTRA_THUMB_SIZE = "thumb_size";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_GIF = "gif";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_QUALITY = "quality";
    static final String EXTRA_MIN_COMPRESS_KB = "min_compress_kb";
    static final String EXTRA_MEDIA = "media";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_PATH = "path";

    private static final int REQUEST_CAMERA = 909;
    private static final int MAX_COMPRESSED_SIDE = 1920;

    private String mode;
    private int mimeType;
    private int maxSelect;
    private int minSelect;
    private boolean single;
    private int thumbSize;
    private boolean cameraCell;
    private final List<File> files = new ArrayList<>();
    private final Set<String> selected = new LinkedHashSet<>();
    private TextView doneButton;
    private BaseAdapter gridAdapter;
    private MediaPlayer audioPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent in = getIntent();
        int theme = in.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        // Each mode is a branch of this one activity, whereas PictureSelector opens separate
        // activities for the grid, the preview, video playback and audio playback.
        mode = in.getStringExtra(EXTRA_MODE);
        mimeType = in.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage());
        if (MODE_CAMERA.equals(mode)) {
            if (savedInstanceState == null) openCamera();
        } else if (MODE_PREVIEW.equals(mode)) {
            showPreview(mediaExtra(), in.getIntExtra(EXTRA_POSITION, 0));
        } else if (MODE_VIDEO.equals(mode)) {
            showVideo(in.getStringExtra(EXTRA_PATH));
        } else if (MODE_AUDIO.equals(mode)) {
            showAudio(in.getStringExtra(EXTRA_PATH));
        } else {
            showGallery(in);
        }
    }

    @SuppressWarnings("unchecked")
    private List<LocalMedia> mediaExtra() {
        Object list = getIntent().getSerializableExtra(EXTRA_MEDIA);
        return list instanceof List ? (List<LocalMedia>) list : new ArrayList<LocalMedia>();
    }

    // ---- gallery ----

    private void showGallery(Intent in) {
        maxSelect = Math.max(1, in.getIntExtra(EXTRA_MAX, 9));
        minSelect = in.getIntExtra(EXTRA_MIN, 0);
        single = in.getIntExtra(EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE;
        thumbSize = in.getIntExtra(EXTRA_THUMB_SIZE, 0);
        cameraCell = in.getBooleanExtra(EXTRA_CAMERA, true) && mimeType != PictureMimeType.ofAudio();
        for (LocalMedia m : mediaExtra()) {
            if (m.getPath() != null) selected.add(m.getPath());
        }
        // All matching files go into one flat grid, newest first. This stub has no album list for
        // switching between folders, unlike PictureSelector's grid screen, which has one.
        files.addAll(findMedia(this, mimeType, in.getBooleanExtra(EXTRA_GIF, false)));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = text("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        TextView title = text(mimeType == PictureMimeType.ofAudio() ? "音频"
                : mimeType == PictureMimeType.ofVideo() ? "视频" : mimeType == PictureMimeType.ofAll() ? "全部" : "图片");
        title.setGravity(Gravity.CENTER);
        doneButton = text("");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.size() >= Math.max(1, minSelect)) returnSelection(null);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(doneButton);
        root.addView(bar);

        FrameLayout body = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(Math.max(1, in.getIntExtra(EXTRA_SPAN_COUNT, 4)));
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        gridAdapter = new GridAdapter();
        grid.setAdapter(gridAdapter);
        body.addView(grid);
        if (files.isEmpty() && !cameraCell) {
            TextView empty = text("没有找到文件");
            body.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void onCellClick(int position) {
        if (cameraCell && position == 0) {
            openCamera();
            return;
        }
        String path = files.get(position - (cameraCell ? 1 : 0)).getAbsolutePath();
        if (single) {
            selected.clear();
            selected.add(path);
            returnSelection(null);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxSelect) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多选择" + maxSelect + "个", Toast.LENGTH_SHORT).show();
        }
        gridAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneButton.setText("完成(" + selected.size() + "/" + maxSelect + ")");
        doneButton.setEnabled(selected.size() >= Math.max(1, minSelect));
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size() + (cameraCell ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SquareFrame cell = new SquareFrame(PictureSelectorActivity.this);
            cell.setBackgroundColor(Color.LTGRAY);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(position);
                }
            });
            if (cameraCell && position == 0) {
                cell.addView(text("拍照"), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return cell;
            }
            File file = files.get(position - (cameraCell ? 1 : 0));
            if (PictureMimeType.isPictureType(PictureMimeType.fileToType(file.getName())) == PictureConfig.TYPE_AUDIO) {
                cell.addView(text(file.getName()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else {
                ImageView image = new ImageView(PictureSelectorActivity.this);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                RequestOptions options = RequestOptions.centerCropTransform();
                if (thumbSize > 0) options = options.override(thumbSize);
                Glide.with(PictureSelectorActivity.this).load(file).apply(options).into(image);
            }
            if (selected.contains(file.getAbsolutePath())) {
                TextView check = text("✓");
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(0xFF00A000);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }

    /** A cell as tall as it is wide. */
    private static class SquareFrame extends FrameLayout {
        SquareFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    /**
     * Media files of the wanted kind in the app's pictures folder and the device's shared folders
     * (two levels deep), newest first.
     */
    static List<File> findMedia(Context context, int mimeType, boolean withGif) {
        List<File> roots = new ArrayList<>();
        roots.add(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
        Set<File> found = new LinkedHashSet<>();
        for (File root : roots) collect(root, 0, mimeType, withGif, found);
        List<File> list = new ArrayList<>(found);
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return list;
    }

    private static void collect(File dir, int depth, int mimeType, boolean withGif, Set<File> out) {
        if (dir == null || depth > 2) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, depth + 1, mimeType, withGif, out);
            } else if (f.length() > 0 && wanted(f.getName(), mimeType, withGif)) {
                out.add(f);
            }
        }
    }

    private static boolean wanted(String name, int mimeType, boolean withGif) {
        String lower = name.toLowerCase();
        String type = PictureMimeType.fileToType(lower);
        int kind = PictureMimeType.isPictureType(type);
        if (kind == PictureConfig.TYPE_IMAGE) {
            boolean known = lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                    || lower.endsWith(".webp") || lower.endsWith(".bmp") || (withGif && lower.endsWith(".gif"));
            if (!known) return false;
        }
        return mimeType == PictureMimeType.ofAll() || kind == mimeType;
    }

    // ---- result ----

    /** Returns the selected files (plus a new photo, if any) to the caller. */
    private void returnSelection(String extraPath) {
        ArrayList<String> paths = new ArrayList<>(selected);
        if (extraPath != null) {
            if (single) paths.clear();
            paths.add(extraPath);
        }
        Intent in = getIntent();
        boolean compress = in.getBooleanExtra(EXTRA_COMPRESS, false);
        int quality = in.getIntExtra(EXTRA_QUALITY, 90);
        long minKb = in.getIntExtra(EXTRA_MIN_COMPRESS_KB, 100);
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            result.add(toMedia(this, path, compress, quality, minKb));
        }
        Intent data = new Intent();
        data.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
        setResult(RESULT_OK, data);
        finish();
    }

    static LocalMedia toMedia(Context context, String path, boolean compress, int quality, long minKb) {
        // The MIME string and kind come only from the file's extension, through fileToType.
        // PictureSelector reads the type that the media store records for the file.
        String type = PictureMimeType.fileToType(path);
        int kind = PictureMimeType.isPictureType(type);
        LocalMedia media = new LocalMedia(path, 0, kind, type);
        if (kind == PictureConfig.TYPE_IMAGE) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            media.setWidth(Math.max(0, bounds.outWidth));
            media.setHeight(Math.max(0, bounds.outHeight));
            if (compress && !type.endsWith("gif") && new File(path).length() > minKb * 1024) {
                String out = compress(context, path, bounds, quality);
                if (out != null) {
                    media.setCompressed(true);
                    media.setCompressPath(out);
                }
            }
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (d != null) media.setDuration(Long.parseLong(d));
            } catch (RuntimeException e) {
                // An unreadable file keeps duration 0.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // releasing an unused retriever cannot go wrong in a way that matters here
                }
            }
        }
        return media;
    }

    /** A JPEG copy in the picker's cache, at most MAX_COMPRESSED_SIDE pixels on its longer side. */
    private static String compress(Context context, String path, BitmapFactory.Options bounds, int quality) {
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_COMPRESSED_SIDE) sample *= 2;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) return null;
        File out = new File(PictureFileUtils.getCacheDir(context), System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(1, Math.min(100, quality)), stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }

    // ---- camera ----

    private void openCamera() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            if (MODE_CAMERA.equals(mode)) {
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }
        startActivityForResult(capture, REQUEST_CAMERA);
    }

    /** The camera app's picture is saved to the app's pictures folder and returned. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        // No EXTRA_OUTPUT file is passed to the camera app, so only the small bitmap it puts in
        // the "data" extra comes back, and the saved photo is a thumbnail. PictureSelector instead
        // gives the camera a file to write the full-size picture into.
        Object picture = resultCode == RESULT_OK && data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
        String saved = picture instanceof Bitmap ? save((Bitmap) picture) : null;
        if (saved != null) {
            returnSelection(saved);
        } else if (MODE_CAMERA.equals(mode)) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private String save(Bitmap bitmap) {
        String path = PictureFileUtils.createDir(this, "IMG_" + System.currentTimeMillis() + ".jpg", null);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return path;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }

    // ---- preview and playback ----

    private void showPreview(final List<LocalMedia> medias, int position) {
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(PictureSelectorActivity.this);
                photo.setOnViewTapListener(new OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                LocalMedia m = medias.get(position);
                String path = m.isCompressed() && m.getCompressPath() != null ? m.getCompressPath() : m.getPath();
                Glide.with(PictureSelectorActivity.this).load(path).into(photo);
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        setContentView(pager);
    }

    private void showVideo(String path) {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        video.setMediaController(new MediaController(this));
        video.setVideoPath(path);
        video.start();
    }

    private void showAudio(String path) {
        TextView name = text(path == null ? "" : new File(path).getName());
        name.setGravity(Gravity.CENTER);
        setContentView(name);
        // Playback starts at once and has no controls, so it ends only when the screen is left.
        // PictureSelector's audio screen offers play, pause and stop buttons and a seek bar.
        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.setDataSource(path);
            audioPlayer.prepare();
            audioPlayer.start();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        super.onDestroy();
    }

    private TextView text(String s) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextSize(16);
        t.setPadding(dp(8), dp(4), dp(8), dp(4));
        return t;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
