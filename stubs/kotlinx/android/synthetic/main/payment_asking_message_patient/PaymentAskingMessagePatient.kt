/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout payment_asking_message_patient: the ids the code uses, looked up in the row of a
 * groupie view holder.
 */
package kotlinx.android.synthetic.main.payment_asking_message_patient

import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import com.xwray.groupie.kotlinandroidextensions.ViewHolder

val ViewHolder.textViewName: TextView get() = containerView.findViewById(R.id.textViewName)
val ViewHolder.textViewTime: TextView get() = containerView.findViewById(R.id.textViewTime)
val ViewHolder.yesButton: RadioButton get() = containerView.findViewById(R.id.yesButton)
val ViewHolder.noButton: RadioButton get() = containerView.findViewById(R.id.noButton)
val ViewHolder.slotsList: RecyclerView get() = containerView.findViewById(R.id.slotsList)
val ViewHolder.chooseListTitle: TextView get() = containerView.findViewById(R.id.chooseListTitle)
val ViewHolder.consultation_details_recycler: RecyclerView get() = containerView.findViewById(R.id.consultation_details_recycler)
