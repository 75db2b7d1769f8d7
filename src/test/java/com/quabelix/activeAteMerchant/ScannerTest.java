/*
 * Follows one scan from the camera icon on the tabs to a stored customer code and reloaded
 * products. The test first seeds a different code and a cart line, then checks that opening the
 * scanner clears both. It brings up the camera preview by hand and feeds a blank frame that must
 * decode to nothing. It then feeds the same frame with a generated QR code drawn into it, which
 * must be stored, close the scanner and release the camera. Finally it follows the return intent
 * and waits for the tabs to rebuild their buttons.
 */
package com.quabelix.activeAteMerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quabelix.activeAteMerchant.view.NavigationActivity;
import com.quabelix.activeAteMerchant.view.products.SectionDataAdapter;
import com.quabelix.activeAteMerchant.view.scanQR.ScannerBarCodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class ScannerTest extends AppTestBase {

    @Test
    public void aScannedCodeIsStoredAndItsProductsLoad() throws Exception {
        logIn(MERCHANT, PASSWORD);
        // The camera permission is granted up front so the scanner can open the camera under
        // Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        prefs.setQRCode(POOR_CUSTOMER);
        CartTest.addToCart("P-01", "Tea", 2.75f, 1);
        NavigationActivity navigation = start(NavigationActivity.class);
        navigation.findViewById(R.id.camera_icon).performClick();
        assertNull(prefs.getQRCode());
        assertTrue(SectionDataAdapter.productIdlist.isEmpty());

        ScannerBarCodeActivity scanner = (ScannerBarCodeActivity) follow(navigation);
        SurfaceView surface = scanner.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // surfaceCreated is fired on each registered callback by hand, as the system would do when
        // the surface appears. This is what starts the preview checked below.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The scanner keeps its camera in a private field named camera, which is read here by
        // reflection.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(holder, shadowOf(camera).getPreviewDisplay());

        Camera.Size size = camera.getParameters().getPreviewSize();
        // A preview frame holds a full luma plane plus half as many chroma bytes. For example, a
        // 640x480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling every byte with 255 gives a blank white image, so decoding finds nothing, and
        // the scanner must stay open with no code stored.
        Arrays.fill(frame, (byte) 255);
        shadowOf(camera).invokePreviewCallback(frame);
        assertNull(prefs.getQRCode());
        assertFalse(scanner.isFinishing());

        BitMatrix code = new QRCodeWriter().encode(CUSTOMER, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Each dark module zeroes its luma byte, with the code shifted 20 pixels right and
                // down inside the white frame. This needs a preview at least 220 pixels wide and
                // tall.
                if (code.get(x, y)) frame[(y + 20) * size.width + x + 20] = 0;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals(CUSTOMER, prefs.getQRCode());
        assertTrue(scanner.isFinishing());
        assertTrue(shadowOf(camera).isReleased());

        Intent back = shadowOf(scanner).peekNextStartedActivity();
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        NavigationActivity tabs = (NavigationActivity) follow(scanner);
        LinearLayout buttons = tabs.findViewById(R.id.dynamicButtonLayout);
        // Two buttons in the dynamic layout mark that the products for the new code have loaded.
        // The load is asynchronous, so the test polls.
        waitFor(() -> buttons.getChildCount() == 2);
    }
}
