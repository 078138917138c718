/*
 * Turns loosely typed maps from network responses into the app's models (users, doctors,
 * hospitals, payments), and turns an appointment and a set of medical readings into outgoing
 * shapes. Every function reads fixed keys through unchecked casts. A missing plain field usually
 * becomes the text "null", because toString on a null value gives "null". The doctor, hospital and
 * payment list converters in try/catch blocks log a bad element and drop it, while
 * fromListDoctorHospitalToDoctorModel has no guard, so one bad element makes the whole call throw.
 */
package kt.helpers

import android.util.Log
import java.text.SimpleDateFormat
import java.util.HashMap
import kotlin.math.pow
import kt.data.model.Doctor
import kt.data.model.Hospital
import kt.data.model.MedicalConstant
import kt.data.model.Patient
import kt.data.model.Person
import kt.data.model.RdvConsultation
import kt.data.model.Speciality
import kt.data.model.User
import kt.data.network.model.UserPayment
import kt.framework.getuser

/**
 * Name, email and address come from the nested "person" then "f_individu" maps. If either map is
 * missing, the cast throws. If phone or countryCode is not numeric text, toLong or toInt throws.
 */
fun fromLoginResponseToUserModel (map: Map<String, Any>): User {
    val user = User()

    var per = map["person"] as Map<String, Any>
    var ind = per["f_individu"] as Map<String, Any>
    user.firstName = ind["firstName"].toString()
    user.lastName = ind["lastName"].toString()
    user.phone = per["phone"].toString().toLong()
    user.birthday = per["birthDay"].toString()
    // Falls back to an empty string so a missing code is not stored as the text "null".
    user.referrerCode = if (per["referrer_code"] != null) per["referrer_code"].toString() else ""
    user.gender = per["gender"].toString()
    user.profession = per["profession"].toString()
    user.countryCode = per["countryCode"].toString().toInt()
    user.email = ind["email"].toString()
    user.address = ind["address"].toString()
    user.personType = per["PersonType"].toString()
    // The user id is the phone number as text, so phone 12345 gives id "12345".
    user.id = per["phone"].toString()

    // Only the patient's "id" is kept from the nested patient map.
    if (map["patient"] != null) {
        user.patient = Patient()
        user.patient!!.id = (map["patient"] as Map<String, Any>)["id"].toString()
    }

    if (map["doctor"] != null) {
        user.doctor = Doctor()
        user.doctor!!.id = (map["doctor"] as Map<String, Any>)["id"].toString()
        user.doctor!!.orderNmuber = (map["doctor"] as Map<String, Any>)["orderNmuber"].toString()
        // shareCode is assigned only when "code" is present; otherwise Doctor keeps its own
        // default.
        if ((map["doctor"] as Map<String, Any>)["code"] != null) {
            user.doctor!!.shareCode =
                (map["doctor"] as Map<String, Any>)["code"].toString()
        }

        // toBoolean is true only for the text "true", ignoring case, so a missing field ("null")
        // gives false.
        user.doctor!!.active = (map["doctor"] as Map<String, Any>)["active"].toString().toBoolean()
        user.doctor!!.ifu = (map["doctor"] as Map<String, Any>)["ifu"].toString()
        user.doctor!!.accountType =
            (map["doctor"] as Map<String, Any>)["accountType"].toString()
        user.doctor!!.imageUrl = (map["doctor"] as Map<String, Any>)["avatar"].toString()
        user.doctor!!.independant =
            (map["doctor"] as Map<String, Any>)["independant"].toString().toBoolean()

        user.doctor!!.active = (map["doctor"] as Map<String, Any>)["active"].toString().toBoolean()

        val speciality =
            (map["doctor"] as Map<String, Any>)["f_speciality"] as Map<String, String>
        user.doctor!!.speciality = Speciality(speciality)
        // Unchecked cast. A missing "doctorIs" makes the cast of null throw, and nothing here
        // catches it.
        val doctorIs = (map["doctor"] as Map<String, Any>)["doctorIs"] as List<String>
        user.doctor!!.doctorIs = doctorIs
    }
    // The token sits at the top level of the login response, whereas registration reads it from
    // inside "data".
    user.token = map["token"].toString()
    Log.e("LOGIN_LOG", "USER AFTER LOGIN: " + user.id)
    return user
}

