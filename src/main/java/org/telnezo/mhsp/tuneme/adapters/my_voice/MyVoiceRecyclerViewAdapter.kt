/*
 * Lists stored MyVoice stories and routes a tap on each one: a story whose story_mode is "edit"
 * opens MyVoiceShareStoryFragment, and any other story opens MyVoiceListDetails. setMyVoiceList
 * must run before the RecyclerView asks for the item count, because myVoiceList is lateinit. Each
 * bound row shows the title and story with their HTML turned into plain text, and shows an edit or
 * tick icon chosen by story_mode. The tap sends unique_id, title, the unconverted story and
 * story_mode in a Bundle.
 */
package org.telnezo.mhsp.tuneme.adapters.my_voice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.entity.myvoice.MyVoiceEntity
import org.telnezo.mhsp.tuneme.fragments.my_voice.MyVoiceListDetails
import org.telnezo.mhsp.tuneme.fragments.my_voice.MyVoiceShareStoryFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils

class MyVoiceRecyclerViewAdapter(private var activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any read before setMyVoiceList, including getItemCount, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myVoiceList: List<MyVoiceEntity>

    inner class MyVoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(myVoice: MyVoiceEntity) {

            // Calling toString after fromHtml drops all styling spans, so "<b>Hi</b>" shows as
            // plain "Hi".
            itemView.findViewById<TextView>(R.id.txtVoiceStoryHeader).text = HtmlCompat.fromHtml(myVoice.title, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            itemView.findViewById<TextView>(R.id.txtVoiceStoryDesc).text = HtmlCompat.fromHtml(myVoice.story, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

            // The match is exact and case-sensitive, so "Edit" or any other value gets the tick
            // icon.
            if(myVoice.story_mode.equals("edit")) {
                itemView.findViewById<ImageView>(R.id.imgTick).setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_myvoice_edit))
            }else{
                itemView.findViewById<ImageView>(R.id.imgTick).setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_myvoice_tick))
            }
            // The listener is set again on every bind, so a recycled row captures the entity now
            // at its position and not an earlier one.
            val mainLayout = itemView.findViewById<LinearLayout>(R.id.cardViewCenter)
            mainLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var bundle = Bundle()
                    bundle.putString("unique_id", myVoice.unique_id)
                    bundle.putString("title", myVoice.title)
                    // The story goes in with its raw HTML markup, unlike the plain text shown in
                    // the row.
                    bundle.putString("story", myVoice.story)
                    bundle.putString("story_mode", myVoice.story_mode)
                    // This is the same test that picks the icon, so the icon a row shows always
                    // matches the screen it opens.
                    if(myVoice.story_mode.equals("edit")) {
                        val mFragment = MyVoiceShareStoryFragment()
                        mFragment.setArguments(bundle)
                        // Both branches call addFragment with the same arguments; only the
                        // fragment class differs.
                        AppUtils.addFragment(activity, mFragment, true, "")
                    }else{
                        val mFragment = MyVoiceListDetails()
                        mFragment.setArguments(bundle)
                        AppUtils.addFragment(activity, mFragment, true, "")
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_voice_list_content, parent, false)
        return MyVoiceViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as MyVoiceViewHolder
        // This cast cannot fail, because onCreateViewHolder only ever creates a MyVoiceViewHolder.
        holder.bindView(myVoiceList[position])
    }

    override fun getItemCount(): Int {
        return myVoiceList.size
    }

    fun setMyVoiceList(myVoiceList: List<MyVoiceEntity>) {
        // The adapter keeps the caller's list by reference, so later changes to that list show
        // only after another notify call.
        this.myVoiceList = myVoiceList
        notifyDataSetChanged()
    }

}
