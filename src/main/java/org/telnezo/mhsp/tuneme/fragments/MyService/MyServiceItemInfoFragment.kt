/*
 * The header comes straight from the arguments, but the centres take two lookups: the service nid
 * gives its uuid, and that uuid is searched for inside each centre's field_service_provided_1.
 * Each centre is inflated into the llCenters LinearLayout rather than a recycled list.
 * getCenterView builds each centre's own nested lists for staff, and getHours supplies the rows
 * for opening hours.
 */
package org.telnezo.mhsp.tuneme.fragments.MyService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_service.CenterDetailsDoctorsRecyclerViewAdapter
import org.telnezo.mhsp.tuneme.adapters.my_service.CenterDetailsOperationalRecyclerViewAdapter
import org.telnezo.mhsp.tuneme.adapters.my_service.OperationalHours
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.ServiceCenterDetailEntity
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils

/**
 * Shows one service (arguments "myServiceId" = nid, "myServiceName" and "myServiceDesc" as HTML)
 * and, below it, every centre whose field_service_provided_1 names the service's uuid, each with
 * its address, telephone, doctors and nurses, and opening hours.
 */
class MyServiceItemInfoFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_service_item_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // arguments!! throws if the fragment was created without a Bundle, and a missing id
        // becomes an empty string.
        val serviceId = arguments!!.getString("myServiceId") ?: ""
        // trim removes the blank lines that fromHtml leaves after block tags such as <p>.
        view.findViewById<TextView>(R.id.txtServiceName).text = HtmlCompat.fromHtml(
            arguments!!.getString("myServiceName") ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY
        ).trim()
        view.findViewById<TextView>(R.id.txtServiceDesc).text = HtmlCompat.fromHtml(
            arguments!!.getString("myServiceDesc") ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY
        ).trim()

        val db = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!
        // Looked up from the nid in the arguments; centres list this uuid, not the nid.
        val uuid = db.myServiceDAO().getServiceUuid(serviceId)
        // The query compares with LIKE and adds no wildcards itself.
        val centers = db.serviceCenterDetailDAO().getAllContent("%$uuid%")

        val llCenters = view.findViewById<LinearLayout>(R.id.llCenters)
        // Shown only when no centre matched.
        view.findViewById<TextView>(R.id.txtNoCenters).visibility =
            if (centers.isEmpty()) View.VISIBLE else View.GONE
        // Every centre view is built and added at once, in the order the query returns them.
        for (center in centers) {
            llCenters.addView(getCenterView(center, llCenters))
        }
    }

    private fun getCenterView(center: ServiceCenterDetailEntity, parent: ViewGroup): View {
        // Inflated with the parent for its layout params but not attached; the caller adds it.
        val centerView = layoutInflater.inflate(R.layout.item_service_center, parent, false)
        centerView.findViewById<TextView>(R.id.txtCenterName).text = center.field_name
        // Blank or null parts are dropped before joining, so "1 Main St", null, "Town", "", null,
        // "Land" gives "1 Main St, Town, Land".
        centerView.findViewById<TextView>(R.id.txtCenterAddress).text = listOf(
            center.field_address_field_1, center.field_address_field_2, center.field_city,
            center.field_municipal_region, center.field_postal_code, center.field_country
        ).filter { !it.isNullOrBlank() }.joinToString(", ")
        centerView.findViewById<TextView>(R.id.txtCenterTelephone).text = center.field_telephone ?: ""

        // Doctors and nurses are comma-separated names; the profession text decides the icon.
        val users = ArrayList<User>()
        // Doctors come first, then nurses, each name paired with the profession string from
        // resources.
        AppUtils.splitList(center.field_primary_doctor).mapTo(users) { User(it, getString(R.string.service_doctor)) }
        AppUtils.splitList(center.field_primary_nurse).mapTo(users) { User(it, getString(R.string.service_nurse)) }
        val lstDoctors = centerView.findViewById<RecyclerView>(R.id.lstDoctors)
        lstDoctors.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        lstDoctors.adapter = CenterDetailsDoctorsRecyclerViewAdapter(users)

        val lstHours = centerView.findViewById<RecyclerView>(R.id.lstHours)
        lstHours.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        lstHours.adapter = CenterDetailsOperationalRecyclerViewAdapter(activity!!, getHours(center.field_hours_of_operation))
        return centerView
    }

    /**
     * One row per line of the hours text; the text before the first ":" is the day, the rest its
     * timing ("Mon: 09:00 - 17:00" gives "Mon" and "09:00 - 17:00").
     */
    private fun getHours(hours: String?): ArrayList<OperationalHours> {
        val list = ArrayList<OperationalHours>()
        // A null hours text gives no rows.
        for (line in (hours ?: "").split("\n")) {
            // Skips empty lines, so a trailing newline adds no row; a "\r" left by CRLF line ends
            // is removed by the trim below.
            if (line.isBlank()) continue
            // limit = 2 keeps any later colons in the timing, and a line without ":" gives an
            // empty timing.
            val parts = line.split(":", limit = 2)
            list.add(OperationalHours(parts[0].trim(), if (parts.size > 1) parts[1].trim() else ""))
        }
        return list
    }

    /**
     * Same menu rule as the other screens: hide the notification item and show the home item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
