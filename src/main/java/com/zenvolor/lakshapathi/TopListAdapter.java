/*
 * Shows a leaderboard in a RecyclerView, one row per UserListModel in list order. The owner
 * supplies the list through setUserListModels and must notify the adapter itself, because the
 * setter does not refresh the rows. Which two numbers each row shows depends on the static
 * TopListFragment.rankType read during binding, so after rankType changes the rows must be
 * rebound. Tapping a row passes that user's ID to OnUserListItemClicked.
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

import java.util.List;

public class TopListAdapter extends RecyclerView.Adapter<TopListAdapter.UserViewHolder> {

    private List<UserListModel> userListModels;
    private final OnUserListItemClicked onUserListItemClicked;

    public interface OnUserListItemClicked {
        /**
         * Receives the tapped user's ID, or the string "Fault" when the lookup in onClick throws.
         */
        void onItemClicked(String userId);
    }

    public TopListAdapter(OnUserListItemClicked onUserListItemClicked) {
        this.onUserListItemClicked = onUserListItemClicked;
    }

    public void setUserListModels(List<UserListModel> userListModels) {
        this.userListModels = userListModels;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_user, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {

        String image = userListModels.get(position).getImage();
        // A null or empty image skips the Glide load and clears whatever image a recycled row was
        // showing.
        if (!TextUtils.isEmpty(image)) {
            Glide.with(holder.itemView.getContext()).load(image).centerCrop().into(holder.itemUserImage);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.itemUserImage);
        }

        String userName = userListModels.get(position).getName();
        holder.itemUserName.setText(userName);

        Long bestColumnValue;
        Long pointColumnValue;
        // For rank type "weekly" or "monthly", the two columns show the weekly point and the
        // monthly point. For any other rank type they show best and point. rankType must not be
        // null, because equals is called on it.
        if (TopListFragment.rankType.equals("weekly") || TopListFragment.rankType.equals("monthly")) {
            bestColumnValue = userListModels.get(position).getWeeklyPoint();
            pointColumnValue = userListModels.get(position).getMonthlyPoint();
        } else {
            bestColumnValue = userListModels.get(position).getBest();
            pointColumnValue = userListModels.get(position).getPoint();
        }

        // String.valueOf receives a Long, so it uses the Object overload and shows the text "null"
        // when the value is missing.
        holder.itemUserBest.setText(String.valueOf(bestColumnValue));
        holder.itemUserPoint.setText(String.valueOf(pointColumnValue));

        // The rank shown is the index plus one, so index 0 shows "1"; the list must arrive already
        // sorted in leaderboard order.
        String rank = String.valueOf(position + 1);
        holder.itemUserNo.setText(rank);


    }

    @Override
    public int getItemCount() {
        // If no list has been set yet, the adapter reports zero rows.
        if (userListModels == null) {
            return 0;
        } else {
            return userListModels.size();
        }
    }


    /**
     * Only the row container and the user name listen for taps; tapping the picture or the point
     * columns does nothing.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView itemUserImage;
        private final TextView itemUserBest;
        private final TextView itemUserName;
        private final TextView itemUserPoint;
        private final TextView itemUserNo;
        ConstraintLayout itemUserConstraint;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);

            itemUserConstraint = itemView.findViewById(R.id.item_user_constraint);
            itemUserImage = itemView.findViewById(R.id.item_user_image);
            itemUserBest = itemView.findViewById(R.id.item_user_best);
            itemUserName = itemView.findViewById(R.id.item_username);
            itemUserPoint = itemView.findViewById(R.id.item_user_point);
            itemUserNo = itemView.findViewById(R.id.item_user_no);

            itemUserConstraint.setOnClickListener(this);
            itemUserName.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Any exception from the lookup is caught, for example when the position is no longer
            // in the list, and the callback then receives "Fault" instead of an ID. Receivers must
            // therefore handle that string.
            try {
                onUserListItemClicked.onItemClicked(userListModels.get(getAdapterPosition()).getUser_id());
            } catch (Exception e) {
                e.getStackTrace();

                onUserListItemClicked.onItemClicked("Fault");
            }

        }

    }
}
