/*
 * Declares the Room database as an abstract class with fifteen abstract accessors, each returning
 * a DAO interface nested in a repository class. Callers get a database instance and ask it for the
 * DAO they need. The DAO objects come from the Room-built subclass, not from this code.
 */
package kt.data

import androidx.room.RoomDatabase

import kt.data.repository.AmbulanceRepository
import kt.data.repository.CalendarEventRepository
import kt.data.repository.DoctorRepository
import kt.data.repository.DrugRemindRepository
import kt.data.repository.HospitalRepository
import kt.data.repository.InsuranceRepository
import kt.data.repository.LoginRepository
import kt.data.repository.PaymentDataRepository
import kt.data.repository.PharmacyRepository
import kt.data.repository.RdvRepository
import kt.data.repository.SpecialityRepository
import kt.data.repository.UpdateRepository

abstract class DataBase: RoomDatabase(){
    /**
     * LoginRepository supplies two DAOs here: this user DAO and the patient DAO below.
     */
    abstract fun userDao(): LoginRepository.UserDao
    abstract fun patientDao(): LoginRepository.PatientDao
    abstract fun drugReminderDao(): DrugRemindRepository.DrugRemindDao
    abstract fun specialityDao(): SpecialityRepository.SpecialityDao
    abstract fun eventReminderDao(): CalendarEventRepository.EventCalendarDao
    abstract fun paymentDao(): PaymentDataRepository.PaymentDataDao
    abstract fun hospitalDao(): HospitalRepository.HospitalDao
    abstract fun rdvDao(): RdvRepository.RdvDao
    abstract fun updateReminderDao(): UpdateRepository.UpdateReminderDao
    abstract fun doctorDao(): DoctorRepository.DoctorDao
    /**
     * RdvRepository hosts three of the DAOs exposed here: this one, rdvDao and icaRequestDao.
     */
    abstract fun medicalFolderDao(): RdvRepository.MedicalFolderDao
    abstract fun pharmacyDao(): PharmacyRepository.PharmacyDao
    abstract fun insuranceDao(): InsuranceRepository.InsuranceDao
    abstract fun ambulanceDao(): AmbulanceRepository.AmbulanceDao
    abstract fun icaRequestDao(): RdvRepository.IcaDao

}
