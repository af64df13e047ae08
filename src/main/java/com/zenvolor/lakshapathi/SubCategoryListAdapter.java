/*
 * Shows sub-categories in a RecyclerView, one row per SubCategoryListModel. The owner supplies the
 * list through setSubCategoryListModels and must notify the adapter itself, because the setter
 * does not refresh the rows. Binding fills in the title and description and loads the image with
 * Glide using center crop. A tap on the button, the container, the title or the description passes
 * the row's position and title to the OnSubCategoryListItemClicked given to the constructor.
 */
package com.zenvolor.lakshapathi;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class SubCategoryListAdapter extends RecyclerView.Adapter<SubCategoryListAdapter.SubCategoryViewHolder> {

    private List<SubCategoryListModel> subCategoryListModels;
    private final OnSubCategoryListItemClicked onSubCategoryListItemClicked;

    public interface OnSubCategoryListItemClicked {
        /**
         * Receives the tapped row's position and the title of the item bound there; no other field
         * of the item is passed.
         */
        void onItemClicked(int position, String title);
    }

    public SubCategoryListAdapter(OnSubCategoryListItemClicked onSubCategoryListItemClicked) {
        this.onSubCategoryListItemClicked = onSubCategoryListItemClicked;
    }

    public void setSubCategoryListModels(List<SubCategoryListModel> subCategoryListModels) {
        this.subCategoryListModels = subCategoryListModels;
    }

    @NonNull
    @Override
    public SubCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_subcategory_list, parent, false);
        return new SubCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SubCategoryViewHolder holder, int position) {

        String title = subCategoryListModels.get(position).getTitle();
        holder.subCategoryTitle.setText(title);

        String desc = subCategoryListModels.get(position).getDesc();
        holder.subCategoryDesc.setText(desc);

        String image = subCategoryListModels.get(position).getImage();
        // A null or empty image skips the Glide load and clears what a recycled row showed.
        if (!TextUtils.isEmpty(image)) {
            Glide.with(holder.itemView.getContext()).load(image).centerCrop().into(holder.subCategoryImage);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.subCategoryImage);
            // Also empties the view explicitly, so a recycled row with no image shows no picture.
            holder.subCategoryImage.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        // If no list has been set yet, the adapter reports zero rows.
        if (subCategoryListModels == null) {
            return 0;
        } else {
            return subCategoryListModels.size();
        }
    }


    /**
     * Four views register the same listener: the button, the container, the title and the
     * description. Tapping any of them reports the same item.
     */
    public class SubCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView subCategoryTitle, subCategoryDesc;
        Button subCategoryBtn;
        ImageView subCategoryImage;
        ConstraintLayout subCategoryConstraint;

        public SubCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            subCategoryTitle = itemView.findViewById(R.id.item_subcategory_title);
            subCategoryDesc = itemView.findViewById(R.id.item_subcategory_desc);
            subCategoryBtn = itemView.findViewById(R.id.item_subcategory_btn);
            subCategoryImage = itemView.findViewById(R.id.item_subcategory_image);
            subCategoryConstraint = itemView.findViewById(R.id.item_subcategory_constraint);

            subCategoryBtn.setOnClickListener(this);
            subCategoryConstraint.setOnClickListener(this);
            subCategoryDesc.setOnClickListener(this);
            subCategoryTitle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, so the title comes from the item
            // currently bound to this row.
            onSubCategoryListItemClicked.onItemClicked(getAdapterPosition(), subCategoryListModels.get(getAdapterPosition()).getTitle());
        }
    }
}
