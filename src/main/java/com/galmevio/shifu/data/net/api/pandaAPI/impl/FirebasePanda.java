/*
 * Loads products once from the products node, keeps those visible at the current spot, and maps
 * each to the app's Product with its price scaled down by a divider. A matching spot entry both
 * decides visibility and overrides the base price. Results arrive on the Android main thread. A
 * second query reads a client's e-mail by formatted phone number.
 */
package com.galmevio.shifu.data.net.api.pandaAPI.impl;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.database.DatabaseReference;
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IFirebasePanda;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.panda.pojo.ProductPanda;
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Spot;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

import durdinapps.rxfirebase2.DataSnapshotMapper;
import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FirebasePanda implements IFirebasePanda {

    /**
     * Both fields come from the Kodein container at construction, so the container must be set up
     * first.
     */
    private final Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    private final DatabaseReference firebaseDatabase = KodeinX.kodein.Instance(TypesKt.TT(DatabaseReference.class), null);

    @Override
    public Observable<Product> getProducts() {


        // Read from the Constants companion instance, not the injected mConstants, once per call.
        String spotId = Constants.Companion.getInstance().getSpotId();
        int priceDivider = mConstants.getPriceDivider();

        return RxFirebaseDatabase
                .observeSingleValueEvent(firebaseDatabase.child("products"),  DataSnapshotMapper.listOf(ProductPanda.class))
                .toObservable()
                .flatMap(Observable::fromIterable)
                .filter(product -> {
                    // Products without a spot list always pass; otherwise the current spot must be
                    // listed with visible equal to "1".
                    if (product.getSpots() == null) {
                        return true;
                    }
                    Spot spot = getSpotById(product.getSpots(), spotId);
                    return spot != null && "1".equals(spot.getVisible());

                })
                .map(product -> {

                    ArrayList<String> descriptionList = new ArrayList<>();
                    descriptionList.add(product.getDescription());

                    double price = 0;
                    if(product.getPrice() != null){
                        // For example a price of "2500" with divider 100 gives 25.0; a non-numeric
                        // price throws NumberFormatException, which ends the stream with an error.
                        price = Double.parseDouble(product.getPrice()) / priceDivider;
                    }
                    Spot spot = getSpotById(product.getSpots(), spotId);
                    if (spot != null && spot.getPrice() != null) {
                        // A matching spot's own price replaces the base price; with no match the
                        // base price, or 0 when absent, stays.
                        price = Double.parseDouble(spot.getPrice())/ priceDivider  ;
                    }

                    Product returnedProduct = new Product();
                    returnedProduct.setName(product.getName());
                    returnedProduct.setDescription(descriptionList);
                    returnedProduct.setPhoto(product.getPhoto());
                    returnedProduct.setPrice(price);
                    returnedProduct.setIdProduct(product.getId());
                    returnedProduct.setCategoryId(String.valueOf(product.getMenuCategoryId()));
                    returnedProduct.setCategoryName(product.getCategoryName());

                    return returnedProduct;

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the client's e-mail from the same "clients" node the admin API writes users to.
     */
    @Override
    public Single<String> getEmail(String phone) {
        return RxFirebaseDatabase
                .observeSingleValueEvent(firebaseDatabase.child("clients").child(TextHelper.formatPhoneNumber(phone)).child("email"), String.class)
                .toSingle("");
    }

    /**
     * Returns the first spot whose id equals spotId, or null when either argument is null or
     * nothing matches.
     */
    private Spot getSpotById(List<Spot> spotList, String spotId){

        if (spotList == null || spotId == null) {
            return null;
        }

        for (Spot spot: spotList) {
            if (spotId.equals(spot.getSpotId())) {
                return spot;
            }
        }
        return null;
    }
}