/**
 * Registration wraps the person, token, patient and doctor under a "data" key, one level deeper
 * than login.
 */
fun fromRegisterResponseToUserModel(map: Map<String, Any>): User {
    val user = User()
    val data = map["data"] as Map<String, Any>
    var per = data["person"] as Map<String, Any>
    var ind = per["f_individu"] as Map<String, Any>

    user.phone = per["phone"].toString().toLong()
    // As at login, the user id is the phone number as text.
    user.id = per["phone"].toString()
    user.countryCode = per["countryCode"].toString().toInt()
    user.personType = per["PersonType"].toString()
    user.personType = per["PersonType"].toString()
    user.birthday = per["birthDay"].toString()
    user.gender = per["gender"].toString()
    user.civility = per["gender"].toString()
    // Avatar is copied only when present, so the User default stays otherwise.
    if (per["avatar"] != null) {
        user.avatar = per["avatar"].toString()
    }
    user.referrerCode = if (per["referrer_code"] != null) per["referrer_code"].toString() else ""
    user.lastName = ind["lastName"].toString()
    user.firstName = ind["firstName"].toString()
    // Replaces the civility copied from gender above, and becomes "null" if "civility" is absent.
    user.civility = ind["civility"].toString()
    user.email = ind["email"].toString()
    user.token = data["token"].toString()

    if (data["patient"] != null) {
        user.patient = Patient().apply {
            // The patient id is the whole "patient" value as text, whereas login reads an "id" key
            // inside the patient map.
            id = data["patient"].toString()

        }
    }

    if (data["doctor"] != null) {
        val doctor = data["doctor"] as Map<String, Any>
        user.doctor = Doctor().apply {
            orderNmuber =doctor["orderNmuber"].toString()
            if (doctor["code"] != null){
                shareCode = doctor["code"]!!.toString()
            }

            id = doctor["id"].toString()
            active = doctor["active"].toString().toBoolean()
            ifu = doctor["ifu"].toString()
            accountType = doctor["accountType"].toString()
        }

        // The speciality is built field by field here: "label" becomes the name and "icon" becomes
        // the iconId.
        val speciality = doctor["f_speciality"] as Map<String, Any>
        user.doctor!!.speciality = Speciality().apply {
            id = speciality["id"].toString()
            name = speciality["label"].toString()
            iconId = speciality["icon"].toString()
        }
    }
    return user
}

/**
 * Each element carries the doctor fields at the top, with person data under "f_person" and
 * speciality under "f_speciality". Any exception while reading one element skips only that doctor.
 */
fun fromListDoctorToDoctorModel(list: List<Map<String, Any>>): List<Doctor> {
    var doctors = mutableListOf<Doctor>()
    list.forEach {
        try {
            Doctor().apply {
                val person = Person()
                val infos = it["f_person"] as Map<String, Any>
                val ind = infos["f_individu"] as Map<String, Any>
                val p = it["f_person"] as Map<String, Any>
                val gender =p["gender"]
                val speciality = it["f_speciality"] as Map<String, String>
                val sp = Speciality(speciality)
                this.specialityId = sp.id
                this.speciality = sp
                this.id = it["id"].toString()
                // Optional flags are read only when present, so absent ones keep the Doctor
                // defaults.
                if(it["independant"] != null) {
                    this.independant = it["independant"].toString().toBoolean()
                }
                if (it["active"] != null) {
                    this.active = it["active"].toString().toBoolean()
                }
                if(it["showInfo"] != null){
                    this.showInfo = it["showInfo"].toString().toBoolean()
                }
                if (it["code"] != null) {
                    this.shareCode = it["code"].toString()
                }
                this.orderNmuber = it["orderNmuber"].toString()
                this.imageUrl = it["avatar"].toString()
                // The phone comes from the "phone_countryCode" field of the nested person, not
                // from a top-level key.
                this.phoneNumber = (it["f_person"] as Map<String, Any>)["phone_countryCode"].toString()
                this.firstName = ind["firstName"].toString()
                this.lastName = ind["lastName"].toString()
                // canChat must be an actual Boolean. A string value makes the cast throw, and the
                // catch below drops that doctor.
                this.canChat = it["canChat"] != null && (it["canChat"] as Boolean)
                // Reassigns showInfo, so an absent key ends as false regardless of the block
                // above.
                this.showInfo = it["showInfo"] != null && it["showInfo"].toString().toBoolean()
                // Gender defaults to "M" when missing or empty. A non-String gender makes the cast
                // throw and skips the doctor.
                person.gender = if (gender != null && gender.toString() != "") {
                    p["gender"] as String
                }else{
                    "M"
                }
                this.person = person

                // The doctor is added only after every read succeeded, so a failing element never
                // enters the list half filled.
                doctors.add(this)
            }
        }catch (e:Exception){
            // An exception without a message is dropped silently.
            if(e.message != null) {
                Log.e("---> doctor not found", e.message!!)
            }
        }

    }
    return doctors
}

