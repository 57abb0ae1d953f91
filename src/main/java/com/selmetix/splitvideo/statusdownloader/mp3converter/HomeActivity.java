/*
 * Shows the .jpg files from the WhatsApp/Media/.Statuses folder under external storage as a
 * three-column image grid, and opens a preview of the one that is tapped. onCreate builds the
 * adapter around the statuses list. onResume refills that same list and notifies the adapter.
 * StatusAdapter reports taps back through onItemClick as adapter positions, which index into the
 * list. A separate button opens RemoveAdsActivity.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetix.splitvideo.statusdownloader.mp3converter.activities.ImagePreviewActivity;
import com.selmetix.splitvideo.statusdownloader.mp3converter.model.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements StatusListener, View.OnClickListener {
    /**
     * The adapter holds this same list instance, so it is changed in place and never replaced.
     */
    private final List<File> statuses = new ArrayList<>();
    private StatusAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.removeAds).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new StatusAdapter(statuses, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume so that files added or removed while away show up.
        // listFiles returns null when the folder is missing or unreadable, which leaves the grid
        // empty. The suffix check is case-sensitive: a.jpg, b.jpg and notes.txt give two cells,
        // and a .JPG file would be skipped.
        statuses.clear();
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg")) {
                    statuses.add(file);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        // The tapped position picks the file, and its path travels in a MediaInfo under the key
        // EXTRA_MEDIA_INFO, which the preview screen reads back.
        intent.putExtra("EXTRA_MEDIA_INFO", new MediaInfo(statuses.get(position).getPath()));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(this, RemoveAdsActivity.class));
    }
}
