package com.welrolix.convesationui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrolix.convesationui.R
import com.welrolix.nanoengine.model.NRChannel

/**
 * The channels of an article (contact form, chat, phone), one button each; a tap goes to the
 * listener.
 */
class ChannelsAdapter(private var channels: List<NRChannel>, private val listener: ChannelListener)
    : RecyclerView.Adapter<ChannelsAdapter.ChannelViewHolder>() {

    interface ChannelListener {
        fun onChannelSelected(channel: NRChannel)
    }

    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button: TextView = itemView.requireViewById<TextView>(R.id.persistent_option_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder =
            ChannelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_persistent_option, parent, false))

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        holder.button.text = channel.name
        holder.button.setOnClickListener { listener.onChannelSelected(channel) }
    }

    override fun getItemCount(): Int = channels.size

    fun setChannels(channels: List<NRChannel>) {
        this.channels = channels
        notifyDataSetChanged()
    }
}