/**
 * Every force-unwrapped field (date, doctor, speciality, times, actor, payment) must be set, or
 * this throws NullPointerException. Dates are formatted with the device's default time zone and
 * locale.
 */
fun fromRdvConsultationToMap(rdv: RdvConsultation): RdvHolder {
    val rdvHolder = RdvHolder()
    rdvHolder.cost = rdv.cost
    rdvHolder.dateRdv = SimpleDateFormat("yyyy-MM-dd").format(rdv.date!!)
    rdvHolder.doctorID = rdv.doctor!!.id
    rdvHolder.hospitalID = rdv.hospital.id
    // Phone and country code come from the current user via getuser(), not from the appointment.
    rdvHolder.phone = getuser().phone
    rdvHolder.countryCode = getuser().countryCode
    rdvHolder.specialityID = rdv.speciality!!.id
    rdvHolder.startTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(rdv.startTime!!)
    rdvHolder.endTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(rdv.endTime!!)
    rdvHolder.rdvActor = rdv.rdvActor!!
    rdvHolder.payment = rdv.payment!!
    // With no rdvType the holder gets "consultation".
    rdvHolder.rdvType = if (rdv.rdvType != null) rdv.rdvType!! else "Consultation".lowercase()
    if (rdv.medicalactID != null) {
        rdvHolder.medicalactID = rdv.medicalactID!!
    }
    // Always set to true, whatever the appointment holds.
    rdvHolder.ismtnonly = true
    if (rdv.recipient != null) {
        rdvHolder.recipient = rdv.recipient
    }
    return rdvHolder
}

/**
 * "imc" is weight divided by the square of size in metres (size is in centimetres, as
 * MedicalItemAdapter reads it), truncated to an integer. For weight "70" and size "175":
 * 70 / 1.75² ≈ 22.9, stored as "22".
 */
fun MedicalConstant.toMap():HashMap<String,String> {
    var map = hashMapOf<String,String>()
    map["weight"] = this.weight
    map["size"] = this.size
    map["hematology"] = this.hematology
    map["electrophorese"] = this.electrophorese
    map["glucose"] = this.glucose

    try {
        // A blank weight or size leaves "imc" out of the map. A decimal weight such as "70.5"
        // fails toInt, and the catch stores "0". Size "0" divides by 0.0, giving Infinity, which
        // toInt turns into Int.MAX_VALUE.
        if (!this.weight.isBlank() && !this.size.isBlank()) {
            map["imc"] =
                (this.weight.toInt() / (this.size.toDouble() / 100).pow(2)).toInt().toString()
        }
    }catch(e: NumberFormatException) {
        map["imc"] = "0"
    }
    return map
}

/**
 * getValue throws NoSuchElementException for a missing key, which the catch turns into a skipped
 * hospital. The name is read from the "ll" key.
 */
fun fromListHospitalToHospitalModel(list: List<Map<String, String>>): List<Hospital> {
    var hospitals = mutableListOf<Hospital>()
    list.forEach {
        try {
            Hospital().apply {
                this.id = it.getValue("id")
                this.type = it.getValue("type")
                this.name = it.getValue("ll")
                this.address = it.getValue("address")
                this.email = it.getValue("email")
                this.phoneNumber = it.getValue("contacts")

                hospitals.add(this)
            }
        } catch (e: Exception) {
            if (e.message != null) {
                Log.e("---> Hospital not found", e.message!!)
            }
        }

    }
    return hospitals
}

