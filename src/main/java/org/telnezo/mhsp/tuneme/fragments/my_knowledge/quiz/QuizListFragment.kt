/*
 * Shows the quizzes of one category as a vertical list, or a no-items message when the category
 * has none. onCreateView reads the category id and name from the fragment arguments, and
 * onViewCreated then uses them to set the toolbar title, load the quizzes from the Room database
 * and hand them to QuizListAdapter. The options menu is adjusted so this screen offers the home
 * item but not the notification item.
 */
package org.telnezo.mhsp.tuneme.fragments.my_knowledge.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.adapters.my_knowledge.quiz.QuizListAdapter
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.fragments.BaseFragment

class QuizListFragment : BaseFragment() {

    /**
     * Both fields are filled in onCreateView and read in onViewCreated, so they must be set before
     * the view is created.
     */
    lateinit var categoryId: String
    lateinit var categoryName: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_quiz_list,
            container, false)

        try {
            // Without this flag the fragment's onCreateOptionsMenu is not called, so the toolbar
            // items would keep their default visibility.
            setHasOptionsMenu(true)

            categoryId = arguments!!.getString("categoryId")
            categoryName = arguments!!.getString("categoryName")
        }catch (ex: Exception){
            ex.printStackTrace()
        }


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            (activity as AppCompatActivity).supportActionBar?.title =
                categoryName

            val appDataBase = MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!
            val dao = appDataBase.quizRequestDAO()
            // The query runs on the calling thread, so the list is complete before it reaches the
            // adapter and the empty check below.
            val list = dao.getQuizCategoryWise(categoryId)

            val mRecyclerView: RecyclerView = view.findViewById(R.id.lstQuiz)
            mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            val mAdapter = QuizListAdapter(activity!!)
            mRecyclerView.adapter = mAdapter

            mAdapter.setQuizList(list)

            // Only one of the list and the txtNoItems message is visible at a time.
            if(list.isEmpty()){
                mRecyclerView.visibility = View.GONE
                val textView = requireView().findViewById<TextView>(R.id.txtNoItems)
                textView.visibility = View.VISIBLE
            }else{
                mRecyclerView.visibility = View.VISIBLE
                val textView = requireView().findViewById<TextView>(R.id.txtNoItems)
                textView.visibility = View.GONE
            }
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Hides the notification item and shows the home item while this list is displayed.
        val itemNotification = menu.findItem(R.id.notification)
        itemNotification.isVisible = false

        val itemHome = menu.findItem(R.id.home)
        itemHome.isVisible = true
    }

}
