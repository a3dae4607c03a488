/*
 * Collects Rx subscriptions so they can be disposed together, optionally tagging each with an
 * integer id that contains() checks; dispose() disposes every non-null entry, then clears both ids
 * and subscriptions so the holder can be reused.
 */
package com.galmevio.shifu.data.net.rxjava;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RxCompositeDisposable {
    private List<Integer> mIds;
    private List<Disposable> mDisposables;

    public RxCompositeDisposable() {
        this.mIds = new ArrayList<>();
        this.mDisposables = new ArrayList<>();
    }

    public void add(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void add(Disposable disposable, int ID) {
        mIds.add(ID);
        mDisposables.add(disposable);
    }

    public boolean contains(int id) {
        return mIds.contains(id);
    }

    public void dispose() {
        for (Disposable disposable : mDisposables) {
            if (disposable != null) {
                disposable.dispose();
            }
        }
        mIds.clear();
        mDisposables.clear();
    }
}