/**
 * Each element holds sibling maps "f_speciality", "f_doctor" and "f_person". With no try/catch, a
 * missing map or bad cast throws out of the whole call.
 */
fun fromListDoctorHospitalToDoctorModel(list: List<Map<String, Any>>):  List<Doctor> {
    var doctors = mutableListOf<Doctor>()
    list.forEach {
        Doctor().apply {
            val speciality = it["f_speciality"] as Map<String, Any>
            val sp = Speciality()
            sp.id = speciality["id"].toString()
            sp.name = speciality["label"].toString()
            sp.iconId = speciality["icon"].toString()
            this.speciality = sp

            val doctor = it["f_doctor"] as Map<String, Any>
            this.orderNmuber = doctor["orderNmuber"].toString()
            if (doctor["code"] != null) {
                this.shareCode = doctor["code"]!!.toString()
            }
            this.orderNmuber = doctor["orderNmuber"].toString()
            this.active = doctor["active"].toString().toBoolean()
            this.accountType = doctor["accountType"].toString()

            this.id = doctor["id"].toString()
            // Absent showInfo becomes false.
            this.showInfo = if (doctor["showInfo"] != null) doctor["showInfo"].toString().toBoolean() else false
            val infos = it["f_person"] as Map<String, Any>
            this.phoneNumber = infos["phone_countryCode"].toString()

            val ind = infos["f_individu"] as Map<String, Any>
            this.firstName = ind["firstName"].toString()
            this.lastName = ind["lastName"].toString()


            doctors.add(this)
        }
    }
    return doctors
}

  /**
   * Dates are parsed with a zone-less pattern in the default time zone. parse reads from the start
   * of the text, so trailing parts such as milliseconds are ignored. A missing or malformed
   * dateRdv or paymentDate ("null") fails to parse, and the payment is skipped.
   */
  fun fromListPaymentResponseToListpayments(list:List<Map<String, Any>>):List<UserPayment> {
     var paymentList = mutableListOf<UserPayment>()
     list.forEach{ data->
         try {
             UserPayment().apply {
                 this.id = data["id"].toString()
                 this.dateRdv =
                     SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(data["dateRdv"].toString())
                 this.paymentDate =
                     SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(data["paymentDate"].toString())
                 this.paymentCode = data["paymentCode"].toString()
                 this.paymentMode = data["paymentMode"].toString()
                 if (data["data"] != null) {
                     val media = data["data"] as Map<String, Any>
                     // Amounts are read as Double then truncated, so "1500.75" gives 1500.
                     this.amount = media["amount"].toString().toDouble().toInt()
                     this.mobileNetwork = media["mobileNetwork"].toString()
                     this.numberPhone = media["numberPhone"].toString()
                 }
                 // Nested values are kept in their toString form, and an absent key stays null.
                 this.f_etablishment = data["f_etablishment"]?.toString()// transformer un objet en string
                 this.f_rdvconsultation = data["f_rdvconsultation"]?.toString()
                 // A missing createdAt or updatedAt passes null to parse, which throws and drops
                 // the payment.
                 this.createdAt =
                     SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(data["createdAt"]?.toString())
                 this.updatedAt =
                     SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(data["updatedAt"]?.toString())
                 if (data["cost"] != null) {
                     this.cost = data["cost"].toString().toDouble().toInt()
                 }
                 this.paymentType = data["paymentType"]?.toString()
                 this.transactionId = data["transactionId"]?.toString()
                 this.f_referent = data["f_referent"]?.toString()
                 this.f_patient = data["f_patient"]?.toString()
                 paymentList.add(this)
             }
         } catch (e: Exception) {
             // The same message is logged for every failure, so the stack trace is what tells the
             // failures apart.
             Log.e("-- > PaymentList", "Payment not found")
             e.printStackTrace()
         }
     }

         return paymentList

}
