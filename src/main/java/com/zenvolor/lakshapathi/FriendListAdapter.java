/*
 * Binds a list of friend entries to RecyclerView rows and reports row taps back to its owner.
 * setUserListModels supplies the list that sets the row count and the user id of each position.
 * Each bind then reads that friend's Users document from Firestore and fills in the name, the
 * 1-based number, the avatar, the online tint, and the uid and FCM token that the holder keeps for
 * clicks. Taps on the row, the challenge button or the chat button reach OnFriendListItemClicked
 * with a source tag. When the read for the last position succeeds, the whole list fades in.
 */
package com.zenvolor.lakshapathi;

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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Collections;
import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.FriendViewHolder> {

    /**
     * Only the listener is set here; the adapter reports zero rows until setUserListModels is
     * called.
     */
    public FriendListAdapter(OnFriendListItemClicked mOnFriendListItemClicked) {
        this.onFriendListItemClicked = mOnFriendListItemClicked;
    }

    public interface OnFriendListItemClicked {
        /**
         * source is "Constraint" for a row tap, "Button" for challenge and "Chat" for chat; the
         * token is null for a row tap.
         */
        void onItemClicked(String source, String mOtherUserId, String mUsername, @Nullable String other_user_fcm_token);
    }

    /**
     * Shared by all holders and replaced by each successful read with a one-element list; only
     * index 0 is read, right after it is assigned.
     */
    private List<UserListModel> allUsersData;
    private List<UserListModel> mFriendListModels;
    private final OnFriendListItemClicked onFriendListItemClicked;

    /**
     * Only stores the reference and sends no change notification.
     */
    public void setUserListModels(List<UserListModel> mUserListModels) {
        mFriendListModels = mUserListModels;
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FirebaseFirestore firebaseFirestore;
        /**
         * Stays null until this holder's Firestore read succeeds, so a tap before that passes a
         * null uid or token.
         */
        private String friendUid;
        private String friendFcmToken;

        private final TextView friendListNo;
        private final TextView friendListUser;
        private final ImageView friendListImage;
        private final ImageView friendListOnlineImage;
        private final Button chatBtn;

        public FriendViewHolder(@NonNull View itemView) {
            super(itemView);

            firebaseFirestore = FirebaseFirestore.getInstance();

            friendListImage = itemView.findViewById(R.id.item_friend_user_image);
            friendListUser = itemView.findViewById(R.id.item_friend_username);
            friendListNo = itemView.findViewById(R.id.item_friend_no);
            friendListOnlineImage = itemView.findViewById(R.id.item_friemd_online_img);
            chatBtn = itemView.findViewById(R.id.item_friend_chat_btn);
            ConstraintLayout friendListConstraint = itemView.findViewById(R.id.item_friend_constraint);
            Button friendListChallengeBtn = itemView.findViewById(R.id.item_friend_challenge_btn);

            // All three views share this holder as their listener, and onClick tells them apart by
            // view id.
            friendListConstraint.setOnClickListener(this);
            friendListChallengeBtn.setOnClickListener(this);
            chatBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_friend_constraint:
                    // The name is read back from the TextView, so it is whatever the last
                    // completed read wrote there.
                    onFriendListItemClicked.onItemClicked("Constraint", friendUid, friendListUser.getText().toString(), null);
                    break;
                case R.id.item_friend_challenge_btn:
                    onFriendListItemClicked.onItemClicked("Button", friendUid, friendListUser.getText().toString(), friendFcmToken);
                    break;
                case R.id.item_friend_chat_btn:
                    onFriendListItemClicked.onItemClicked("Chat", friendUid, friendListUser.getText().toString(), friendFcmToken);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_list, parent, false);
        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendViewHolder holder, int position) {

        // A resource flag decides whether chat exists; INVISIBLE keeps the button's space in the
        // layout.
        if (!holder.itemView.getResources().getBoolean(R.bool.chat_plugins_exist))
            holder.chatBtn.setVisibility(View.INVISIBLE);

        try {
            // The tint comes from the list model, not from the fetched document. Any exception
            // here leaves the button's tint unchanged.
            if (mFriendListModels.get(position).getisOnline()) {
                holder.chatBtn.setCompoundDrawableTintList(holder
                        .itemView
                        .getResources()
                        .getColorStateList(R.color.colorOverBackground, null));
                holder.chatBtn.setBackgroundTintList(holder
                        .itemView
                        .getResources()
                        .getColorStateList(R.color.colorGreen, null));
            }
        } catch (Exception ignored) {
        }

        // Each bind issues its own read of Users/<user_id>. The row fields are filled in only when
        // that read succeeds while the holder still shows this position, and a failed read leaves
        // the row as it was.
        holder.firebaseFirestore.collection("Users")
                .document(mFriendListModels.get(position).getUser_id())
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // getAdapterPosition also returns NO_POSITION when the holder has been
                        // unbound, so a late reply for a removed row is ignored too.
                        if (holder.getAdapterPosition() != position) return;
                        try {
                            // toObject returns null for a missing document, singletonList accepts
                            // it, and the getUser_id call below then throws into the catch.
                            allUsersData = Collections.singletonList(documentSnapshot.toObject(UserListModel.class));

                            holder.friendUid = allUsersData.get(0).getUser_id();
                            holder.friendFcmToken = allUsersData.get(0).getFcmToken();

                            final String image = allUsersData.get(0).getImage();

                            // A null or empty URL clears the image view, so a recycled holder does
                            // not keep the previous friend's picture.
                            if (!TextUtils.isEmpty(image)) {
                                Glide.with(holder.itemView.getContext())
                                        .load(image)
                                        .centerCrop()
                                        .into(holder.friendListImage);
                            } else {
                                Glide.with(holder.itemView.getContext()).clear(holder.friendListImage);
                            }

                            final String userName = allUsersData.get(0).getName();
                            // Adapter positions start at 0, so position 0 shows "1".
                            final String no = String.valueOf(position + 1);

                            holder.friendListUser.setText(userName);
                            holder.friendListNo.setText(no);

                            // The online dot is green or red from the freshly read document.
                            if (allUsersData.get(0).getisOnline()) {
                                holder.friendListOnlineImage.setBackgroundTintList(holder
                                        .itemView
                                        .getResources()
                                        .getColorStateList(R.color.colorGreen, null));
                            } else {
                                holder.friendListOnlineImage.setBackgroundTintList(holder
                                        .itemView
                                        .getResources()
                                        .getColorStateList(R.color.colorRed, null));
                            }

                            // Only the read for the last position starts the animation, whatever
                            // order the reads finish in; with 5 friends that is position 4.
                            if (position == mFriendListModels.size() - 1) {
                                Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.fade_in_long);
                                FriendListFragment.friendListView.startAnimation(animation);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null list, before setUserListModels is called, counts as empty.
        if (mFriendListModels == null) {
            return 0;
        } else {
            return mFriendListModels.size();
        }
    }
}
