/*
 * Shows a short-lived notice for a product: a top-anchored DialogPlus panel with the product
 * photo, full name, price or award cost, a status text and a confirm icon, which closes itself
 * after 700 ms. Every caller shares one instance, and animate builds a fresh dialog on each call
 * and keeps no state between calls.
 */
package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.glide.GlideApp;
import com.galmevio.shifu.view.utils.TextHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class AnimateProduct {

    private AnimateProduct() {
    }

    /**
     * Reading getInstance here loads HolderAnimate, whose static field builds the single object,
     * so this field and getInstance return the same instance.
     */
    public static final AnimateProduct instance = getInstance();
    public static AnimateProduct getInstance() {
        return AnimateProduct.HolderAnimate.animateProduct;
    }

    /**
     * type becomes the status text and checkBtn picks the confirm icon style. This must run on a
     * thread with a Looper, because the auto-dismiss Handler below is bound to the calling thread.
     */
    public void animate(Product product, String type, boolean checkBtn, final Context context) {
        String price = TextHelper.getInstance().formatDoubleToPriceString(product.getPrice()) + " " + context.getString(R.string.currency);

        // Award items show their award count instead of money and replace the formatted price: a
        // count of 3 gives "3 " followed by the award label.
        if (product.getNeedAwards()) {
            price = product.getNeedAwardsCount() + " " + context.getString(R.string.item_award_awards);
        }

        ViewHolder holder = new ViewHolder(R.layout.dialog_header);

        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setCancelable(true)
                .setGravity(Gravity.TOP)
                .setExpanded(false)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutMostMargin(0, 0, 0, 0)
                .create();

        ImageView productImage = dialog.getHolderView().findViewById(R.id.productImage);
        GlideApp.with(context)
                .load(product.getPhoto())
                .into(productImage);

        TextView productName = dialog.getHolderView().findViewById(R.id.productName);
        productName.setText(TextHelper.getInstance().createFullNameForProduct(context, product));

        TextView productPrice = dialog.getHolderView().findViewById(R.id.productPrice);
        productPrice.setText(price);
        productPrice.setTextColor(context.getResources().getColor(R.color.colorAccent));

        TextView tvStatus = dialog.getHolderView().findViewById(R.id.tvStatus);
        tvStatus.setText(type);
        tvStatus.setTextColor(context.getResources().getColor(R.color.colorAccent));

        AppCompatImageView btnConfirm = dialog.getHolderView().findViewById(R.id.footer_confirm_button);

        if (checkBtn) {
            // Context.getDrawable(int) needs API 21, so on older devices the button keeps the
            // image from its layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btnConfirm.setImageDrawable(context.getDrawable(R.drawable.ic_heartfilled));
            }
        } else {
            btnConfirm.setColorFilter(context.getResources().getColor(R.color.colorAccent));
        }

        dialog.show();

        final Handler handler = new Handler();
        // The isShowing check skips dismissal when the user has already closed the dialog, which
        // setCancelable(true) allows.
        handler.postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 700);
    }

    private static class HolderAnimate {
        private static final AnimateProduct animateProduct = new AnimateProduct();
    }
}
