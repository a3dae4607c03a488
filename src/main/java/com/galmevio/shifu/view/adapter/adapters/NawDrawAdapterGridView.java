/*
 * Supplies a RecyclerView with one category cell per entry in the given list. Each cell inflates
 * the category item layout into a CategoriesHolder, which also receives the parent view. Binding
 * passes the category and its position to the holder. Item ids are the positions, so an id follows
 * a category only while the list order stays the same.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.shifu.Categories;
import com.galmevio.shifu.view.adapter.viewHolder.CategoriesHolder;

import java.util.List;

public class NawDrawAdapterGridView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Categories> mCategoriesList;


    public NawDrawAdapterGridView(List<Categories> categories) {
        mCategoriesList = categories;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_categories, parent, false);
        // The parent view is handed to the holder along with the row view.
        return new CategoriesHolder(view, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds CategoriesHolder, so the cast below holds for every row.
        Categories categories = mCategoriesList.get(position);
        ((CategoriesHolder) holder).bind(categories, position);
    }

    @Override
    public int getItemCount() {
        return mCategoriesList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
