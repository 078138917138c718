package kt.data.repository

class AmbulanceRepository {

    interface AmbulanceDao
}
