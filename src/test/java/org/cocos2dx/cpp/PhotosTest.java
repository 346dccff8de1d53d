/*
 * Checks Common.saveImageToGallery and the camera capture helpers. An image is written with
 * ImageIO to the path Common.getSDCardPath gives. With WRITE_EXTERNAL_STORAGE granted, the save
 * inserts into MediaStore and reports at once. Without it, the path is kept in
 * AppActivity.saveImageToGalleryPath and the permission is requested; the result arrives only when
 * the answer reaches the activity. The Decoder shadow lets image decoding run under Robolectric.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageDecoder;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Photos are saved to the gallery, asking for the storage permission when needed. */
@Config(shadows = PhotosTest.Decoder.class)
public class PhotosTest extends AppTestBase {
    /** Robolectric's legacy graphics lack Android 15's nCreate(fd, length, ...). */
    @Implements(ImageDecoder.class)
    public static class Decoder extends ShadowImageDecoder {
        /**
         * Hands the file-descriptor variant to the parent shadow's stream-based nCreate, reading
         * through a 4096-byte buffer.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source src) throws IOException {
            return nCreate(new FileInputStream(fd), new byte[4096], animated, src);
        }
    }

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Writes a 4×4 all-black RGB PNG at the path Common gives for the name and returns that path,
     * so the save has a real file to read.
     */
    private String image(String name) throws Exception {
        String path = Common.getSDCardPath(name);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(path));
        return path;
    }

    @Test
    public void savesAnImageToTheGallery() throws Exception {
        String path = image("shot.png");
        // getSDCardPath resolves to crazyburger/common under the app's files directory, not under
        // external storage.
        assertEquals(new File(activity.getFilesDir(), "crazyburger/common/shot.png").getPath(), path);
        shadowOf(activity.getApplication()).grantPermissions(WRITE);

        Common.saveImageToGallery(path);
        // The single insert goes to the external images collection, with the file name as its
        // display name.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("shot.png", insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // With the permission already granted, the callback arrives synchronously, without any
        // idle().
        assertEquals(Arrays.asList("saveImageToGalleryComplete(true)"), Game.calls);

        String capture = Common.getCaptureImgPath();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The capture path is DCIM/Camera/common followed by exactly 14 digits and .jpg, and
        // asking for it creates the Camera directory.
        assertTrue(capture, capture.matches(dcim.getPath() + "/Camera/common\\d{14}\\.jpg"));
        assertTrue(new File(dcim, "Camera").isDirectory());
        Common.flushCameraEnviroment(capture);
        // Flushing hands the capture path to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(capture));
    }

    @Test
    public void missingFileOrRefusedPermissionGivesFalse() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // A file that does not exist reports false at once and leaves no pending path.
        Common.saveImageToGallery(Common.getSDCardPath("none.png"));
        assertEquals(Arrays.asList("saveImageToGalleryComplete(false)"), Game.calls);
        assertEquals("", AppActivity.saveImageToGalleryPath);

        String path = image("later.png");
        // Goes through the request flow twice, once granting and once refusing, and checks that
        // each round reports its own outcome.
        for (boolean grant : new boolean[]{true, false}) {
            Game.calls.clear();
            // The permission is denied again each round, because the first round grants it.
            shadowOf(activity.getApplication()).denyPermissions(WRITE);
            Common.saveImageToGallery(path);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(1001, request.requestCode);
            assertEquals(WRITE, request.requestedPermissions[0]);
            // While the request is open, nothing is reported and the path is held for when the
            // answer comes.
            assertTrue(Game.calls.isEmpty());
            assertEquals(path, AppActivity.saveImageToGalleryPath);

            if (grant) {
                shadowOf(activity.getApplication()).grantPermissions(WRITE);
            }
            // Android answers the request's activity; its result reaches onRequestPermissionsResult.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                                    new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
            // The callback reports exactly what the permission answer was, and the held path is
            // cleared either way.
            assertEquals(Arrays.asList("saveImageToGalleryComplete(" + grant + ")"), Game.calls);
            assertEquals("", AppActivity.saveImageToGalleryPath);
        }
        // Only the granted round inserted an image; the absent file and the refused round added
        // none.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }
}
