/*
 * Mutable holder pairing an id with size, weight, fever and tension strings.
 */
package kt.data.model

class Constants {
    var size: String=""
    var id: Long = 0
    var weight: String =""
    var fever: String =""
    var tension: String =""
}
