/*
 * Nests the empty PaymentDataDao interface inside the PaymentDataRepository class.
 */
package kt.data.repository

class PaymentDataRepository {

    interface PaymentDataDao
}
