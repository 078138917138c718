/*
 * Holds a person's id and gender as plain strings.
 */
package kt.data.model

/**
 * Model Person.
 */
class Person {

    var id : String = ""

    var gender : String= ""

}
