package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.inject.DownloadComponent;
import app.prefs.AppSettings;
import com.android.billingclient.api.BillingClientImpl;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import polaris.downloader.tiktok.App;
import polaris.downloader.tiktok.AppTestBase;
import polaris.downloader.tiktok.ui.activity.MainActivity;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/**
 * Tests for the ad-free offer: cancel and buy open different dialogs, and only a purchase reported
 * by the billing client sets the flag.
 */
public class AdFreeDialogTest extends AppTestBase {

    private static AppSettings settings() {
        return ((DownloadComponent) App.requireAppComponent()).repositoryProvider.get();
    }

    /** Opens the ad-free dialog on the main screen, taps buy and returns the billing dialog. */
    private static Dialog tapBuy(MainActivity main) {
        AdFreeDialog adFree = new AdFreeDialog(main);
        adFree.show("$1.99", "$3.99");
        adFree.buyButton.performClick();
        // The buy tap posts its work to the main looper, so running it here makes the billing
        // dialog exist before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adFree.dialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cancelThenBuyLeavesTheUserUnpaidWithTheRetryMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdFreeDialog adFree = new AdFreeDialog(main);
        // show takes the sale price first and the original price second, and the two asserts below
        // hold that order.
        adFree.show("$1.99", "$3.99");
        assertEquals("$3.99", adFree.originPrice.getText().toString());
        assertEquals("$1.99", adFree.price.getText().toString());
        adFree.cancelButton.performClick();
        assertFalse(adFree.dialog.isShowing());
        // getLatestDialog still returning the ad-free dialog shows that cancel opened no other
        // dialog.
        assertSame("cancel opens no billing dialog", adFree.dialog, ShadowDialog.getLatestDialog());

        Dialog billing = tapBuy(main);
        assertNotSame(adFree.dialog, billing);
        assertTrue(billing.isShowing());
        assertEquals(View.VISIBLE, billing.findViewById(R.id.content).getVisibility());
        assertEquals(View.GONE, billing.findViewById(R.id.ef).getVisibility());
        assertEquals(main.getString(R.string.g_), ((TextView) billing.findViewById(R.id.d5)).getText().toString());
        assertFalse(settings().getAlreadyPurchase());

        billing.findViewById(R.id.de).performClick();
        assertFalse(billing.isShowing());
        assertFalse(settings().getAlreadyPurchase());
    }

    @Test
    public void aPurchaseReportedByTheBillingServiceSetsTheAdFreeFlag() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapBuy(main);
        assertFalse(settings().getAlreadyPurchase());

        // The flag only changes through the billing client's test hook, so opening and closing the
        // billing dialog leaves it false.
        BillingClientImpl.reportPurchaseForTest("adfree");
        assertTrue(settings().getAlreadyPurchase());
    }
}
