/*
 * Extension getters that look up chat views in the binding's root by id on every access; each !!
 * throws a NullPointerException if the bound layout lacks that id.
 */
package com.talrador.baseapp.View.activity.Chat

import android.view.View
import android.widget.TextView
import app.binding.ChatBinding
import com.talrador.baseapp.R

// Names SupportChatActivity uses for views of the chat layout that the merged ChatBinding does not
// hold as fields; they are looked up in the bound root by id.
internal class ChatViewSlot(val root: View)

/**
 * Each read wraps the found view in a new ChatViewSlot, so two reads give distinct slot objects
 * around the same view.
 */
internal val ChatBinding.emptyState: ChatViewSlot get() = ChatViewSlot(root.findViewById<View>(R.id.empty_state)!!)
internal val ChatBinding.closedChatText: TextView get() = root.findViewById<TextView>(R.id.closed_chat_text)!!
internal val ChatBinding.chatSenderParent: View get() = root.findViewById<View>(R.id.chat_sender_parent)!!
internal val ChatBinding.sendContainer: View get() = root.findViewById<View>(R.id.send_container)!!
