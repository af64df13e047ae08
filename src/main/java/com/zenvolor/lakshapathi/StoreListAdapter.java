/*
 * Shows store items in a RecyclerView. The owner supplies the list through setStoreListModels and
 * must then notify the adapter itself, because the setter does not refresh the rows. For each row,
 * onBindViewHolder fills in the title, a quantity label chosen by the item type, a Glide image, a
 * price label and the out-of-stock state. A tap on a row passes that item's fields to the
 * OnStoreListItemClicked given to the constructor.
 */
package com.zenvolor.lakshapathi;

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
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreViewHolder> {

    private List<StoreListModel> storeListModels;
    private final OnStoreListItemClicked onStoreListItemClicked;


    public interface OnStoreListItemClicked {
        /**
         * Receives the tapped row's position together with that item's quantity, product ID, type,
         * name, price truncated to int, and image.
         */
        void onItemClicked(int position, Long quantity, String productId, String type, String name,int price, String Image);
    }

    public StoreListAdapter(OnStoreListItemClicked onStoreListItemClicked) {
        this.onStoreListItemClicked = onStoreListItemClicked;
    }

    public void setStoreListModels(List<StoreListModel> storeListModels) {
        this.storeListModels = storeListModels;
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_store_list, parent, false);
        return new StoreViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {

        String title = storeListModels.get(position).getName();
        holder.title.setText(title);

        String type = storeListModels.get(position).getType();

        Long quantity = storeListModels.get(position).getQuantity();

        // Only the types "point", "heart" and "product" write the quantity label; any other type
        // leaves whatever text the recycled row showed last. For example, type "point" with
        // quantity 5 shows "5 " followed by the point string, and "product" shows the quantity
        // followed by the product ID. TextUtils.equals treats a null type as matching none of
        // these.
        if (TextUtils.equals(type, "point")) {
            holder.quantity.setText(quantity + " " + holder.itemView.getResources().getString(R.string.store_adapter_point_text));
        } else if (TextUtils.equals(type, "heart")) {
            holder.quantity.setText(quantity + " " + holder.itemView.getResources().getString(R.string.store_adapter_heart_text));
        } else if (TextUtils.equals(type, "product")) {
            holder.quantity.setText(quantity+" "+storeListModels.get(position).getProduct_id());
        }

        String storeImage = storeListModels.get(position).getImage();
        // A null or empty image skips loading and clears a recycled row's picture; RoundedCorners
        // takes its radius in pixels.
        if (!TextUtils.isEmpty(storeImage)) {
            Glide.with(holder.itemView.getContext()).load(storeImage)
                    .transform(new FitCenter(),
                            new RoundedCorners(10))
                    .into(holder.gridIcon);

        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.gridIcon);
        }

        Float price = storeListModels.get(position).getPrice();

        // A price of 0 shows the free text regardless of type. Otherwise a "product" price is
        // truncated, so 12.9 shows "12" plus the point string. Any other type appends
        // StoreFragment.currency to the float text, so 12.9 shows "12.9" followed by the currency.
        if (price == 0) {
            holder.price.setText(holder.itemView.getResources().getString(R.string.store_adapter_free_text));
        } else if (TextUtils.equals(type, "product")) {
            holder.price.setText(price.intValue() + " " + holder.itemView.getResources().getString(R.string.store_adapter_point_text));
        } else {
            holder.price.setText(price + StoreFragment.currency);
        }


        // Disable the item when it is out of stock; a recycled row is enabled again otherwise
        if (quantity==0) {
            holder.storeBtn.setEnabled(false);
            holder.storeBtn.setAlpha(0.8f);
            holder.quantity.setText(R.string.store_fragment_out_of_stock_text);
        } else {
            holder.storeBtn.setEnabled(true);
            holder.storeBtn.setAlpha(1f);
        }

    }

    @Override
    public int getItemCount() {
        // If no list has been set yet, the adapter reports zero rows.
        if (storeListModels == null) {
            return 0;
        } else {
            return storeListModels.size();
        }
    }


    /**
     * Finds the row's views once, when the holder is created, and registers itself as the click
     * listener on the row container only.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView gridIcon;
        TextView title;
        TextView quantity;
        TextView price;
        ConstraintLayout storeBtn;

        public StoreViewHolder(@NonNull View itemView) {
            super(itemView);

            gridIcon = itemView.findViewById(R.id.item_store_image);
            title = itemView.findViewById(R.id.item_store_title);
            quantity = itemView.findViewById(R.id.item_store_quantity);
            price = itemView.findViewById(R.id.item_store_price);
            storeBtn = itemView.findViewById(R.id.item_store_constraint);

            storeBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, so the callback receives the fields of
            // the item currently bound to the row; the price is passed with its fraction dropped.
            onStoreListItemClicked.onItemClicked(getAdapterPosition(), storeListModels.get(getAdapterPosition()).getQuantity(),storeListModels.get(getAdapterPosition()).getProduct_id(), storeListModels.get(getAdapterPosition()).getType(), storeListModels.get(getAdapterPosition()).getName(), storeListModels.get(getAdapterPosition()).getPrice().intValue(), storeListModels.get(getAdapterPosition()).getImage());
        }
    }
}
