/*
 * Previews one image passed in through the intent and lets the user share, save or delete it from
 * buttons or a speed-dial menu. An interstitial ad loads on create. When it is ready, share and
 * save from the menu show it first and run the action once it closes; otherwise they act at once
 * and request a new ad. Saving copies the file via Common and then asks the media scanner to index
 * the copy.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter.activities;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.selmetix.splitvideo.statusdownloader.mp3converter.R;
import com.selmetix.splitvideo.statusdownloader.mp3converter.model.MediaInfo;
import com.selmetix.splitvideo.statusdownloader.mp3converter.utils.Common;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.io.File;

public class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private MediaInfo mediaInfo;
    private static final String TAG = ImagePreviewActivity.class.getSimpleName();
    /**
     * Read from KEY_STATUS_DOWNLOADER (default true); decides which action buttons are shown.
     */
    private boolean statusDownloader;

    private void request_new_intestitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * One ad instance kept for the activity's lifetime; request_new_intestitial loads the next ad
     * into it.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        request_new_intestitial();

        SpeedDialView speedDialView = findViewById(R.id.speedDial);
        speedDialView.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem actionItem) {
                switch (actionItem.getId()) {
                    // Re-post shares the image and follows the same ad pattern as save below.
                    case R.id.re_post:

                        if (mInterstitialAd.isLoaded()) {

                            mInterstitialAd.show();
                            // The listener is replaced on every show, so its onAdClosed runs the
                            // action for the tap that showed this ad.
                            mInterstitialAd.setAdListener(new AdListener()
                            {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    Common.shareImageFile(ImagePreviewActivity.this,
                                            mediaInfo.getPath(), "Share Image");
                                }
                            });

                        } else {
                            // With no ad ready, the share happens immediately and a fresh ad is
                            // requested for a later tap.
                            Common.shareImageFile(ImagePreviewActivity.this,
                                    mediaInfo.getPath(), "Share Image");
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            request_new_intestitial();
                        }

                        return true;

                    case R.id.save:

                        if (mInterstitialAd.isLoaded()) {

                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener()
                            {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    downloadFile();
                                }
                            });

                        } else {
                            downloadFile();
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            request_new_intestitial();
                        }

                        return true;



                    // Delete runs at once and never shows an ad.
                    case R.id.delete:
                        deleteFile();
                        return true;


                    default:
                        return false;
                }
            }
        });
        // Menu items come from menu_context; their ids must match the cases above, or the default
        // returns false.
        speedDialView.inflate(R.menu.menu_context);

        // The callbacks above only run on user taps, which come after mediaInfo is read here.
        mediaInfo = getIntent().getParcelableExtra("EXTRA_MEDIA_INFO");
        statusDownloader = getIntent().getBooleanExtra("KEY_STATUS_DOWNLOADER", true);


        File file = new File(mediaInfo.getPath());

        // A missing file is only logged; Glide is still asked to load the path.
        if (!file.exists()) {
            Log.i(TAG, "Image doesn't exists");
        }
        ImageView imageViewThumbnail = findViewById(R.id.imageView_thumbnail);
        Glide.with(this).load(mediaInfo.getPath()).into(imageViewThumbnail);

        Button buttonShare = findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(this);

        Button buttonDownload = findViewById(R.id.buttonDownload);
        buttonDownload.setOnClickListener(this);

        Button buttonDelete = findViewById(R.id.buttonDelete);
        buttonDelete.setOnClickListener(this);

        // In downloader mode, Download shows and Delete is INVISIBLE, keeping its space; otherwise
        // both are GONE and only Share is left.
        if (statusDownloader) {
            buttonDownload.setVisibility(View.VISIBLE);
            buttonDelete.setVisibility(View.INVISIBLE);
        } else {
            buttonDownload.setVisibility(View.GONE);
            buttonDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonShare:
                Common.shareImageFile(ImagePreviewActivity.this,
                        mediaInfo.getPath(), "Share Image");
                break;
            case R.id.buttonDownload:
                downloadFile();
                break;
            case R.id.buttonDelete:
                deleteFile();
                break;
        }
    }

    /**
     * Closes the screen only when Common.deleteFile reports success; otherwise the user stays and
     * sees a toast.
     */
    private void deleteFile() {
        boolean deleted = Common.deleteFile(mediaInfo.getPath());
        if (deleted) {
            finish();
        } else
            Toast.makeText(this, "Failed to delete file", Toast.LENGTH_SHORT).show();
    }

    /**
     * Common.copyImage returns a status code: 1 means saved and 2 means already there; any other
     * value shows nothing and changes nothing.
     */
    private void downloadFile() {
        File file = new File(mediaInfo.getPath());
        int status = Common.copyImage(new File(mediaInfo.getPath()));
        switch (status) {
            case 1:
                Toast.makeText(this, "Image Saved", Toast.LENGTH_SHORT).show();
                // finish() only schedules closing, so refreshGallery still runs right after it.
                finish();
                refreshGallery(file);
                break;
            case 2:
                Toast.makeText(this, "Already Downloaded", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void refreshGallery(File file) {
        // The scan targets the copy in Common.folder under the same name, so a source named a.jpg
        // is scanned as Common.folder/a.jpg, declared as image/jpeg.
        file = new File(Common.folder, file.getName());
        Log.i(TAG, "Refreshing gallery : " + file.getPath());
        MediaScannerConnection.scanFile(ImagePreviewActivity.this, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
    }
}
