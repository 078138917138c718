package kt.data.repository

class PharmacyRepository {

    interface PharmacyDao
}
