package com.zenvolor.lakshapathi;

/**
 * A chat message document mapped by Firestore. Chat is not part of this app (R.bool.chat_plugins_exist
 * is false), so no caller reads a field of it.
 */
public class ChatListModel {

    /**
     * Firestore needs this no-argument constructor to map snapshots.
     */
    public ChatListModel() {
    }
}
