/*
 * Holds a health-book image's link and file name, both empty by default.
 */
package kt.data.model

class HealthBookImage {

    var link: String =""
    var filename: String =""

}
