/*
 * Describes one stored file by its name, link and caption.
 */
package kt.data.model

class MedicalNewAssets {

    var id : String = ""

    var filename : String = ""

    var link :String = ""

    var caption :String = ""

}
