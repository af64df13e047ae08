/*
 * Binds a list of redemption request records to wallet history rows. Each row shows a running
 * number, the admin's note, the item with its point cost, a colour-coded status, an optional image
 * and the request date. The list is replaced wholesale through setStoreHistoryModels, which does
 * not notify the view, so the caller must call notifyDataSetChanged afterwards.
 */
package com.zenvolor.lakshapathi;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.List;

public class StoreHistoryAdapter extends RecyclerView.Adapter<StoreHistoryAdapter.WalletViewHolder> {

    /**
     * Null until the first set call; getItemCount treats that as an empty list.
     */
    private List<StoreHistoryModel> storeHistoryModels;


    public void setStoreHistoryModels(List<StoreHistoryModel> storeHistoryModels) {
        this.storeHistoryModels = storeHistoryModels;

    }

    public class WalletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView serialNumber,title,adminExp,status,date;
        ImageView productImage;

        public WalletViewHolder(@NonNull View itemView) {
            super(itemView);
            serialNumber = itemView.findViewById(R.id.item_wallet_request_no);
            title = itemView.findViewById(R.id.item_wallet_title);
            adminExp = itemView.findViewById(R.id.item_wallet_admin_exp);
            status = itemView.findViewById(R.id.item_wallet_status);
            date = itemView.findViewById(R.id.item_wallet_date);
            productImage = itemView.findViewById(R.id.item_wallet_dollar_bg);

        }

        @Override
        public void onClick(View v) {

        }
    }

    @NonNull
    @Override
    public WalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_history_list, parent, false);
        return new WalletViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletViewHolder holder, int position) {
        // Row numbers are positions counted from one, not stored request numbers.
        holder.serialNumber.setText(String.valueOf(position + 1));
        holder.adminExp.setText(storeHistoryModels.get(position).getAdminExp());
        // For an item titled X costing 500 points, this shows "X - 500 Puan".
        holder.title.setText(storeHistoryModels.get(position).getValue() + " - " + storeHistoryModels.get(position).getSpentPoint()+" Puan");
        // State codes map to a colour and label: "0" red rejected, "1" green sent, "2" yellow
        // waiting. The store writes "2" for new requests. Any other code leaves the status view as
        // it was last bound.
        switch (storeHistoryModels.get(position).getState()) {
            case "0":
                holder.status.setCompoundDrawableTintList(holder.itemView.getResources().getColorStateList(R.color.colorRed, null));
                holder.status.setTextColor(holder.itemView.getResources().getColorStateList(R.color.colorRed, null));
                holder.status.setText(R.string.wallet_status_rejected);
                break;
            case "1":
                holder.status.setCompoundDrawableTintList(holder.itemView.getResources().getColorStateList(R.color.colorGreen, null));
                holder.status.setTextColor(holder.itemView.getResources().getColorStateList(R.color.colorGreen, null));
                holder.status.setText(R.string.wallet_status_sent);
                break;
            case "2":
                holder.status.setCompoundDrawableTintList(holder.itemView.getResources().getColorStateList(R.color.colorYellow, null));
                holder.status.setTextColor(holder.itemView.getResources().getColorStateList(R.color.colorYellow, null));
                holder.status.setText(R.string.wallet_status_waiting);
                break;

        }

        if (storeHistoryModels.get(position).getImage() != null) {
            // The image is fitted into the view first, then its corners are rounded with a
            // 10-pixel radius.
            Glide.with(holder.itemView.getContext()).load(storeHistoryModels.get(position).getImage()).transform(new FitCenter(), new RoundedCorners(10)).into(holder.productImage);
        } else {
            // A recycled row drops the previous item's picture.
            Glide.with(holder.itemView.getContext()).clear(holder.productImage);
        }

        Timestamp timeStamp = storeHistoryModels.get(position).getDate();
        // Only the seconds of the Firestore Timestamp are used, so nanoseconds are dropped; 90
        // seconds becomes 90000 ms. The date is formatted day.month.year in the device's default
        // time zone.
        long milliseconds = timeStamp.getSeconds() * 1000L;
        String dateString = DateFormat.format("dd.MM.yyyy", new Date(milliseconds)).toString();
        holder.date.setText(dateString);

    }

    @Override
    public int getItemCount() {
        // The fragment sets the adapter before any list arrives, so the list is null at first and
        // the adapter reports no rows.
        if (storeHistoryModels == null) {
            return 0;
        } else {
            return storeHistoryModels.size();
        }
    }
}
