/*
 * Observer for sending a receipt; on completion or failure it turns off the fragment view's
 * loading state and shows a short toast with the matching message.
 */
package unnamed;

import android.widget.Toast;

import com.velvetec.ecomsdk.R;

public class ReceiptSendCallback extends SimpleCompletableObserver {

    public final ReceiptDownloadFragment fragment;

    /**
     * Callbacks for an observer.
     */
    public ReceiptSendCallback(ReceiptDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        // Reads the view and context through the fragment, so both must still be available when
        // the result arrives.
        fragment.view.setLoading(false);

        Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.payment_receipt_was_send), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable exception) {
        fragment.view.setLoading(false);
        Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.payment_receipt_was_send_error), Toast.LENGTH_SHORT).show();
    }
}
