/*
 * Process-wide cache of catalog state: promotions, modifiers, categories, a product map, the
 * selected category, additional, sauce, gift, banner and default products, plus medium, chanel and
 * a rate flag. Other code fills it through the setters and reads it through the getters. Most
 * setters store the caller's reference, so later edits to that list show up here.
 * setSelectedCategories and setAdditionalProducts copy their input instead. The default lists and
 * the all-products list are final and have no setters, so callers fill them through the list the
 * getter returns.
 */
package com.galmevio.shifu.Singleton;

import androidx.collection.ArrayMap;

import com.galmevio.shifu.domain.model.shifu.Categories;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.SelectedCategories;

import java.util.ArrayList;
import java.util.List;

public class ProductListSingleton {

    /**
     * Created eagerly when the class loads, and the private constructor blocks other instances.
     */
    private static final ProductListSingleton ourInstance = new ProductListSingleton();

    private List<Product> promotionsList = new ArrayList<>();

    private ArrayList<Product> modifireList = new ArrayList<>();

    /**
     * Has no initializer, so getCategoriesList returns null until setCategoriesList is called.
     */
    private List<Categories> categoriesList;

    /**
     * Maps a string key to that key's product list, and stays null until setProductList is called.
     */
    private ArrayMap<String, ArrayList<Product>> productList;

    private SelectedCategories selectedCategories;

    private List<Product> mAdditionalProducts = new ArrayList<>();

    private List<Product> mSousProducts = new ArrayList<>();

    private Product mGiftProduct;

    private boolean isRate = false;

    /**
     * Final and never reassigned, so every getDefaultProducts caller gets the same list object and
     * sees the others' changes.
     */
    private final List<Product> mDefaultProducts = new ArrayList<>();

    private final List<Product> mDefaultProductsZero = new ArrayList<>();

    /**
     * Kept separately from categoriesList, with its own getter and setter pair.
     */
    private List<Categories> mCategoryList;

    private List<Product> mBanners = new ArrayList<>();

    private final List<Product> mAllProducts = new ArrayList<>();

    private String medium;

    private String chanel;

    public String getMedium(){
        return medium;
    }

    public void setMedium(String medium){
        this.medium = medium;
    }

    public String getChanel(){
        return chanel;
    }

    public void setChanel(String chanel){
        this.chanel = chanel;
    }

    public static ProductListSingleton getInstance() {
        return ourInstance;
    }

    public boolean isRateShow() {
        return isRate;
    }

    public void setRate(boolean rate) {
        isRate = rate;
    }

    private ProductListSingleton() {
    }

    public SelectedCategories getSelectedCategories() {
        return selectedCategories;
    }

    /**
     * Stores a new SelectedCategories built from the argument's id, name and check values, so
     * later changes to the argument do not reach this copy. A null argument is dereferenced, so
     * callers must pass an object.
     */
    public void setSelectedCategories(SelectedCategories selectedCategories) {
        this.selectedCategories = new SelectedCategories(selectedCategories.getCategoryId(),
        selectedCategories.getCategoryName(), selectedCategories.getCategoryCheck() );
    }

    public ArrayMap<String, ArrayList<Product>> getProductList() {
        return productList;
    }

    public void setProductList(ArrayMap<String, ArrayList<Product>> productList) {
        this.productList = productList;
    }

    public List<Product> getPromotionsList() {
        return promotionsList;
    }

    public void setPromotionsList(List<Product> promotionsList) {
        this.promotionsList = promotionsList;
    }

    public List<Product> getAdditionalProducts() {
        return mAdditionalProducts;
    }

    public void setAdditionalProducts(List<Product> additionalProducts) {
        // Starts from a fresh list each time and copies the input in, so null gives an empty list.
        // For example, passing [a, b] and then null leaves [].
        mAdditionalProducts = new ArrayList<>();
        if(additionalProducts != null) {
            mAdditionalProducts.addAll(additionalProducts);
        }
    }

    public List<Categories> getCategoriesList() {
        return categoriesList;
    }

    public void setCategoriesList(List<Categories> categoriesList) {
        this.categoriesList = categoriesList;
    }

    public ArrayList<Product> getModifireList() {
        return modifireList;
    }

    public void setModifireList(ArrayList<Product> modifireList) {
        this.modifireList = modifireList;
    }

    /**
     * Returns the same list as getSousProducts.
     */
    public List<Product> getmSousProducts() {
        return mSousProducts;
    }

    public void setmSousProducts(List<Product> mSousProducts) {
        // Keeps the caller's reference, which may be null.
        this.mSousProducts = mSousProducts;
    }

    public Product getGiftProduct() {
        return mGiftProduct;
    }

    public void setGiftProduct(Product presentAddingProduct) {
        mGiftProduct = presentAddingProduct;
    }

    public List<Product> getDefaultProducts() {
        return mDefaultProducts;
    }

    public List<Categories> getCategoryList() {
        return mCategoryList;
    }

    public void setCategoryList(List<Categories> mCategoryList) {
        this.mCategoryList = mCategoryList;
    }

    public List<Product> getBanners() {
        return mBanners;
    }

    public void setBanners(List<Product> banners) {
        mBanners = banners;
    }

    public List<Product> getAllProducts() {
        return mAllProducts;
    }

    public List<Product> getSousProducts() {
        return mSousProducts;
    }

    public List<Product> getDefaultProductsZero() {
        return mDefaultProductsZero;
    }
}
