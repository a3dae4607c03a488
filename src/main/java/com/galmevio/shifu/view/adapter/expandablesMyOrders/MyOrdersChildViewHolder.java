/*
 * Fills one product row under an order with its name, price, photo and quantity. When the current
 * catalog product is bought with awards, the price is replaced by an awards total. bind reads
 * everything from the model's response and looks the product up by id for its photo and award
 * data.
 */
package com.galmevio.shifu.view.adapter.expandablesMyOrders;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.glide.GlideApp;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.ViewHolder.ChildViewHolder;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersChildModel;
import com.galmevio.shifu.view.event_manager.callback.EventGetPhotoProduct;
import com.galmevio.shifu.view.event_manager.callback.EventGetProduct;

public class MyOrdersChildViewHolder extends ChildViewHolder {

    private TextView productName, productPrice, productCount;
    private AppCompatImageView imgProduct;
    private Context mContext;

    MyOrdersChildViewHolder(View itemView, Context context) {
        super(itemView);

        mContext = context;
        productName = (TextView) itemView.findViewById(R.id.productName);
        productPrice = (TextView) itemView.findViewById(R.id.productPrice);
        productCount = (TextView) itemView.findViewById(R.id.productCount);
        imgProduct = itemView.findViewById(R.id.imgProduct);
    }

    public void bind(MyOrdersChildModel model, Context context) {
        String currency = context.getResources().getString(R.string.currency);
        String awards = context.getResources().getString(R.string.item_award_awards);

        AppLogger.log(model.getResponse().getProductSum());
        // A sum starting with a minus sign hides the price view, but the price text is still set
        // below.
        if (model.getResponse().getProductSum().startsWith("-"))
            productPrice.setVisibility(View.GONE);
        else
            productPrice.setVisibility(View.VISIBLE);

        // The decimal point becomes a comma before the currency suffix, so "12.50" shows as
        // "12,50" followed by the currency string.
        String price = model.getResponse().getProductSum().replace(".", ",") + currency;
        productPrice.setText(price);
        productName.setText(model.getResponse().getProductName());

        EventGetPhotoProduct eventGetPhotoProduct = new EventGetPhotoProduct();
        String photo = eventGetPhotoProduct.getPhoto(model.getResponse().getProductId());

        // A catalog product, when found, overrides the photo from EventGetPhotoProduct; otherwise
        // that photo is used.
        Product product = EventGetProduct.Companion.getProduct(model.getResponse().getProductId());
        if (product != null) photo = product.getPhoto();

        GlideApp.with(mContext)
                .load(photo)
                .into(imgProduct);

        String in = "<font color='" + context.getResources().getColor(R.color.colorAccent) + "'>" + context.getString(R.string.counts) + "</font>";
        // Non-numeric text here throws NumberFormatException. %.0f prints the count without
        // decimals, so "2.0" shows as 2.
        double qty = Double.parseDouble(model.getResponse().getNum());
        productCount.setText(Html.fromHtml(in + String.format("%.0f", qty)));

        // The award price is the per-unit award count times the quantity, truncated to int: 50 ×
        // 2.0 gives "100 " followed by the awards label.
        if (product != null && product.getNeedAwards()) {
            productPrice.setText((int) (product.getNeedAwardsCount() * qty)
                    + " " + awards);
        }
    }
}
