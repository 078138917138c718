/*
 * Converts between the column types Room can store and the app's model types. Date values map to
 * millisecond Long timestamps, and every other model, list and DRUGKINDFREQUENCY value maps to a
 * JSON string through Gson. Each writer has a matching reader, and Room picks the pair by
 * parameter and return type when it stores or loads a column. Every call creates a fresh Gson, so
 * no state is shared between calls. Readers differ on null: some return null for a null column,
 * while others declare a non-null String parameter.
 */
package kt.data

import androidx.room.TypeConverter
import co.torsaria.medical.data.models.AgendaDoctorHospitalRes
import co.torsaria.medical.data.models.DoctorHospital
import co.torsaria.medical.data.models.Other
import co.torsaria.medical.data.models.Payment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Date
import kt.data.model.AgendaDay
import kt.data.model.AgendaDoctor
import kt.data.model.AgendaHolder
import kt.data.model.Constants
import kt.data.model.Doctor
import kt.data.model.DrugReminder
import kt.data.model.HealthBookImage
import kt.data.model.Hospital
import kt.data.model.Hour
import kt.data.model.Insurance
import kt.data.model.MedicalAssets
import kt.data.model.MedicalConstant
import kt.data.model.MedicalNewAssets
import kt.data.model.Patient
import kt.data.model.PatientMedicalAssets
import kt.data.model.Person
import kt.data.model.RdvConsultation
import kt.data.model.Speciality
import kt.data.model.User
import kt.util.DRUGKINDFREQUENCY

class Converters {
    /**
     * A null timestamp stays null; otherwise the Long is milliseconds since the epoch, so 0
     * becomes the epoch instant and dateToTimestamp below gives 0 back.
     */
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun fromDoctor(doctor: Doctor?): String = Gson().toJson(doctor)
    @TypeConverter
    fun toDoctor(str: String?): Doctor? = if (str == null) null else Gson().fromJson(str, Doctor::class.java)

    @TypeConverter
    fun fromHealthBookImages(item: ArrayList<HealthBookImage>?): String = Gson().toJson(item)
    /**
     * The anonymous TypeToken subclass carries the full ArrayList<HealthBookImage> type to Gson at
     * runtime. Reading with a bare ArrayList class would give Gson no element type, and it would
     * fill the list with generic maps instead of HealthBookImage objects.
     */
    @TypeConverter
    fun toHealthBookImages(str: String?): ArrayList<HealthBookImage>? {
        return if (str == null) null else {
            val type: Type = object : TypeToken<ArrayList<HealthBookImage>>() {}.type
            return Gson().fromJson<ArrayList<HealthBookImage>>(str, type)
        }
    }

    @TypeConverter
    fun fromPerson(person: Person?): String = Gson().toJson(person)
    @TypeConverter
    fun toPerson(str: String?): Person? = if (str == null) null else Gson().fromJson(str, Person::class.java)

    @TypeConverter
    fun fromOther(other: Other?): String = Gson().toJson(other)
    /**
     * Unlike toPerson, this reader has no null branch; its non-null parameter only receives stored
     * text, and the text null still yields a null Other.
     */
    @TypeConverter
    fun toOther(str: String): Other? = Gson().fromJson(str, Other::class.java)

    @TypeConverter
    fun fromPatient(patient: Patient?): String = Gson().toJson(patient)
    @TypeConverter
    fun toPatient(str: String?): Patient? = if (str == null) null else Gson().fromJson(str, Patient::class.java)

    @TypeConverter
    fun fromConstant(constant: MedicalConstant?): String = Gson().toJson(constant)
    @TypeConverter
    fun toConstant(str: String?): MedicalConstant? = if (str == null) null else Gson().fromJson(str, MedicalConstant::class.java)

    @TypeConverter
    fun fromHospital(doctor: Hospital?): String = Gson().toJson(doctor)
    @TypeConverter
    fun toHospital(str: String): Hospital = Gson().fromJson(str, Hospital::class.java)

    @TypeConverter
    fun fromHour(hour: Hour): String = Gson().toJson(hour)
    @TypeConverter
    fun toHour(str: String): Hour = Gson().fromJson(str, Hour::class.java)

    @TypeConverter
    fun fromSpeciality(speciality: Speciality?): String = Gson().toJson(speciality)
    @TypeConverter
    fun toSpeciality(str: String?): Speciality? = if (str == null) null else Gson().fromJson(str, Speciality::class.java)

