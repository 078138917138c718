/*
 * Holds one mutable f_rdvRequest string, set from the constructor's id.
 */
package kt.ui

class kkiaData(id: String) {
    var f_rdvRequest: String = id
}
