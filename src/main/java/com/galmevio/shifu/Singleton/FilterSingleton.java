package com.galmevio.shifu.Singleton;

import java.util.ArrayList;

/**
 * Process-wide list of the ingredient filters chosen on the product list, kept as chip positions;
 * empty until the user applies a filter.
 */
public class FilterSingleton {

    private static final FilterSingleton ourInstance = new FilterSingleton();

    private final ArrayList<Integer> mList = new ArrayList<>();

    public static FilterSingleton getInstance() {
        return ourInstance;
    }

    private FilterSingleton() {
    }

    /**
     * Returns the live list, not a copy, so a caller's changes are seen by every other user.
     */
    public ArrayList<Integer> getList() {
        return mList;
    }
}
