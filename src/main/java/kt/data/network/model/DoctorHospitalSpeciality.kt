package kt.data.network.model

import kt.data.model.Doctor
import kt.data.model.Hospital
import kt.data.model.Speciality
import kt.helpers.fromListDoctorToDoctorModel

class DoctorHospitalSpeciality {
    var doctors: List<Map<String, Any>>? = null
    var hospital: List<Hospital>? = null
    var speciality: List<Speciality>? = null

    // Always built from the raw doctor maps; null when there are none
    var listDoctors: List<Doctor>? = null
        get() {
            // The mutable property is read once into a local so it can be smart-cast and cannot
            // change between the check and the conversion.
            val listDoctors = doctors
            return if (listDoctors.isNullOrEmpty()) null else fromListDoctorToDoctorModel(listDoctors)
        }
}
