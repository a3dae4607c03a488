/*
 * Drives the payment result screen: it restores the transaction from the bundle, sends the receipt
 * by email through router and downloads the receipt file with the system DownloadManager.
 * downloadReceipt asks for storage permission when it is missing and returns. When the view then
 * reports visibility 111 and the permission is held, the download is retried. A download-complete
 * receiver is registered on the first download and unregistered in detachView; it clears
 * downloadId so that a later download may start.
 */
package unnamed;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.velvetec.ecomsdk.R;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.regex.Pattern;

public class ReceiptDownloadFragment extends BasePresenter<PaymentSuccessView> implements PaymentStatusContract {

    public final SaveCardPresenter router;
    public BasePaymentTransaction transaction;
    /**
     * -1 means no download is in flight; any other value is the DownloadManager ID of the pending
     * download and blocks a second enqueue.
     */
    public long downloadId = -1;
    /**
     * Lets the receiver be registered at most once and unregistered only while registered, since
     * unregistering an unknown receiver throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    public final DownloadManager downloadManager;

    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the in-flight marker on any download-complete broadcast, without comparing
            // the finished download's ID.
            downloadId = -1;
        }
    };

    public ReceiptDownloadFragment(SaveCardPresenter router,  DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
        this.router = router;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // 111 is the same request code downloadReceipt passes to requestPermissions2; downloadId
        // is reset before the retry.
        if (visibility == 111 && view.hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            downloadId = -1;
            downloadReceipt();
        }
    }

    @Override
    public void detachView() {
        if (receiverRegistered) {
            getContext().unregisterReceiver(downloadReceiver);
            receiverRegistered = false;
        }
        super.detachView();
        router.dispose();
    }

    public void sendReceipt(String email) {
        // Relies on transaction having been restored by onRestoreState.
        router.sendReceipt(transaction, email, view);
    }

    /**
     * Download receipt file, check permission to write on external storage
     */
    public void downloadReceipt() {
        if (!view.hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {

            view.requestPermissions2(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return;
        }

        // If a download is already queued, a loading toast is shown and no duplicate is enqueued.
        if (downloadId != -1) {
            Toast.makeText(getContext(), getContext().getString(R.string.loading), Toast.LENGTH_SHORT).show();
            return;
        }

        final String url = transaction.bill.getReceiptUrl();
        // Each run of whitespace in the payee name becomes one underscore and the formatted
        // current time is appended; for example, payee "Coffee  Shop" gives "Coffee_Shop_", then
        // the time, then ".pdf".
        String filename = transaction.bill.getPayeeName().replaceAll("\\s+", "_") + "_" +
                Formats.fileDateFormat.format(Calendar.getInstance().getTime());
        final String mimeType;
        if (!Utils.isBlank(".pdf")) {
            filename += ".pdf";
            // MimeTypeMap expects the extension without the leading dot
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
        }else {
            mimeType = "*/*";
        }

        // The target is a receipt folder under the public Documents directory, handed to
        // DownloadManager as a file URI.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File dir = new File(storageDir, "receipt");
        File file = new File(dir, filename);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(filename);
        request.setMimeType(mimeType);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));

        if (!receiverRegistered) {
            getContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
        // With no DownloadManager nothing is enqueued and downloadId stays -1, although the
        // receiver has been registered.
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }
    }

    @Override
    public boolean onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Serializable transaction = savedInstanceState.getSerializable("TRANSACTION");

            this.transaction = (BasePaymentTransaction) transaction;

        }

        // True when a transaction is present, whether just restored or kept from earlier when the
        // bundle is null.
        return transaction != null;
    }

    public boolean isValidEmail(CharSequence target) {
        return !Utils.isBlank(target) &&
                Pattern.compile(
                        "[a-zA-Z0-9+._%\\-]{1,256}" +
                                "@" +
                                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                                "(" +
                                "\\." +
                                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                                ")+"
                ).matcher(target).matches();
    }
}
