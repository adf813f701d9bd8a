/*
 * Shows SRH content categories as a tappable list and opens a quiz list for the chosen one. The
 * owner supplies data through setCategoryList, which replaces the whole list and makes the
 * RecyclerView rebind every row. A tap puts the category id and name into a Bundle for a new
 * QuizListFragment and opens it through the activity given at construction.
 */
package org.telnezo.mhsp.tuneme.adapters.my_knowledge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContentCategory
import org.telnezo.mhsp.tuneme.fragments.my_knowledge.quiz.QuizListFragment
import org.telnezo.mhsp.tuneme.utils.AppUtils

class SRHCategoryQuizAdapter(var activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list stays unset until setCategoryList runs, and getItemCount throws if it is reached
     * first, so the list must be set before the RecyclerView lays out.
     */
    private lateinit var categoryList: List<SRHContentCategory>



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.item_srh_category, parent, false)
        return CategoryListViewHolder(rowView)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    /**
     * The cast holds because onCreateViewHolder only creates CategoryListViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryListViewHolder).bindView(categoryList[position])
    }



    inner class CategoryListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(category: SRHContentCategory) {
            itemView.findViewById<TextView>(R.id.txtCategoryName).text = category.name
            itemView.findViewById<TextView>(R.id.txtCategoryDesc).text = category.name
            // The listener is reattached on each bind, so a recycled row opens the category it
            // shows now.
            itemView.findViewById<LinearLayout>(R.id.cardCategory).setOnClickListener {
                val args = Bundle()
                args.putString("categoryId", category.category_id)
                args.putString("categoryName", category.name)

                AppUtils.addFragment(activity, QuizListFragment().apply { arguments = args }, true, "")
            }
        }
    }

    /**
     * The caller's list is kept as given, not copied, and notifyDataSetChanged rebinds all rows
     * instead of animating single changes.
     */
    fun setCategoryList(categoryList: List<SRHContentCategory>) {
        this.categoryList = categoryList
        notifyDataSetChanged()
    }
}