    @TypeConverter
    fun fromPayment(payment: Payment?): String = Gson().toJson(payment)
    @TypeConverter
    fun toPayment(str: String): Payment? = Gson().fromJson(str, Payment::class.java)

    /**
     * Stores the nested User.CountryInfos type as one JSON object in a single column.
     */
    @TypeConverter
    fun fromCountryInfo(info: User.CountryInfos): String = Gson().toJson(info)
    @TypeConverter
    fun toCountryInfo(str: String): User.CountryInfos = Gson().fromJson(str, User.CountryInfos::class.java)

    @TypeConverter
    fun fromAgendaDoctor(agenda: AgendaDoctor): String = Gson().toJson(agenda)
    @TypeConverter
    fun toAgendaDoctor(str: String): AgendaDoctor = Gson().fromJson(str, AgendaDoctor::class.java)

    @TypeConverter
    fun fromAgendaDayList(agenda: List<AgendaDay>?): String = Gson().toJson(agenda)
    @TypeConverter
    fun toAgendaDayList(str: String?): List<AgendaDay>? {
        return if (str == null) null else {
            val type: Type = object : TypeToken<List<AgendaDay>>() {}.type
            return Gson().fromJson<List<AgendaDay>>(str, type)
        }
    }

    @TypeConverter
    fun fromAgendaList(agenda: List<AgendaHolder>?): String = Gson().toJson(agenda)
    @TypeConverter
    fun toAgendaList(str: String?): List<AgendaHolder>? {
        return if (str == null) null else {
            val type: Type = object : TypeToken<List<AgendaHolder>>() {}.type
            return Gson().fromJson<List<AgendaHolder>>(str, type)
        }
    }

    @TypeConverter
    fun fromAgendaDoctorHospitalResList(agenda: List<AgendaDoctorHospitalRes>): String = Gson().toJson(agenda)
    @TypeConverter
    fun toAgendaDoctorHospitalResList(str: String): List<AgendaDoctorHospitalRes> {
        val type: Type = object : TypeToken<List<AgendaDoctorHospitalRes>>() {}.type
        return Gson().fromJson<List<AgendaDoctorHospitalRes>>(str, type)
    }

    @TypeConverter
    fun fromInsurancesListToJson(insurances: List<Insurance>): String = Gson().toJson(insurances)
    /**
     * Has no null handling; both sides take and return a non-null List<Insurance>, stored as one
     * JSON array.
     */
    @TypeConverter
    fun fromJsonToInsurancesList(str: String): List<Insurance> {
        val type: Type = object : TypeToken<List<Insurance>>() {}.type
        return Gson().fromJson(str, type)
    }

    @TypeConverter
    fun fromDoctorHospital(doctorHospital: List<DoctorHospital>): String = Gson().toJson(doctorHospital)
    @TypeConverter
    fun toDoctorHospital(str: String): List<DoctorHospital> {
        val type: Type = object : TypeToken<List<DoctorHospital>>() {}.type
        return Gson().fromJson(str, type)
    }

    /**
     * The token allows null elements and a null list, so a stored ["a", null] comes back with a
     * null entry even though the return type is ArrayList<String>.
     */
    @TypeConverter
    fun toArray(str: String): ArrayList<String> {
        val type: Type = object : TypeToken<ArrayList<String?>?>() {}.type
        return Gson().fromJson(str, type)
    }

    @TypeConverter
    fun fromArrayList(array: ArrayList<String>): String = Gson().toJson(array)

    @TypeConverter
    fun fromRdvConsultation(consultation: RdvConsultation): String = Gson().toJson(consultation)
    @TypeConverter
    fun toRdvConsultation(str: String): RdvConsultation = Gson().fromJson(str, RdvConsultation::class.java)

    @TypeConverter
    fun fromConstants(conctants: Constants): String = Gson().toJson(conctants)
    @TypeConverter
    fun toConstants(str: String): Constants = Gson().fromJson(str, Constants::class.java)

    @TypeConverter
    fun fromMedicalAsset(medAsset: MedicalAssets?): String = Gson().toJson(medAsset)
    @TypeConverter
    fun toMedicalAsset(str: String): MedicalAssets? = Gson().fromJson(str, MedicalAssets::class.java)

