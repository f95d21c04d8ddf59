/*
 * Works like the sign-in dialog, but its content comes from a parcelable QuestionInfo. Each option
 * becomes an Answer row in an AnswerListAdapter. A tap clears the rows through deselectAll, checks
 * the tapped one and enables confirm, and confirm sends the chosen option's text to the listener.
 * Arguments are set by newInstance and read in onCreate, views are built in onCreateView, and
 * onStart stretches the window to full screen.
 */
package com.prividor.schoolrunning.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.Answer
import com.prividor.schoolrunning.bean.QuestionInfo
import com.prividor.schoolrunning.ui.adapter.AnswerListAdapter

/**
 * Asks the question of a check-in point. One option can be chosen; confirming passes it to the
 * listener and is possible only once an option is chosen. The caller closes the dialog.
 */
class SignInQuestionDialogF : DialogFragment() {
    private var question: QuestionInfo? = null
    private var confirmText: String = ""
    private var listener: OnConfirmClickListener? = null
    private val answerAdapter = AnswerListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        arguments?.let {
            question = it.getParcelable("question")
            confirmText = it.getString("confirmText", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_sign_in_question, container, false)
        view.findViewById<TextView>(R.id.tv_question).text = question?.content
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.text = confirmText
        // Confirm starts disabled and only a tap on an option enables it. With a null question or
        // no options it can never be pressed.
        tvConfirm.isEnabled = false

        val rv = view.findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = answerAdapter
        // A null question or null options list gives an empty list. Each option string becomes an
        // Answer carrying only its optionContent, so options "A" and "B" give two rows.
        val answers = question?.options.orEmpty().map {
            val answer = Answer()
            answer.optionContent = it
            answer
        }
        // Each time the view is built, the adapter's rows are replaced with new Answer objects, so
        // any earlier choice is dropped, matching confirm starting disabled.
        answerAdapter.setNewData(answers.toMutableList())
        answerAdapter.setOnChooseClickListener(object : AnswerListAdapter.OnChooseClickLister {
            override fun onChooseClick(view: View, position: Int, data: Answer) {
                // Clearing every row before checking the tapped one keeps a single choice.
                // notifyDataSetChanged redraws all rows because the previously checked position is
                // not tracked here.
                answerAdapter.deselectAll()
                data.mChecked = true
                answerAdapter.notifyDataSetChanged()
                tvConfirm.isEnabled = true
            }
        })

        tvConfirm.setOnClickListener {
            // Nothing is sent if getSelectItem returns null, the chosen text is null or no
            // listener is set. Like cancel, confirm never dismisses the dialog itself.
            answerAdapter.getSelectItem()?.optionContent?.let { listener?.onConfirmClick(it) }
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { listener?.onCancelClick() }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawableResource(R.color.transparency)
            val params = it.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = params
        }
    }

    fun setOnConfirmClickListener(listener: OnConfirmClickListener) {
        this.listener = listener
    }

    interface OnConfirmClickListener {
        fun onConfirmClick(curItem: String)

        fun onCancelClick()
    }

    companion object {
        /**
         * QuestionInfo travels as a Parcelable in the arguments, so onCreate can read it again
         * from the Bundle after the fragment is recreated.
         */
        fun newInstance(question: QuestionInfo, confirmText: String): SignInQuestionDialogF {
            val fragment = SignInQuestionDialogF()
            val bundle = Bundle()
            bundle.putParcelable("question", question)
            bundle.putString("confirmText", confirmText)
            fragment.arguments = bundle
            return fragment
        }
    }
}
