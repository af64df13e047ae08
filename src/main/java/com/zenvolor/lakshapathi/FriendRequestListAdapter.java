/*
 * Shows friend requests in a RecyclerView, one row per user with an image, a name, a 1-based row
 * number and deny and confirm buttons. The list is swapped in with setUserListModels. On a click,
 * each row holder reads the current item and reports one of three action names, with the user's
 * id, name and messaging token, to the listener given at construction. Binding the last row also
 * starts a fade-in on the list view held in a static field of FriendListFragment.
 */
package com.zenvolor.lakshapathi;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class FriendRequestListAdapter extends RecyclerView.Adapter<FriendRequestListAdapter.FriendViewHolder> {
    private List<UserListModel> friendListModels;
    private final OnFriendListItemClicked onFriendListItemClicked;
    public FriendRequestListAdapter(OnFriendListItemClicked onFriendListItemClicked){
        this.onFriendListItemClicked=onFriendListItemClicked;
    }
    /**
     * Stores the caller's list reference as it is; no refresh of the RecyclerView is triggered
     * here.
     */
    public void setUserListModels(List<UserListModel> userListModelList){
        this.friendListModels =userListModelList;
    }

    @NonNull
    @Override
    public FriendRequestListAdapter.FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_friend_request_list, parent, false);
        return new FriendViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull FriendRequestListAdapter.FriendViewHolder holder, int position) {
        // These holder fields are set at bind time, but onClick reloads them from the adapter
        // position so a click uses the current list.
        holder.friendUid = friendListModels.get(position).getUser_id();
        holder.friendFcmToken=friendListModels.get(position).getFcmToken();
        String imageUri = friendListModels.get(position).getImage();
        // TextUtils.isEmpty also covers null. Clearing the Glide target stops a recycled row from
        // keeping the previous user's picture.
        if (!TextUtils.isEmpty(imageUri)) {
            Glide.with(holder.itemView.getContext())
                    .load(imageUri)
                    .centerCrop()
                    .into(holder.friendListImage);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.friendListImage);
        }
        String name = friendListModels.get(position).getName();
        holder.friendListUser.setText(name);
        // Row numbers are 1-based: position 0 shows "1" and position 4 shows "5".
        String rowNo =String.valueOf(position + 1);
        holder.friendListNo.setText(rowNo);
        // With 5 items, binding position 4 starts the fade-in. It runs again whenever the last row
        // is bound anew, for example after scrolling back to it.
        if(position==friendListModels.size()-1){
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.fade_in_long);
            FriendListFragment.friendListView.startAnimation(animation);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any list has been set, so the RecyclerView draws nothing instead of
        // reading a null list.
        if(friendListModels ==null){
            return 0;
        }
        return friendListModels.size();
    }
    public class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final ImageView friendListImage;
        private final TextView friendListUser;
        private final TextView friendListNo;
        private final Button friendDenyBtn;
        private final Button friendConfirmBtn;
        private String friendUid;
        private String friendFcmToken;

        @SuppressLint("WrongViewCast")
        public FriendViewHolder(@NonNull View itemView) {
            super(itemView);
            friendListImage=itemView.findViewById(R.id.item_friend_request_user_image);
            friendListUser =itemView.findViewById(R.id.item_friend_request_username);
            friendListNo=itemView.findViewById(R.id.item_friend_request_no);
            friendDenyBtn=itemView.findViewById(R.id.item_friend_request_deny_btn);
            friendConfirmBtn=itemView.findViewById(R.id.item_friend_request_confirm_btn);
            // The row container and both buttons share this one listener, and onClick tells them
            // apart by view id.
            ConstraintLayout listItem=itemView.findViewById(R.id.item_friend_request_constraint);
            listItem.setOnClickListener(this);
            friendDenyBtn.setOnClickListener(this);
            friendConfirmBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION occurs while the row is being removed or awaiting layout; returning here
            // avoids calling get(-1) on the list.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            friendUid =friendListModels.get(getAdapterPosition()).getUser_id();
            friendFcmToken=friendListModels.get(getAdapterPosition()).getFcmToken();
            switch(v.getId()){
                case R.id.item_friend_request_deny_btn:
                    // The listener matches on the strings "RequestDeny", "RequestConfirm" and
                    // "Constraint". The name is taken from the text shown in the row, and confirm
                    // passes null as the token.
                    onFriendListItemClicked.onItemClicked("RequestDeny",friendUid, friendListUser.getText().toString(),friendFcmToken);
                    break;
                case R.id.item_friend_request_confirm_btn:
                    onFriendListItemClicked.onItemClicked("RequestConfirm",friendUid, friendListUser.getText().toString(),null);
                    break;
                case R.id.item_friend_request_constraint:
                    onFriendListItemClicked.onItemClicked("Constraint",friendUid, friendListUser.getText().toString(),friendFcmToken);
                    break;
            }
        }
    }
    /**
     * The first argument names the action, and friendFcmToken is null for the confirm action.
     */
    public interface OnFriendListItemClicked{
        void onItemClicked(String request, String userUid, String friendName, String friendFcmToken);
    }
}