    @TypeConverter
    fun toPatientAssets(json: String): List<PatientMedicalAssets> {
        val type = object : TypeToken<List<PatientMedicalAssets>>() {}.type
        return Gson().fromJson(json, type)
    }
    /**
     * Passing the same type token to toJson makes Gson serialize by the declared element type
     * PatientMedicalAssets, not by each element's runtime class, so the text matches what
     * toPatientAssets reads back.
     */
    @TypeConverter
    fun fromPatientAssets(torrent: List<PatientMedicalAssets>): String {
        val type = object : TypeToken<List<PatientMedicalAssets>>() {}.type
        return Gson().toJson(torrent, type)
    }

    @TypeConverter
    fun toNewAssets(json: String): List<MedicalNewAssets> {
        val type = object : TypeToken<List<MedicalNewAssets>>() {}.type
        return Gson().fromJson(json, type)
    }
    /**
     * Same declared-type writing as fromPatientAssets, here for MedicalNewAssets.
     */
    @TypeConverter
    fun fromNewAssets(torrent: List<MedicalNewAssets>): String {
        val type = object : TypeToken<List<MedicalNewAssets>>() {}.type
        return Gson().toJson(torrent, type)
    }

    @TypeConverter
    fun fromInsurance(insurance: Insurance?): String = Gson().toJson(insurance)
    @TypeConverter
    fun toInsurance(str: String): Insurance? = Gson().fromJson(str, Insurance::class.java)

    @TypeConverter
    fun fromInsuranceHospital(insuranceHospital: List<Hospital>): String = Gson().toJson(insuranceHospital)
    @TypeConverter
    fun toInsuranceHospital(str: String): List<Hospital> {
        val type: Type = object : TypeToken<List<Hospital>>() {}.type
        return Gson().fromJson(str, type)
    }

    @TypeConverter
    fun fromDrugReminder(drugReminder: DrugReminder?): String = Gson().toJson(drugReminder)

    /**
     * The is-String check is a null test: null gives null, and any text, including the text null,
     * goes to Gson.
     */
    @TypeConverter
    fun toDrugReminder(str: String?): DrugReminder? = if (str is String) Gson().fromJson(str, DrugReminder::class.java) else null

    /**
     * This is the reading side despite its from prefix: it parses JSON text into
     * DRUGKINDFREQUENCY, while toKindDrugFrequency below writes it; null text gives null.
     */
    @TypeConverter
    fun fromKingDrugFrequency(str: String?): DRUGKINDFREQUENCY? = if (str is String) Gson().fromJson(str, DRUGKINDFREQUENCY::class.java) else null

    @TypeConverter
    fun toKindDrugFrequency(kind: DRUGKINDFREQUENCY): String = Gson().toJson(kind)

    /**
     * Gson writes each Date in its own date text format, not as the millisecond Longs of
     * dateToTimestamp, so toDrugHourTake has to read it with the same Gson defaults.
     */
    @TypeConverter
    fun fromDrugHourTake(drugHourTake: List<Date>?): String? = Gson().toJson(drugHourTake)

    @TypeConverter
    fun toDrugHourTake(str: String): List<Date>? {
        // The ArrayList<Date> token tells Gson to parse each element as a Date; the result is
        // returned as a List<Date>.
        val type: Type = object :
            TypeToken<ArrayList<Date>>() {}.type
        return Gson().fromJson(str, type)
    }

    @TypeConverter
    fun fromListDrugQuantity(quantity: List<String>?): String = Gson().toJson(quantity)

    @TypeConverter
    fun toListDrugQuantity(str: String): List<String>? {
        val type: Type = object :
            TypeToken<List<String>>() {}.type
        return Gson().fromJson(str, type)
    }

    /**
     * Each request code is written as a JSON number, so an empty list becomes [] and null becomes
     * the text null.
     */
    @TypeConverter
    fun fromListReqCode(reqcode: List<Int>?): String = Gson().toJson(reqcode)

    @TypeConverter
    fun toListReqCode(str: String): List<Int>? {
        // Without this Int token, Gson would read untyped JSON numbers as Double, so [1, 2] would
        // come back as 1.0 and 2.0 rather than Integer values.
        val type: Type = object :
            TypeToken<List<Int>>() {}.type
        return Gson().fromJson(str, type)
    }

}
