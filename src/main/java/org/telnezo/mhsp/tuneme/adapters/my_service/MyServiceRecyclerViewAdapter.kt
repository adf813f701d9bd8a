/*
 * Shows MyServiceEntity items as cards, each with a plain-text title and a one-line body preview
 * made by rendering the HTML and dropping line breaks. Tapping a card opens
 * MyServiceItemInfoFragment with that item's id, title and body. Data comes in through
 * setMyServiceList or setContentList, both of which replace the displayed list and redraw every
 * row. One of them must run before the RecyclerView asks for its item count, because the list
 * starts uninitialized.
 */
package org.telnezo.mhsp.tuneme.adapters.my_service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.MyServiceEntity
import org.telnezo.mhsp.tuneme.fragments.MyService.MyServiceItemInfoFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils

class MyServiceRecyclerViewAdapter(private var activity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by getItemCount, so an access before either setter runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myServiceList: List<MyServiceEntity>
    private var contentList: List<MyServiceEntity>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_myservicelistitem_2, parent, false)
        return MyServiceViewHolder(view)
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MyServiceViewHolder.
        val myServiceListHolder: MyServiceViewHolder = viewHolder as MyServiceViewHolder
        myServiceListHolder.bindView(myServiceList[position])
    }

    override fun getItemCount(): Int {
        return myServiceList.size
    }

    /**
     * Declared inner so the click listener can reach the adapter's activity.
     */
    inner class MyServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(myService: MyServiceEntity) {
            val title: String = HtmlCompat.fromHtml(
                myService.title,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toString()
            itemView.findViewById<TextView>(R.id.txtMyServiceHead).text = title.trim()
            val body: String = HtmlCompat.fromHtml(
                myService.body,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toString()
            // Trimming first drops the trailing newlines that legacy HTML rendering adds after
            // block tags. Removing the rest then joins lines with no space, so "A\n\nB" shows as
            // "AB".
            val trimmedBody = body.trim()
            itemView.findViewById<TextView>(R.id.txtMyServiceShortDesc)
                .setText(trimmedBody.replace("\n", ""))

            // Opens the detail screen for this service
            itemView.findViewById<LinearLayout>(R.id.cardView)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val args = Bundle()
                        args.putString("myServiceId", myService.nid)
                        // The title and body are passed as raw HTML, not the stripped text shown
                        // in the row.
                        args.putString("myServiceName", myService.title)
                        args.putString("myServiceDesc", myService.body)

                        val fragment: Fragment = MyServiceItemInfoFragment()
                        fragment.setArguments(args)
                        AppUtils.addFragment(activity, fragment, true, "")
                    }
                })
        }
    }

    fun setMyServiceList(myServiceList: List<MyServiceEntity>) {
        this.myServiceList = myServiceList
        // Rebinds every row with no item animations.
        notifyDataSetChanged()
    }

    fun setContentList(contentList: List<MyServiceEntity>) {
        // Replaces the same list as setMyServiceList, so the last call of either setter decides
        // what is shown.
        this.myServiceList = contentList
        notifyDataSetChanged()
    }
}
