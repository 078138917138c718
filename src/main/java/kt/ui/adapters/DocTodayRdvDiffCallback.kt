package kt.ui.adapters

import androidx.recyclerview.widget.DiffUtil

import kt.data.model.RdvConsultation

/**
 * The same appointment has the same id; its row changes when its time, patient or place does.
 */
class DocTodayRdvDiffCallback : DiffUtil.ItemCallback<RdvConsultation>() {

    override fun areItemsTheSame(oldItem: RdvConsultation, newItem: RdvConsultation): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: RdvConsultation, newItem: RdvConsultation): Boolean =
        oldItem.startTime == newItem.startTime && oldItem.firstName == newItem.firstName &&
            oldItem.lastName == newItem.lastName && oldItem.hospitalName == newItem.hospitalName
}
