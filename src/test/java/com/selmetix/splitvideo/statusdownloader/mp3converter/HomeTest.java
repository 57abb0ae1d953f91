/*
 * Drives HomeActivity and ImagePreviewActivity together under Robolectric. Files are written into
 * the statuses folder, the grid is opened, a cell is tapped, and the intent it starts is used to
 * build the preview. The preview's share, download, save and delete actions are then checked
 * through started intents, toasts, finishing state and the files left on disk.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.leinardi.android.speeddial.FabWithLabelView;
import com.selmetix.splitvideo.statusdownloader.mp3converter.activities.ImagePreviewActivity;
import com.selmetix.splitvideo.statusdownloader.mp3converter.model.MediaInfo;
import com.selmetix.splitvideo.statusdownloader.mp3converter.utils.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final File statusFolder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    private ActivityController<HomeActivity> home;

    /**
     * Each file's content is its own name, so a saved copy can later be compared byte for byte.
     * Idling the main looper after setup lets pending work, such as laying out the grid, finish
     * before the caller looks up cells.
     */
    private RecyclerView openHome(String... names) throws Exception {
        statusFolder.mkdirs();
        for (String name : names) {
            Files.write(new File(statusFolder, name).toPath(), name.getBytes());
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get().findViewById(R.id.recyclerView);
    }

    /**
     * Clicks the cell at an adapter position and returns the intent that the click started, or
     * null if none was started.
     */
    private Intent tapStatus(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(home.get()).getNextStartedActivity();
    }

    /**
     * Writes status.jpg, opens home, and builds the preview from the intent that tapping the only
     * cell starts.
     */
    private ImagePreviewActivity openPreview() throws Exception {
        return Robolectric.buildActivity(ImagePreviewActivity.class, tapStatus(openHome("status.jpg"), 0)).setup().get();
    }

    @Test
    public void homeListsStatusImagesOpensTheTappedOneAndReloadsOnResume() throws Exception {
        RecyclerView list = openHome("a.jpg", "b.jpg", "notes.txt");
        assertEquals(2, list.getAdapter().getItemCount());
        Intent preview = tapStatus(list, 1);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        MediaInfo mediaInfo = preview.getParcelableExtra("EXTRA_MEDIA_INFO");
        // The expected path is found with the same .jpg filter over the same folder listing, so
        // index 1 lines up with the grid's second cell.
        assertEquals(statusFolder.listFiles((dir, name) -> name.endsWith(".jpg"))[1].getPath(), mediaInfo.getPath());

        home.get().findViewById(R.id.removeAds).performClick();
        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());

        // Removing every file and then the folder itself makes listFiles return null. The pause
        // and resume therefore exercise the null branch of the reload, and the grid drops to 0.
        for (File file : statusFolder.listFiles()) {
            file.delete();
        }
        statusFolder.delete();
        home.pause().resume();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void previewSharesThroughAChooserAndSavesOnce() throws Exception {
        ImagePreviewActivity preview = openPreview();
        preview.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must be a content URI from the FileProvider that still points at the original
        // status file.
        assertTrue(uri.toString().startsWith("content://") && uri.getPath().endsWith("/WhatsApp/Media/.Statuses/status.jpg"));

        preview.findViewById(R.id.buttonDownload).performClick();
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
        // The copy in Common.folder holds the bytes written by openHome, which shows the download
        // copied the status file itself.
        assertArrayEquals("status.jpg".getBytes(), Files.readAllBytes(new File(Common.folder, "status.jpg").toPath()));

        // Opening the same status again makes the save action find an existing copy, so it reports
        // that and the preview stays open.
        preview = openPreview();
        ((FabWithLabelView) preview.findViewById(R.id.save)).getFab().performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void deleteRemovesTheStatusOrSaysItFailed() throws Exception {
        ImagePreviewActivity preview = openPreview();
        ((FabWithLabelView) preview.findViewById(R.id.delete)).getFab().performClick();
        assertFalse(new File(statusFolder, "status.jpg").exists());
        assertTrue(preview.isFinishing());

        preview = openPreview();
        // Deleting the file first makes the delete action fail, which should show the failure
        // toast and keep the preview open.
        new File(statusFolder, "status.jpg").delete();
        ((FabWithLabelView) preview.findViewById(R.id.delete)).getFab().performClick();
        assertEquals("Failed to delete file", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
    }
}
