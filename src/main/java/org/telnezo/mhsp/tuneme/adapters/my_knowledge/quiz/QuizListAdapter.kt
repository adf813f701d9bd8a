package org.telnezo.mhsp.tuneme.adapters.my_knowledge.quiz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.QuizRequest

/**
 * Lists the quizzes of a category by the title inside each quiz's JSON.
 */
class QuizListAdapter(private val activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be set through setQuizList before the RecyclerView asks for the count.
     */
    private lateinit var quizList: List<QuizRequest>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.item_quiz_list, parent, false)
        return QuizListViewHolder(rowView)
    }

    override fun getItemCount(): Int {
        return quizList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as QuizListViewHolder).bindView(quizList[position])
    }

    inner class QuizListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(quiz: QuizRequest) {
            // jsonQuiz is a JSON object holding at least "title" and "questions".
            itemView.findViewById<TextView>(R.id.txtQuizTitle).text =
                JSONObject(quiz.jsonQuiz ?: "{}").optString("title")
        }
    }

    fun setQuizList(quizList: List<QuizRequest>) {
        this.quizList = quizList
        notifyDataSetChanged()
    }
}
