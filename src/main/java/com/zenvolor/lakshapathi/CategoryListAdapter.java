/*
 * Shows a list of categories as clickable cards and reports each tap to a listener given at
 * construction. The list is supplied through a setter and read on every bind and click. Binding
 * fills the image (via Glide), title, description and an "xN" points badge. A category whose sn is
 * 1 is also gated by the time of day: outside its start and end window its card is dimmed and
 * disabled. Any exception during binding is caught and its message shown in red in the
 * description.
 */
package com.zenvolor.lakshapathi;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {

    /**
     * Null until the setter is called; getItemCount then reports 0, so nothing is bound.
     */
    private List<CategoryListModel> categoryListModels;
    private final OnCategoryListItemClicked onCategoryListItemClicked;

    public CategoryListAdapter(OnCategoryListItemClicked onCategoryListItemClicked) {
        this.onCategoryListItemClicked = onCategoryListItemClicked;
    }

    /**
     * Only swaps the reference and does not notify the adapter.
     */
    public void setCategoryListModels(List<CategoryListModel> categoryListModels) {
        this.categoryListModels = categoryListModels;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Restores the layout's original description color, because a recycled holder may still
        // carry the red set by the catch block.
        holder.desc.setTextColor(holder.descColor);
        try {
            // Only sn 1 is gated by time; every other category is always enabled.
            if (categoryListModels.get(position).getSn().equals(1L)){
                // Current time as hours.minutes, compared against the category's open window
                float currentTime = Float.parseFloat(Calendar.getInstance().getTime().getHours() + "." + String.format(Locale.US, "%02d", Calendar.getInstance().getTime().getMinutes()));
                // Both bounds are inclusive, so a window of 9.00 to 17.30 keeps the card enabled
                // from 9:00 through 17:30.
                if (!(currentTime>= categoryListModels.get(position).getStartDate() && currentTime<= categoryListModels.get(position).getEndDate())){
                    holder.categoryBtn.setAlpha(.5f);
                    holder.categoryBtn.setEnabled(false);
                } else {
                    holder.categoryBtn.setAlpha(1f);
                    holder.categoryBtn.setEnabled(true);
                }
                String imgUrl = categoryListModels.get(position).getImage();
                if (!TextUtils.isEmpty(imgUrl)) {
                    Glide.with(holder.itemView.getContext()).load(imgUrl).centerCrop().into(holder.gridIcon);
                } else {
                    // Clearing cancels any pending Glide load into this recycled view, so an
                    // earlier row's image cannot arrive late.
                    Glide.with(holder.itemView.getContext()).clear(holder.gridIcon);
                    holder.gridIcon.setImageDrawable(null);
                }
                String title = categoryListModels.get(position).getTitle();
                holder.title.setText(title);
                String desc = categoryListModels.get(position).getDesc();
                holder.desc.setText(desc);
                Long pointsMultiplier = categoryListModels.get(position).getPoints_multiplier();
                // The comparison unboxes the Long; a multiplier of 1 shows no badge and any other
                // value, e.g. 3, shows "x3".
                if (pointsMultiplier != 1L) {
                    String points = "x"+pointsMultiplier;
                    holder.pointTimes.setText(points);
                } else {
                    holder.pointTimes.setText("");
                }
            } else {
                // A recycled view may come from an sn 1 row that was closed.
                holder.categoryBtn.setAlpha(1f);
                holder.categoryBtn.setEnabled(true);
                String imgUrl = categoryListModels.get(position).getImage();
                if (!TextUtils.isEmpty(imgUrl)) {
                    Glide.with(holder.itemView.getContext()).load(imgUrl).centerCrop().into(holder.gridIcon);
                } else {
                    Glide.with(holder.itemView.getContext()).clear(holder.gridIcon);
                    holder.gridIcon.setImageDrawable(null);
                }
                String title = categoryListModels.get(position).getTitle();
                holder.title.setText(title);
                String desc = categoryListModels.get(position).getDesc();
                holder.desc.setText(desc);
                Long pointsMultiplier = categoryListModels.get(position).getPoints_multiplier();
                if (pointsMultiplier != 1L) {
                    String points = "x" + pointsMultiplier;
                    holder.pointTimes.setText(points);
                } else {
                    holder.pointTimes.setText("");
                }
            }

        } catch (Exception e) {
            // The error message replaces the description so the failure shows on the card itself.
            holder.desc.setTextColor(holder.itemView.getResources().getColor(R.color.colorRed, null));
            holder.desc.setText(e.getLocalizedMessage());
        }
    }

    @Override
    public int getItemCount() {
        if (categoryListModels == null) return 0;
        else return categoryListModels.size();
    }

    /**
     * Holds one card's views and forwards taps on the card container to the adapter's listener.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, desc, pointTimes;
        ColorStateList descColor;
        ImageView gridIcon;
        ConstraintLayout categoryBtn;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_category_title);
            desc = itemView.findViewById(R.id.item_category_desc);
            // Saves the description's default colors from the layout so binding can undo the red
            // error color.
            descColor = desc.getTextColors();
            gridIcon = itemView.findViewById(R.id.item_category_image);
            categoryBtn = itemView.findViewById(R.id.item_category_constraint);
            pointTimes =itemView.findViewById(R.id.item_category_point_x);
            categoryBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row is looked up from the holder's adapter position at tap time, and its sn,
            // title, multiplier and image are passed on.
            onCategoryListItemClicked.onItemClicked(categoryListModels.get(getAdapterPosition()).getSn(),
                    categoryListModels.get(getAdapterPosition()).getTitle(),
                    categoryListModels.get(getAdapterPosition()).getPoints_multiplier(),
                    categoryListModels.get(getAdapterPosition()).getImage());
        }
    }

    public interface OnCategoryListItemClicked {
        void onItemClicked(long id, String title, Long pointsMultiplier, String imageUrl);
    }
}
