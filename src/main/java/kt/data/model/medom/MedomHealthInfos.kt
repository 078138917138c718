/*
 * Symptom list and free-text description; each instance owns its own empty list.
 */
package kt.data.model.medom

class MedomHealthInfos
{
    var symptoms : MutableList<String> = arrayListOf()
    var description = ""
}
