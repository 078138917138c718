package co.torsaria.medical.views.validators

/**
 * Fails on empty or blank text and then gives [message] as the field's error.
 */
class NotEmptyValidator(val message: String) {
    fun isValid(text: String) = text.isNotBlank()
}
